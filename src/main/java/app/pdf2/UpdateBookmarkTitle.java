package app.pdf2;

import app.sqlite.api.SqliteCursor;
import app.sqlite.api.SqliteStatement;
import contracts.Converter;

/**
 * Renames the bookmark for one page of a path; obj must be a SqliteStatement.
 */
public final class UpdateBookmarkTitle implements Converter {
    public final int pageNumber;
    public final String title;
    public final String path;

    public UpdateBookmarkTitle(int pageNumber, String title, String path) {
        this.title = title;
        this.path = path;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object convert(Object obj) {
        SqliteStatement sqliteStatement = (SqliteStatement) obj;
        SqliteCursor cursor = sqliteStatement.openCursor("UPDATE Bookmark SET title = ? WHERE path = ? AND pageNumber = ?");
        try {
            cursor.bindText(1, this.title);
            if (this.path == null) {
                cursor.bindNull(2);
            } else {
                cursor.bindText(2, this.path);
            }
            // Value first, parameter index second: pageNumber fills the third placeholder.
            cursor.bindLong(this.pageNumber, 3);
            cursor.step();
        } catch (Throwable th) {
            // The cursor is closed on both paths: here before rethrowing, otherwise after the
            // step.
            cursor.close();
            throw th;
        }
        cursor.close();
        return null;
    }
}
