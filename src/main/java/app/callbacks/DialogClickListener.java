/*
 * Handles a dialog button press in one of two ways, chosen by mode: mode 0 closes the PDF viewer,
 * and every other mode deletes the file behind a list item's bottom sheet. The delete path reports
 * the outcome to the sheet's listener or to the user, and always dismisses the sheet.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import app.compat.FileUtils;
import app.pdf.listeners.EmptyScanListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    // Both branches ignore the which argument, so any button that reaches this
                    // listener acts the same.
                    Activity activity = (PDFViewerActivity) target;
                    activity.finish();
                    return;
                }
            default:
                {
                    PDFListItemMenuBottomSheet sheet = (PDFListItemMenuBottomSheet) target;
                    boolean deleted = FileUtils.deleteFile(sheet.context, sheet.pdfItem.absolutePath);
                    if (deleted) {
                        // A successful delete is rescanned so the media store drops the removed
                        // path; a failed one is recorded as a non-fatal exception.
                        MediaScannerConnection.scanFile(sheet.context, new String[]{sheet.pdfItem.absolutePath}, null, new EmptyScanListener());
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Failed to delete file: " + sheet.pdfItem.absolutePath));
                    }
                    if (deleted) {
                        PDFListItemMenuBottomSheet.OnClickListener listener = sheet.clickListener;
                        if (listener != null) {
                            // Only a successful delete is passed to the listener, together with
                            // the deleted item; a failure shows a short toast instead.
                            listener.onQuaternaryAction(sheet.pdfItem);
                        }
                    } else {
                        Toast.makeText(sheet.context, "Failed to delete", Toast.LENGTH_SHORT).show();
                    }
                    sheet.dismiss();
                    return;
                }
        }
    }
}
