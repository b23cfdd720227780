package app.callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.PDFViewerActivity;

import java.util.function.Consumer;

/**
 * Opens PDFListActivity from the viewer once per task passed in. The task itself is not used.
 */
public final class OpenPdfListConsumer implements Consumer {
    public final PDFViewerActivity activity;

    public OpenPdfListConsumer(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object appTask) {
        ActivityManager.AppTask task = (ActivityManager.AppTask) appTask;
        Context ctx = activity;

        Intent listIntent = new Intent(ctx, PDFListActivity.class);
        ctx.startActivity(listIntent);
    }
}
