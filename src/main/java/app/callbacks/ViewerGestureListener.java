/*
 * Turns a confirmed single tap on the viewer into cleanup. If scheduledRunnable is set, it removes
 * scrollTask from mainHandler and runs scheduledRunnable at once. It then resets selectionId to 0
 * and dismisses the text selection popup. Returning true marks the tap as consumed.
 */
package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pp.pdfviewer.PDFViewerActivity;

public final class ViewerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PDFViewerActivity activity;

    public ViewerGestureListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        PDFViewerActivity activity = this.activity;
        if (activity.scheduledRunnable != null) {
            activity.mainHandler.removeCallbacks(activity.scrollTask);
            activity.scheduledRunnable.run();
        }
        activity.selectionId = 0L;
        activity.dismissTextSelectionPopup();
        return true;
    }
}
