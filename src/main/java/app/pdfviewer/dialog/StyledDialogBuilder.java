/*
 * Material alert dialog builder whose create() styles the built dialog's window. It sets the app's
 * dialog background, clears the flags that block input focus and asks for the soft keyboard to
 * show.
 */
package app.pdfviewer.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pp.pdfviewer.R;

public final class StyledDialogBuilder extends MaterialAlertDialogBuilder {
    public StyledDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public final AlertDialog create() {
        // The window exists only once the dialog is built, so styling follows super.create().
        AlertDialog dialog = super.create();
        Window dialogWindow = dialog.getWindow();
        // A dialog without a window is returned unstyled.
        if (dialogWindow != null) {
            Context context = getContext();
            Resources resources = context.getResources();
            Resources.Theme theme = context.getTheme();
            // The drawable is resolved against the builder context's theme so its theme attributes
            // apply.
            dialogWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.dialog_background, theme));
            // Let the dialog take focus so the soft keyboard can be shown
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Requests the keyboard to show when the window gains focus.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }
}
