/*
 * Rewrites every row whose path equals oldPath to newPath, in one table per call, chosen by type:
 * 0 is Bookmark.path, 1 is PdfEntity.path, and any other value is quotes.filePath. invoke takes a
 * SQLiteConnection, runs a single UPDATE, closes the statement in a finally block and returns
 * null. Moving a file's data across all three tables therefore takes three calls, one for each
 * type.
 */
package app.pdf2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/** Replaces an old path with a new one in the table chosen by {@link #type}. */
public final class UpdatePaths implements Function1 {
    /**
     * Only 0 and 1 are matched explicitly; every other value selects the quotes table.
     */
    public final int type;
    public final String newPath;
    public final String oldPath;

    public UpdatePaths(int type, String newPath, String oldPath) {
        this.type = type;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    @Override
    public final Object invoke(Object argument) {
        int type = this.type;
        SQLiteConnection connection = (SQLiteConnection) argument;
        switch (type) {
            case 0:
                // The new path fills the first placeholder and the old path the second, matching
                // the order of SET and WHERE in the SQL. Swapping them would rewrite the wrong
                // rows.
                SQLiteStatement bookmarkCursor = connection.prepare("UPDATE Bookmark SET path = ? WHERE path = ?");
                try {
                    // A null newPath sets the column to NULL. A null oldPath matches no rows,
                    // because path = NULL is never true.
                    if (this.newPath == null) {
                        bookmarkCursor.bindNull(1);
                    } else {
                        bookmarkCursor.bindText(1, this.newPath);
                    }
                    if (this.oldPath == null) {
                        bookmarkCursor.bindNull(2);
                    } else {
                        bookmarkCursor.bindText(2, this.oldPath);
                    }
                    bookmarkCursor.step();
                    // The break leaves the switch only after the finally has closed the statement.
                    break;
                } finally {
                    bookmarkCursor.close();
                }
            case 1:
                SQLiteStatement entityCursor = connection.prepare("UPDATE PdfEntity SET path = ? WHERE path = ?");
                try {
                    if (this.newPath == null) {
                        entityCursor.bindNull(1);
                    } else {
                        entityCursor.bindText(1, this.newPath);
                    }
                    if (this.oldPath == null) {
                        entityCursor.bindNull(2);
                    } else {
                        entityCursor.bindText(2, this.oldPath);
                    }
                    entityCursor.step();
                    break;
                } finally {
                    entityCursor.close();
                }
            default:
                // The quotes table keeps its path in filePath, so this statement names that column
                // instead of path.
                SQLiteStatement quoteCursor = connection.prepare("UPDATE quotes SET filePath = ? WHERE filePath = ?");
                try {
                    if (this.newPath == null) {
                        quoteCursor.bindNull(1);
                    } else {
                        quoteCursor.bindText(1, this.newPath);
                    }
                    if (this.oldPath == null) {
                        quoteCursor.bindNull(2);
                    } else {
                        quoteCursor.bindText(2, this.oldPath);
                    }
                    quoteCursor.step();
                    break;
                } finally {
                    quoteCursor.close();
                }
        }
        return null;
    }
}
