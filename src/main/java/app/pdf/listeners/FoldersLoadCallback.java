/*
 * Swipe-to-refresh handler that swaps the folder list for the progress bar and, 100 ms later,
 * posts FoldersTask action 4, which shows the list again and reloads the folders.
 */
package app.pdf.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pp.pdfviewer.fragments.FoldersFragment;

public final class FoldersLoadCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final FoldersFragment fragment;

    public FoldersLoadCallback(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    @Override
    public void onRefresh() {
        FoldersFragment foldersFragment = this.fragment;
        foldersFragment.progressBar.setVisibility(View.VISIBLE);
        foldersFragment.swipeRefresh.setVisibility(View.GONE);
        View view = foldersFragment.getView();
        // With no fragment view, nothing is posted and no reload starts.
        if (view != null) {
            view.postDelayed(new FoldersTask(foldersFragment, 4), 100L);
        }
    }
}
