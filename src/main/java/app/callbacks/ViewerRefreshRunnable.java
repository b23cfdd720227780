/*
 * A Runnable that redoes a PDFViewerActivity's rotated-container layout using the rotated flag
 * captured at construction, so the call can be posted and run later.
 */
package app.callbacks;

import com.pp.pdfviewer.PDFViewerActivity;

public final class ViewerRefreshRunnable implements Runnable {
    public final PDFViewerActivity activity;
    public final boolean rotated;

    public ViewerRefreshRunnable(PDFViewerActivity activity, boolean rotated) {
        this.activity = activity;
        this.rotated = rotated;
    }

    @Override
    public final void run() {
        activity.updateRotatedContainerLayout(rotated);
    }
}
