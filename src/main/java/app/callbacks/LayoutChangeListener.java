/*
 * A layout-change listener for a PDFViewerActivity that acts only when the view's width or height
 * changed, not when it merely moved. Mode 0 redoes the rotated-container layout with rotation off.
 * Mode 1 recomputes and saves the PDF zoom limits. Other modes do nothing.
 */
package app.callbacks;

import android.view.View;

import com.pp.pdfviewer.PDFViewerActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                PDFViewerActivity activity = (PDFViewerActivity) target;
                // Sizes are compared, not positions. A view shifted from left 0, right 100 to left
                // 10, right 110 keeps width 100 and triggers nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    activity.updateRotatedContainerLayout(false);
                    return;
                }
                return;
            case 1:
                PDFViewerActivity viewerActivity = (PDFViewerActivity) target;
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    viewerActivity.updatePdfZoomLimits();
                    viewerActivity.saveZoomLimits();
                    return;
                }
                return;
        }
    }
}
