package quotes2;

import android.view.View;
import android.widget.TextView;

import com.pp.pdfviewer.R;

import recycler.HolderBase;

public final class ChapterHeaderViewHolder extends HolderBase {
    public final TextView titleView;

    public ChapterHeaderViewHolder(View view) {
        super(view);
        // The inflated layout must contain chapter_header_title as a TextView, or the cast fails.
        View findViewById = view.findViewById(R.id.chapter_header_title);
        nb.i_2.d(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
    }
}
