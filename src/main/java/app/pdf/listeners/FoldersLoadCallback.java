package app.pdf.listeners;

import android.view.View;

import app.refresh.RefreshListener;

import com.pp.pdfviewer.fragments.FoldersFragment;

public final class FoldersLoadCallback implements RefreshListener {
    public final FoldersFragment fragment;

    public FoldersLoadCallback(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    @Override
    public void onEmpty() {
        FoldersFragment foldersFragment = this.fragment;
        foldersFragment.progressBar.setVisibility(0);
        foldersFragment.swipeRefresh.setVisibility(8);
        View view = foldersFragment.rootView;
        if (view != null) {
            // Waits 100 ms, then reloads through action 4, which shows the refresh view again.
            // Nothing happens if the root view is gone.
            view.postDelayed(new FoldersTask(foldersFragment, 4), 100L);
        }
    }
}
