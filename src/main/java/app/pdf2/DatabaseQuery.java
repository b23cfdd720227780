/*
 * Runs one path-keyed Room SQLite statement per call, chosen by queryType, against the
 * SQLiteConnection passed to invoke. Types 0, 1 and 2 read the Bookmark and PdfEntity tables and
 * return an ArrayList of Bookmark, a PdfEntityState or null, and a Boolean. Types 3 and 4 clear
 * the favorite flag or delete the PdfEntity row and return null. Type 5 and every other value read
 * the quotes table into an ArrayList of QuoteModel. Each branch prepares its statement, binds the
 * path, steps through the rows and closes the statement in a finally block, so the statement is
 * released even when binding or reading throws.
 */
package app.pdf2;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import models.PdfEntityState;
import models.QuoteModel;
import models.Bookmark;

import java.util.ArrayList;

/** Runs one of several path-keyed queries, chosen by {@link #queryType}. */
public final class DatabaseQuery implements Function1 {
    /**
     * Selects the branch in invoke; values 0 to 5 have their own cases, and any other value falls
     * to default, which runs the quotes query.
     */
    public final int queryType;
    /**
     * Value bound to the single path placeholder. In cases 0 to 4 a null path is bound as SQL
     * NULL, and because path = NULL is never true in SQL, those statements then match no rows.
     */
    public final String path;

    public DatabaseQuery(String path, int queryType) {
        this.queryType = queryType;
        this.path = path;
    }

    /**
     * The argument must be a SQLiteConnection, since every branch casts it and any other type
     * throws ClassCastException. The runtime type of the result depends on queryType.
     */
    @Override
    public final Object invoke(Object argument) {
        // Declared outside the switch so case 2 can set it inside the try and return it after the
        // finally has closed the statement.
        Boolean isFavorite;
        switch (this.queryType) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                SQLiteStatement cursor = connection.prepare("SELECT * FROM Bookmark WHERE path = ? ORDER BY pageNumber ASC");
                try {
                    if (this.path == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.path);
                    }
                    // Column positions are looked up once, before the loop. getColumnIndexOrThrow
                    // throws if the result has no column of that name, so a schema mismatch fails
                    // here instead of yielding wrong data.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "path");
                    int pageNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pageNumber");
                    int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    // Stays empty when no bookmark matches; rows arrive in ascending pageNumber
                    // order because of the ORDER BY.
                    ArrayList bookmarks = new ArrayList();
                    // step returns false once the rows are used up, which ends the loop.
                    while (cursor.step()) {
                        String text = null;
                        String entryPath;
                        if (cursor.isNull(pathIndex)) {
                            entryPath = null;
                        } else {
                            entryPath = cursor.getText(pathIndex);
                        }
                        long pageNumber = cursor.getLong(pageNumberIndex);
                        if (!cursor.isNull(titleIndex)) {
                            text = cursor.getText(titleIndex);
                        }
                        // createdAt is not a constructor argument, so it is set on the object
                        // after construction.
                        Bookmark bookmark = new Bookmark(pageNumber, entryPath, text);
                        bookmark.createdAt = cursor.getLong(createdAtIndex);
                        bookmarks.add(bookmark);
                    }
                    return bookmarks;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                // LIMIT 1 means at most one row comes back, so a single step below is enough.
                SQLiteStatement cursor = connection.prepare("SELECT * FROM PdfEntity WHERE path = ? LIMIT 1");
                try {
                    if (this.path == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.path);
                    }
                    int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "path");
                    int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isInFavorite");
                    int recentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isRecent");
                    int lastAccessedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "lastAccessedAt");
                    int lastOpenedPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "lastOpenedPage");
                    // Stays null when no row matches, and that null is what invoke returns.
                    PdfEntityState pdfEntityState = null;
                    if (cursor.step()) {
                        String entityPath = cursor.isNull(pathIndex) ? null : cursor.getText(pathIndex);
                        // A NULL flag stays null, while any nonzero integer becomes true, so a
                        // stored 2 reads as true and 0 as false.
                        Integer favoriteValue = cursor.isNull(favoriteIndex) ? null : Integer.valueOf((int) cursor.getLong(favoriteIndex));
                        Boolean inFavorite = favoriteValue == null ? null : Boolean.valueOf(favoriteValue.intValue() != 0);
                        Integer recentValue = cursor.isNull(recentIndex) ? null : Integer.valueOf((int) cursor.getLong(recentIndex));
                        Boolean recent = recentValue == null ? null : Boolean.valueOf(recentValue.intValue() != 0);
                        // lastAccessedAt is passed as a long, while lastOpenedPage is narrowed to
                        // int.
                        pdfEntityState = new PdfEntityState(entityPath, inFavorite, recent, cursor.getLong(lastAccessedIndex), (int) cursor.getLong(lastOpenedPageIndex));
                    }
                    return pdfEntityState;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                // count(*)!=0 makes SQLite return one row whose only column holds 0 or 1; that
                // value is read below at index 0.
                SQLiteStatement cursor = connection.prepare("SELECT count(*)!=0 FROM PdfEntity WHERE path = ? AND isInFavorite = 1");
                try {
                    if (this.path == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.path);
                    }
                    // An aggregate query yields a row even when nothing matches, so the else
                    // branch is only a fallback. With one favorite row the column is 1 and the
                    // result is true.
                    if (cursor.step()) {
                        isFavorite = Boolean.valueOf(((int) cursor.getLong(0)) != 0);
                    } else {
                        isFavorite = false;
                    }
                } finally {
                    cursor.close();
                }
                return isFavorite;
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                SQLiteStatement cursor = connection.prepare("UPDATE PdfEntity SET isInFavorite = ? WHERE path = ?");
                try {
                    // Clears the favorite flag: 0 goes to the first parameter, the path to the
                    // second.
                    cursor.bindLong(1, 0);
                    if (this.path == null) {
                        cursor.bindNull(2);
                    } else {
                        cursor.bindText(2, this.path);
                    }
                    // step executes the UPDATE; the break then leaves the switch, and invoke
                    // returns null.
                    cursor.step();
                    break;
                } finally {
                    cursor.close();
                }
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                // Removes every PdfEntity row for the path. The only result is the null returned
                // at the end of invoke.
                SQLiteStatement cursor = connection.prepare("DELETE FROM PdfEntity WHERE path = ?");
                try {
                    if (this.path == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.path);
                    }
                    cursor.step();
                    break;
                } finally {
                    cursor.close();
                }
            }
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                SQLiteStatement cursor = connection.prepare("SELECT * FROM quotes WHERE filePath = ?");
                try {
                    cursor.bindText(1, this.path);
                    // Column indices for all eight quote fields. id and page are read as long and
                    // narrowed to int, and rawX and rawY are read as double and narrowed to float.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "text");
                    int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "page");
                    int selectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "selectionId");
                    int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int filePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int rawXIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rawX");
                    int rawYIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rawY");
                    // Empty when the file has no quotes. No ORDER BY is given, so row order is
                    // whatever SQLite returns.
                    ArrayList quotes = new ArrayList();
                    while (cursor.step()) {
                        // text and filePath are the only columns checked for NULL; the others are
                        // read directly as numbers.
                        quotes.add(new QuoteModel((int) cursor.getLong(idIndex), cursor.isNull(textIndex) ? null : cursor.getText(textIndex), (int) cursor.getLong(pageIndex), cursor.getLong(selectionIdIndex), cursor.getLong(timestampIndex), cursor.isNull(filePathIndex) ? null : cursor.getText(filePathIndex), (float) cursor.getDouble(rawXIndex), (float) cursor.getDouble(rawYIndex)));
                    }
                    return quotes;
                } finally {
                    cursor.close();
                }
            }
            // Any queryType other than 0 to 5 lands here and runs the same quotes query and
            // mapping as case 5.
            default: {
                SQLiteConnection connection = (SQLiteConnection) argument;
                SQLiteStatement cursor = connection.prepare("SELECT * FROM quotes WHERE filePath = ?");
                try {
                    cursor.bindText(1, this.path);
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "text");
                    int pageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "page");
                    int selectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "selectionId");
                    int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int filePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int rawXIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rawX");
                    int rawYIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rawY");
                    ArrayList quotes = new ArrayList();
                    while (cursor.step()) {
                        quotes.add(new QuoteModel((int) cursor.getLong(idIndex), cursor.isNull(textIndex) ? null : cursor.getText(textIndex), (int) cursor.getLong(pageIndex), cursor.getLong(selectionIdIndex), cursor.getLong(timestampIndex), cursor.isNull(filePathIndex) ? null : cursor.getText(filePathIndex), (float) cursor.getDouble(rawXIndex), (float) cursor.getDouble(rawYIndex)));
                    }
                    return quotes;
                } finally {
                    cursor.close();
                }
            }
        }
        // Reached only by cases 3 and 4, whose breaks leave the switch; every other branch returns
        // from inside its try.
        return null;
    }
}
