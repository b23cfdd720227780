/*
 * Opens a bookmark dialog for the long-pressed row, using the fragment stored as the adapter's
 * listener both as the dialog's context source and as its host.
 */
package app.pdf;

import android.view.View;

import app.pdfviewer.dialog.BookmarkDialog;
import com.pp.pdfviewer.fragments.BookmarksFragment;
import models.Bookmark;

/**
 * A long press hands the bookmark and the PDF path to BookmarkDialog.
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
        // Nothing happens while the adapter's listener is unset; the bookmark-list constructor of
        // BookmarksAdapter leaves it null.
        if (handler != null) {
            BookmarksFragment bookmarksFragment = (BookmarksFragment) handler;
            BookmarkDialog pageLoader = new BookmarkDialog(bookmarksFragment.context, bookmarksFragment);
            String path = bookmarksFragment.pdfPath;
            Bookmark bookmark = this.bookmark;
            // The page is shifted down by one before the cast, so a bookmark on page 5 opens the
            // dialog at index 4.
            pageLoader.show(bookmark, path, (int) (bookmark.pageNumber - 1L), true);
        }
        // The long press is consumed in every case, so no ordinary click follows it.
        return true;
    }
}
