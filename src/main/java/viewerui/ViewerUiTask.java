package viewerui;

import android.app.Activity;

import com.pp.pdfviewer.PDFViewerActivity;

import app.callbacks.ViewerCallbacks;

/**
 * Viewer work run on the UI thread, chosen by kind. Kind 1: the reflow view has built its pages,
 * so the viewer's reflow load completes with the page count.
 */
public final class ViewerUiTask implements Runnable {
    public final Activity activity;
    public final int pageCount;
    public final int kind;

    public ViewerUiTask(Activity activity, int pageCount, int kind) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
            default:
                new ViewerCallbacks((PDFViewerActivity) this.activity).loadComplete(this.pageCount);
                return;
        }
    }
}
