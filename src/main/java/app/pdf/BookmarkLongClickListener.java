package app.pdf;

import android.view.View;

import com.google.android.gms.internal.ads.d4_2;
import com.pp.pdfviewer.fragments.BookmarksFragment;
import models.Bookmark;

/**
 * A long press hands the bookmark and the PDF path to d4_2.
 */
public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarksAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkLongClickListener(BookmarkViewHolder bookmarkViewHolder, BookmarksAdapter bookmarksAdapter, Bookmark bookmark) {
        this.adapter = bookmarksAdapter;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean onLongClick(View v) {
        BookmarksAdapter bookmarksAdapter = this.adapter;
        BookmarkLongClickHandler handler = (BookmarkLongClickHandler) bookmarksAdapter.listener;
        // With no listener set nothing happens, but the press is still consumed.
        if (handler != null) {
            BookmarksFragment bookmarksFragment = (BookmarksFragment) handler;
            d4_2 pageLoader = new d4_2(bookmarksFragment.context, bookmarksFragment);
            String path = bookmarksFragment.pdfPath;
            Bookmark bookmark = this.bookmark;
            // id is treated as one-based here: id 5 passes 4.
            pageLoader.q(bookmark, path, (int) (bookmark.pageNumber - 1L), true);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
