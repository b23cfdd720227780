/*
 * Base DialogFragment for the app's layout-driven dialogs. Subclasses supply a layout id; this
 * class applies a title-less theme in onCreate and inflates that layout in onCreateView. Both
 * methods are final, so subclasses set up their views in onViewCreated.
 */
package app.pdfviewer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.pp.pdfviewer.R;

public abstract class ThemedDialogFragment extends DialogFragment {

    public abstract int getLayoutResId();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        Dialog dialog = getDialog();
        // getDialog can be null, as when the fragment is embedded instead of shown as a dialog.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        }
        return view;
    }
}
