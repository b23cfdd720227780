package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks: it answers
 * MediaStore.Files queries from the files really present in the device's shared storage (_id, _data,
 * _display_name, _size, date_modified, mime_type), with the caller's selection and sort order; an update of
 * _display_name renames the file and a delete removes it. The table of a query is closed with its cursor. The start
 * and the tests register it.
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The files of shared storage as a table, read anew for each call. */
    private static SQLiteDatabase scan() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT)");
        add(db, Environment.getExternalStorageDirectory());
        return db;
    }

    private static void add(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                add(db, file);
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_id", id(file));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("mime_type", URLConnection.guessContentTypeFromName(file.getName()));
            db.insert("files", null, row);
        }
    }

    static long id(File file) {
        return file.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    /** The file that a content Uri ending in an _id names, or null. */
    private static File file(Uri uri) {
        SQLiteDatabase db = scan();
        try (Cursor c = db.query("files", new String[] {"_data"}, "_id = ?",
                new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            return c.moveToFirst() ? new File(c.getString(0)) : null;
        } finally {
            db.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = scan();
        return new CursorWrapper(db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        File file = file(uri);
        String name = values.getAsString("_display_name");
        return file != null && name != null && file.renameTo(new File(file.getParentFile(), name)) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = file(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
