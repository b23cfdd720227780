package app.pdf2;

import app.sqlite.api.SqliteCursor;
import app.sqlite.api.SqliteStatement;
import contracts.Converter;

/** Replaces an old path with a new one in the table chosen by {@link #type}. */
public final class UpdatePaths implements Converter {
    /**
     * Type 0 rewrites Bookmark.path, 1 rewrites PdfEntity.path, any other value rewrites
     * quotes.filePath.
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
    public final Object convert(Object obj) {
        int type = this.type;
        SqliteStatement sqliteStatement = (SqliteStatement) obj;
        switch (type) {
            case 0:
                SqliteCursor bookmarkCursor = sqliteStatement.openCursor("UPDATE Bookmark SET path = ? WHERE path = ?");
                try {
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
                    // Each update runs with a single step(); finally closes the cursor before the
                    // break leaves the switch.
                    bookmarkCursor.step();
                    break;
                } finally {
                    bookmarkCursor.close();
                }
            case 1:
                SqliteCursor entityCursor = sqliteStatement.openCursor("UPDATE PdfEntity SET path = ? WHERE path = ?");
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
                SqliteCursor quoteCursor = sqliteStatement.openCursor("UPDATE quotes SET filePath = ? WHERE filePath = ?");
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
        // Always returns null, so callers get no count of changed rows.
        return null;
    }
}
