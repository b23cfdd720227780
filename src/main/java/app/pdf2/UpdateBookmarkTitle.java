/*
 * Sets the title of the Bookmark rows that match one path and one page number, using the
 * SQLiteConnection passed to invoke, and returns null.
 */
package app.pdf2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Renames the bookmark for one page of a path; the argument must be a SQLiteConnection.
 */
public final class UpdateBookmarkTitle implements Function1 {
    public final int pageNumber;
    public final String title;
    public final String path;

    /**
     * Arguments come in the order page, title, path, unlike DeleteBookmark, which takes the path
     * first.
     */
    public UpdateBookmarkTitle(int pageNumber, String title, String path) {
        this.title = title;
        this.path = path;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object invoke(Object argument) {
        SQLiteConnection connection = (SQLiteConnection) argument;
        SQLiteStatement cursor = connection.prepare("UPDATE Bookmark SET title = ? WHERE path = ? AND pageNumber = ?");
        try {
            cursor.bindText(1, this.title);
            if (this.path == null) {
                cursor.bindNull(2);
            } else {
                cursor.bindText(2, this.path);
            }
            cursor.bindLong(3, this.pageNumber);
            cursor.step();
        } catch (Throwable error) {
            cursor.close();
            throw error;
        }
        cursor.close();
        return null;
    }
}
