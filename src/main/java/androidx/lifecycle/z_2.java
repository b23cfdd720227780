package androidx.lifecycle;

import android.view.View;

import app.pdfviewer.dialog.PdfScrollHandle;

/** Kind-switch Runnable. Kind 24: hides the PDF scroll handle (target). */
public final class z_2 implements Runnable {

    public final int kind;
    public final Object target;

    public z_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((PdfScrollHandle) target).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
