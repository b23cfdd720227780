package tasks;

import android.app.Activity;

import app.callbacks.DispatchRunnable;
import app.pdf2.PdfTaskHelper;
import app.pdfviewer.dialog.ScanFilesDialogFragment;

/**
 * Runnable whose kind picks the job. Kind 1 runs the device scan for PDF files off the main thread
 * while the scan dialog shows; the dialog is dismissed when the scan ends, and a failure goes to
 * DispatchRunnable mode 1, which dismisses it and reports the error.
 */
public final class PdfScanTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final ScanFilesDialogFragment dialog;

    public PdfScanTask(int kind, Activity activity, ScanFilesDialogFragment dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
            default: {
                Activity activity = this.activity;
                ScanFilesDialogFragment dialog = this.dialog;
                try {
                    PdfTaskHelper.scanPdfFiles(activity);
                    activity.runOnUiThread(dialog::dismissAllowingStateLoss);
                } catch (Exception error) {
                    activity.runOnUiThread(new DispatchRunnable(activity, dialog, error, 1));
                }
                return;
            }
        }
    }
}
