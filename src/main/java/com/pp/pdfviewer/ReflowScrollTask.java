package com.pp.pdfviewer;

import com.github.barteksc.pdfviewer.PDFReflowView;

/**
 * Moves the reflow view to a page once it is laid out. Until then it reposts itself, at most 20
 * times; the shared counter survives the reposts.
 */
public final class ReflowScrollTask implements Runnable {
    public final PDFViewerActivity activity;
    public final int[] retryCount;
    public final int page;
    public final boolean scrollTopToBottom;

    public ReflowScrollTask(PDFViewerActivity activity, int[] retryCount, int page, boolean scrollTopToBottom) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.page = page;
        this.scrollTopToBottom = scrollTopToBottom;
    }

    @Override
    public final void run() {
        PDFReflowView view = activity.reflowView;
        if (view == null || !activity.reflowMode) {
            activity.reflowTaskActive = false;
            return;
        }
        if (!activity.isReflowReady()) {
            if (retryCount[0] < 20) {
                retryCount[0]++;
                view.post(this);
                return;
            }
            activity.reflowTaskActive = false;
            return;
        }
        // The view keeps the pending page and applies it with showPendingPage().
        view.pendingPage = activity.clampAndStorePage(page);
        view.showPendingPage();
        activity.pendingReflowPage = -1;
        activity.reflowTaskActive = false;
        activity.updatePageIndicator();
    }
}
