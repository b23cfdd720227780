/*
 * A Runnable that stores a new page count and zero-based page index on a PDFViewerActivity. It
 * then refreshes the page label, the pinned notification and the bookmark icon.
 */
package app.callbacks;

import com.pp.pdfviewer.PDFViewerActivity;

public final class PageIndicatorUpdater implements Runnable {
    public final PDFViewerActivity activity;
    public final int pageCount;
    public final int pageIndex;

    public PageIndicatorUpdater(PDFViewerActivity activity, int pageCount, int pageIndex) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        PDFViewerActivity activity = this.activity;
        // Both fields are assigned before the refresh calls below run.
        activity.pageCount = this.pageCount;
        activity.currentPageIndex = this.pageIndex;
        // The label is one-based: index 4 of 12 pages shows "5 / 12".
        activity.pageNumberText.setText((this.pageIndex + 1) + " / " + this.pageCount);
        activity.updatePinnedNotification();
        activity.updateBookmarkIcon();
    }
}
