/*
 * Turns a tap on a bookmark row into an activity result: the hosting fragment's activity receives
 * RESULT_OK carrying the bookmark's page and then finishes, closing the bookmark screen.
 */
package app.pdf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pp.pdfviewer.fragments.BookmarksFragment;
import models.Bookmark;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarksAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkClickListener(BookmarkViewHolder bookmarkViewHolder, BookmarksAdapter bookmarksAdapter, Bookmark bookmark) {
        this.adapter = bookmarksAdapter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View v) {
        BookmarksAdapter bookmarksAdapter = this.adapter;
        // In bookmark mode the adapter keeps its host in folderNames, which is read here as the
        // fragment.
        BookmarksFragment bookmarksFragment = (BookmarksFragment) bookmarksAdapter.folderNames;
        // A detached fragment has no activity, so the tap is ignored rather than setting a result
        // on null.
        if (bookmarksFragment.getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("com.pp.pdfviewer.PAGE_NUMBER", this.bookmark.pageNumber);
            // bookmark.pageNumber travels as the page number.
            bookmarksFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            bookmarksFragment.getActivity().finish();
        }
    }
}
