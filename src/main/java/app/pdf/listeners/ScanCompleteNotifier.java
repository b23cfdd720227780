/*
 * Scan-completion callback that ignores the scan's path and URI and posts a SwitchRunnable with
 * code 9, the notifier and the renamed file to the main looper. The follow-up therefore runs on
 * the UI thread, whatever thread delivers the callback.
 */
package app.pdf.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.SwitchRunnable;

import com.pp.pdfviewer.fragments.MainThreadNotifier;

import java.io.File;

public final class ScanCompleteNotifier implements MediaScannerConnection.OnScanCompletedListener {
    public final MainThreadNotifier notifier;
    public final File file;

    public ScanCompleteNotifier(MainThreadNotifier mainThreadNotifier, File file) {
        this.notifier = mainThreadNotifier;
        this.file = file;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(9, this.notifier, this.file));
    }
}
