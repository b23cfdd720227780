/*
 * Focus listener that, in mode 0, clears the viewer activity's selection state each time the
 * watched view gains focus; losing focus does nothing, and any other mode ignores the event.
 */
package app.callbacks;

import android.view.View;

import com.pp.pdfviewer.PDFViewerActivity;

/**
 * Mode 0 expects a PDFViewerActivity as target.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int mode;

    public final Object target;

    public FocusChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                PDFViewerActivity activity = (PDFViewerActivity) target;
                if (hasFocus) {
                    activity.clearSelectionState();
                }
                break;
            }
        }
    }
}
