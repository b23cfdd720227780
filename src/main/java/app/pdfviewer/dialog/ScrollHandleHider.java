/*
 * Hides a PDF scroll handle when run, leaving its space in the layout.
 */
package app.pdfviewer.dialog;

import android.view.View;

/** Kind-switch Runnable. Kind 24: hides the PDF scroll handle (target). */
public final class ScrollHandleHider implements Runnable {

    public final int kind;
    public final Object target;

    public ScrollHandleHider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind takes the default branch, so target must be a PdfScrollHandle.
        switch (kind) {
            default:
                ((PdfScrollHandle) target).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
