package display;

import app.support.DynamicHandler;

import com.pp.pdfviewer.PDFViewerActivity;

import java.io.File;

/**
 * Kind 2, run off the main thread when the viewer opens a file: marks the file recent and stamps
 * its access time in the PdfEntity table.
 */
public final class FileOpenRunnable implements Runnable {
    public final int kind;
    public final PDFViewerActivity activity;
    public final File file;

    public FileOpenRunnable(int kind, PDFViewerActivity activity, File file) {
        this.kind = kind;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        DynamicHandler.getInstance().updateRecord(file.getPath(), null, Boolean.TRUE, System.currentTimeMillis(), null);
    }
}
