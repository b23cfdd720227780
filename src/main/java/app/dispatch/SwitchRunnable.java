package app.dispatch;

import com.pp.pdfviewer.fragments.MainThreadNotifier;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import java.io.File;

import app.compat.FileUtils;
import models.Pdf;

/**
 * Runnable whose kind picks the job; first and second change meaning with it. Kind 9 runs on the
 * main thread once a renamed file has been scanned: first is the rename's MainThreadNotifier and
 * second the renamed File.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
            default: {
                // The sheet's Pdf is the row's own item, so the list shows the new name once the
                // listener has refreshed the row.
                PDFListItemMenuBottomSheet sheet = ((MainThreadNotifier) this.first).sheet;
                File file = (File) this.second;
                Pdf pdf = sheet.pdfItem;
                pdf.absolutePath = file.getAbsolutePath();
                pdf.name = FileUtils.getBaseName(file.getName());
                if (sheet.fileNameView != null) {
                    sheet.fileNameView.setText(pdf.name);
                }
                PDFListItemMenuBottomSheet.OnClickListener listener = sheet.clickListener;
                if (listener != null) {
                    listener.onPrimaryAction(pdf);
                }
                return;
            }
        }
    }
}
