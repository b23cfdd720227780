/*
 * Holds the title TextView of a chapter header row; a layout without that id fails when the holder
 * is created.
 */
package quotes;

import android.view.View;
import android.widget.TextView;

import com.pp.pdfviewer.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public ChapterHeaderViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(R.id.chapter_header_title);
        // Throws at this point, before the cast, if the view lacks the id.
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleView = (TextView) titleView;
    }
}
