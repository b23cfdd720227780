package app.callbacks;

import android.view.View;

import com.pp.pdfviewer.PDFViewerActivity;

import ui.textinput.c_2;
import ui.textinput.k_2;

/**
 * The type of target depends on mode: 0 expects PDFViewerActivity, 1 expects c_2, any other mode
 * expects k_2.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int mode;

    public final Object target;

    public FocusChangeListener(int i, Object target) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                PDFViewerActivity activity = (PDFViewerActivity) target;
                // Only gaining focus clears the selection state; losing focus leaves it.
                if (hasFocus) {
                    activity.clearSelectionState();
                }
                break;
            }
            case 1:
                c_2 input = (c_2) target;
                input.s(input.t());
                break;

            default:
                k_2 input2 = (k_2) target;
                input2.l = hasFocus;
                input2.p();
                // Losing focus also calls s(false) and clears m, after p() has seen the new focus
                // flag.
                if (!hasFocus) {
                    input2.s(false);
                    input2.m = false;
                }
                break;
        }
    }
}
