package app.pdf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pp.pdfviewer.fragments.BookmarksFragment;
import models.TimedEntry;

/**
 * A click returns the bookmark's page to the calling activity and closes that activity.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarksAdapter adapter;
    public final TimedEntry bookmark;

    public BookmarkClickListener(BookmarkViewHolder bookmarkViewHolder, BookmarksAdapter bookmarksAdapter, TimedEntry timedEntry) {
        this.adapter = bookmarksAdapter;
        this.bookmark = timedEntry;
    }

    @Override
    public final void onClick(View v) {
        BookmarksAdapter bookmarksAdapter = this.adapter;
        // In bookmark mode, folderNames holds the fragment passed as HostRef, not a list.
        BookmarksFragment bookmarksFragment = (BookmarksFragment) bookmarksAdapter.folderNames;
        if (bookmarksFragment.getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("com.pp.pdfviewer.PAGE_NUMBER", this.bookmark.id);
            // bookmark.id travels as the page number.
            bookmarksFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            bookmarksFragment.getActivity().finish();
        }
    }
}
