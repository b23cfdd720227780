package app.pdf2;

import app.sqlite.api.SqliteCursor;
import app.sqlite.api.SqliteStatement;
import contracts.Converter;

/**
 * Deletes the bookmark for one page of one path; obj must be a SqliteStatement.
 */
public final class DeleteBookmark implements Converter {
    public final int pageNumber;
    public final String path;

    public DeleteBookmark(String path, int pageNumber) {
        this.path = path;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object convert(Object obj) {
        SqliteStatement statement = (SqliteStatement) obj;
        SqliteCursor cursor = statement.openCursor("DELETE FROM Bookmark WHERE path = ? AND pageNumber = ?");
        try {
            if (this.path == null) {
                cursor.bindNull(1);
            } else {
                cursor.bindText(1, this.path);
            }
            // bindLong takes the value first and the parameter index second, here index 2.
            cursor.bindLong(this.pageNumber, 2);
            cursor.step();
            // Returns null; the cursor is closed in finally either way.
            return null;
        } finally {
            cursor.close();
        }
    }
}
