/*
 * Media-scan completion callback that ignores the scanned path and URI, used where a scan needs no
 * follow-up.
 */
package app.pdf.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
    }
}
