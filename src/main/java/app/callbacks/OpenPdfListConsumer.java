/*
 * Consumer that starts the PDF list screen from the viewer activity; the accepted element is never
 * read, so each call opens one more PDFListActivity whatever it is given.
 */
package app.callbacks;

import android.content.Intent;

import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.PDFViewerActivity;

import java.util.function.Consumer;

public final class OpenPdfListConsumer implements Consumer {
    public final PDFViewerActivity activity;

    public OpenPdfListConsumer(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object appTask) {
        Intent listIntent = new Intent(activity, PDFListActivity.class);
        activity.startActivity(listIntent);
    }
}
