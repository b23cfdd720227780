package mediastore;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's media scanner, whose Robolectric shadow records the paths but never reports back: as the
 * device does, scanFile reports each path to the listener from a thread of its own, with the file's media store Uri
 * (as MediaStoreProvider numbers it), or null when the file is gone. robolectric.properties names this shadow.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null || callback == null) return;
        new Thread(() -> {
            for (String path : paths) {
                File file = new File(path);
                Uri uri = file.exists() ? ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), MediaStoreProvider.id(file)) : null;
                callback.onScanCompleted(path, uri);
            }
        }).start();
    }
}
