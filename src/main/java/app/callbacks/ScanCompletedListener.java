/*
 * A media-scan completion callback whose mode decides what follows. Mode 0 finishes a
 * PDFViewerActivity. Any other mode passes the menu sheet's PDF to the sheet's click listener as a
 * secondary action. The scanned path and uri are not read.
 */
package app.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.MenuItemData;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final Object target;

    public ScanCompletedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (mode) {
            case 0:
                PDFViewerActivity activity = (PDFViewerActivity) target;
                activity.finish();
                return;
            default:
                PDFListItemMenuBottomSheet sheet = ((MenuItemData) target).sheet;
                PDFListItemMenuBottomSheet.OnClickListener onClickListener = sheet.clickListener;
                // If no listener is set on the sheet, the scan result is dropped silently.
                if (onClickListener != null) {
                    onClickListener.onSecondaryAction(sheet.pdfItem);
                    return;
                }
                return;
        }
    }
}
