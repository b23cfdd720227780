package app.pdf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h2.i1_2;

/**
 * The constructor leaves the fields null. BookmarksAdapter fills them from the inflated bookmark
 * layout.
 */
public final class BookmarkViewHolder extends i1_2 {
    public TextView titleView;
    public TextView pageView;
    public RelativeLayout wrapper;
    public LinearLayout highlightView;

    public BookmarkViewHolder(View bookmarkView) {
        super(bookmarkView);
    }
}
