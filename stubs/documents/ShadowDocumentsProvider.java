package documents;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's way to a documents provider: on the device a query with selection, arguments and sort
 * order reaches the provider as a Bundle of them, while Robolectric hands it on as it is, which DocumentsProvider
 * refuses ("Pre-Android-O query format not supported"). This shadow hands it on as the device does, so that a picked
 * document's name can be read. robolectric.properties names it.
 */
@Implements(DocumentsProvider.class)
public class ShadowDocumentsProvider {
    @RealObject
    private DocumentsProvider provider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return provider.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }
}
