/*
 * Shows the bookmarks of one PDF, whose path comes from the "pdf_path" argument. Every load runs
 * LoadBookmarks, an AsyncTask: it shows the progress bar, queries that path's bookmarks on a
 * background thread, builds a fresh adapter, and installs it on the UI thread. Delete and rename
 * callbacks write to the database synchronously through DBUtil.performBlocking and then start a
 * new load, so the list is re-read from the database after each change rather than patched in
 * place.
 */
package com.pp.pdfviewer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.room.util.DBUtil;
import com.pp.pdfviewer.R;

import app.pdf.BookmarksAdapter;
import app.pdf.BookmarkLongClickHandler;
import app.pdf.HostRef;

import app.compat.FileUtils;

import app.pdf2.DatabaseQuery;
import app.pdf2.DeleteBookmark;
import app.pdf2.UpdateBookmarkTitle;

import data.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

import app.pdfviewer.dialog.DialogResultCallback;

public class BookmarksFragment extends Fragment implements HostRef, BookmarkLongClickHandler, DialogResultCallback {

    public Context context;

    public String pdfPath;

    public BookmarksAdapter bookmarkAdapter;
    public LinearLayout emptyState;
    public RecyclerView bookmarksRecycler;
    public View progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.logAnalyticsEvent("view_bookmarks");
        context = getContext();
        BaseBundle args = getArguments();
        if (args != null) {
            // With no arguments, pdfPath stays null, and that null is what the bookmark query
            // receives.
            pdfPath = args.getString("pdf_path");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bookmarksRecycler = view.findViewById(R.id.recycler_view_bookmarks);
        emptyState = view.findViewById(R.id.empty_state_bookmark);
        progressBar = view.findViewById(R.id.bookmarks_progress_bar);
        // Started only after the three views are found, because onPreExecute and onPostExecute
        // both touch them.
        new LoadBookmarks().execute();
    }

    @Override
    public final void onItemCancelled(String pdfPath) {
    }

    @Override
    public final void onItemChosen(int bookmarkId, String path) {
        // Runs as a writable transaction (read-only false, transaction true) and blocks the
        // calling thread until the delete finishes, so the reload that follows sees the change.
        DBUtil.performBlocking(DatabaseProvider.getInstance().database.bookmarkDao().database, false, true, new DeleteBookmark(path, bookmarkId));
        new LoadBookmarks().execute();
    }

    @Override
    public final void onItemChanged(int bookmarkId, String path, String newBookmarkTitle) {
        DBUtil.performBlocking(DatabaseProvider.getInstance().database.bookmarkDao().database, false, true, new UpdateBookmarkTitle(bookmarkId, newBookmarkTitle, path));
        new LoadBookmarks().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadBookmarks extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so onPostExecute has a non-null list to test even before doInBackground
         * assigns it.
         */
        public List loadedBookmarks = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Void doInBackground(Void... params) {
            // Read-only and outside a transaction, run on the AsyncTask's background thread.
            loadedBookmarks = (List) DBUtil.performBlocking(DatabaseProvider.getInstance().database.bookmarkDao().database, true, false, new DatabaseQuery(pdfPath, 0));
            // The adapter is built off the main thread but only attached to the RecyclerView in
            // onPostExecute.
            bookmarkAdapter = new BookmarksAdapter(context, loadedBookmarks, emptyState, BookmarksFragment.this);
            bookmarkAdapter.listener = BookmarksFragment.this;
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // An empty result shows the empty-state view and an empty adapter, in place of the
            // rows of an earlier load.
            if (loadedBookmarks.isEmpty()) {
                bookmarksRecycler.setAdapter(bookmarkAdapter);
                emptyState.setVisibility(View.VISIBLE);
            } else {
                bookmarksRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                bookmarksRecycler.setAdapter(bookmarkAdapter);
                emptyState.setVisibility(View.GONE);
            }
        }
    }
}
