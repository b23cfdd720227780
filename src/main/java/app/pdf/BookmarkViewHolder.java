/*
 * Holds the views of one bookmark row; the constructor only passes the row up, and
 * BookmarksAdapter.onCreateViewHolder fills each field right after.
 */
package app.pdf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView pageView;
    public RelativeLayout wrapper;
    public LinearLayout highlightView;

    public BookmarkViewHolder(View bookmarkView) {
        super(bookmarkView);
    }
}
