package app.pdfviewer.dialog;

import android.app.Dialog;
import android.view.View;

import com.pp.pdfviewer.R;

public class ScanFilesDialogFragment extends ThemedDialogFragment {
    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_scan_files;
    }

    public ScanFilesDialogFragment() {
        // The dialog is updated here only if it already exists.
        D0 = false;
        Dialog dialog = I0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final void Y(View v) {
    }
}
