/*
 * Deletes the Bookmark rows that match one path and one page number, through the SQLiteConnection
 * given to invoke. The statement is closed in a finally block, and invoke returns null.
 */
package app.pdf2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Deletes the bookmark for one page of one path; the argument must be a SQLiteConnection.
 */
public final class DeleteBookmark implements Function1 {
    public final int pageNumber;
    public final String path;

    public DeleteBookmark(String path, int pageNumber) {
        this.path = path;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object invoke(Object argument) {
        SQLiteConnection connection = (SQLiteConnection) argument;
        SQLiteStatement cursor = connection.prepare("DELETE FROM Bookmark WHERE path = ? AND pageNumber = ?");
        try {
            // A null path is bound as SQL NULL, which path = ? never matches, so nothing is
            // deleted.
            if (this.path == null) {
                cursor.bindNull(1);
            } else {
                cursor.bindText(1, this.path);
            }
            cursor.bindLong(2, this.pageNumber);
            cursor.step();
            return null;
        } finally {
            cursor.close();
        }
    }
}
