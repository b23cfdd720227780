/*
 * A scroll listener that, in reflow mode only, keeps the activity's stored page in step with the
 * reflow view and refreshes the page indicator. Outside reflow mode, scrolls are ignored.
 */
package app.callbacks;

import android.view.View;

import com.pp.pdfviewer.PDFViewerActivity;

public final class ViewerScrollListener implements View.OnScrollChangeListener {
    public final PDFViewerActivity activity;

    public ViewerScrollListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PDFViewerActivity activity = this.activity;
        if (activity.reflowMode) {
            // While reflow content is loading, a reflow task is active or the view is not ready,
            // only the indicator is refreshed and no page is stored.
            if (activity.reflowLoading || activity.reflowTaskActive || !activity.isReflowReady()) {
                activity.updatePageIndicator();
                return;
            }
            int currentPage = activity.reflowView.getCurrentPage();
            // A reflow view resting at the top while past the first page is not stored as the current page.
            if (!activity.isReflowReady() || (activity.reflowView.getScrollY() == 0 && currentPage != 0)) {
                activity.updatePageIndicator();
            } else {
                // Only here is the page taken from the scroll position, and only here is
                // pendingReflowPage reset to -1.
                activity.clampAndStorePage(currentPage);
                activity.pendingReflowPage = -1;
                activity.updatePageIndicator();
            }
        }
    }
}
