/*
 * Handles pull-to-refresh on the PDF list. While selectionMode is on, it stops the spinner without
 * reloading; otherwise it calls loadPdfs.
 */
package app.pdf.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pp.pdfviewer.fragments.PdfListFragment;

public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    public final PdfListFragment fragment;

    public RefreshCallback(PdfListFragment pdfListFragment) {
        this.fragment = pdfListFragment;
    }

    @Override
    public void onRefresh() {
        PdfListFragment pdfListFragment = this.fragment;
        if (pdfListFragment.selectionMode) {
            SwipeRefreshLayout swipeRefreshLayout = pdfListFragment.swipeRefreshLayout;
            // With no SwipeRefreshLayout there is no spinner to stop, and both paths return
            // without reloading.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        pdfListFragment.loadPdfs();
    }
}
