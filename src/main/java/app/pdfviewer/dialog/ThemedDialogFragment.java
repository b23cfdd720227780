package app.pdfviewer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pp.pdfviewer.R;

import app.ui.d0_2;
import app.ui.m_2;

/**
 * Base for dialogs that inflate a subclass layout with the shared dialog style and background.
 */
public abstract class ThemedDialogFragment extends m_2 {

    public abstract int getLayoutResId();

    @Override
    public final void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        if (d0_2.F(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 2131886377");
        }
        // Set after super so the shared style and theme apply to every subclass.
        B0 = 1;
        C0 = R.style.DialogFragmentTheme;
    }

    @Override
    public final View L(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the fragment adds the view itself.
        View v = inflater.inflate(getLayoutResId(), container, false);
        Dialog dialog = I0;
        // With no dialog or window yet, the background is skipped.
        if (dialog != null && dialog.getWindow() != null) {
            I0.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        }
        return v;
    }
}
