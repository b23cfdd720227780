/*
 * Non-cancelable dialog that shows the scan-files layout and sets up no views, so back press or an
 * outside touch cannot close it; only a call in code can.
 */
package app.pdfviewer.dialog;

import android.os.Bundle;
import android.view.View;

import com.pp.pdfviewer.R;

public class ScanFilesDialogFragment extends ThemedDialogFragment {
    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_scan_files;
    }

    public ScanFilesDialogFragment() {
        setCancelable(false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
    }
}
