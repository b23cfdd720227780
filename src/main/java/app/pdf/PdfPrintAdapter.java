/*
 * Sends the raw bytes behind a content Uri to the Android print framework. onLayout reports a
 * document named "PDF" with no page count. onWrite copies the whole stream into the print
 * destination and reports all pages as written, checking for cancellation between chunks.
 */
package app.pdf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    public final Context context;
    /**
     * Passed to PrintDocumentInfo.Builder as the document name.
     */
    public final String contentType;

    public final Uri uri;

    public PdfPrintAdapter(Context context, Uri uri) {
        super();
        contentType = "PDF";
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo printDocumentInfo = new PrintDocumentInfo.
                Builder(contentType).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true marks the layout as changed, so the framework asks for the document to be
        // written.
        callback.onLayoutFinished(printDocumentInfo, true);
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

        // The requested page ranges are ignored: the whole file is copied and ALL_PAGES reported.
        // Any exception, including a failure to open the Uri, is reported through onWriteFailed
        // with its message.
        ContentResolver resolver = context.getContentResolver();
        try (InputStream inputStream = resolver.openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
            // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
            // A cancelled print stops the copy and is reported as cancelled.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buf)) > 0) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                outputStream.write(buf, 0, bytesRead);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        }

    }
}
