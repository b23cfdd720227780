/*
 * Performs a single row insert on the SQLiteConnection that the caller passes as invoke's
 * argument, so the caller picks the connection and transaction for the write. The type field
 * selects which DAO's insert adapter runs, and both paths return null.
 */
package app.pdf2;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import models.PdfEntityState;
import models.Bookmark;

/**
 * Type 0 inserts a Bookmark through the bookmark DAO, any other value inserts a PdfEntityState
 * through the PdfEntity DAO; target and value must match that type's casts.
 */
public final class InsertEntity implements Function1 {
    public final int type;
    public final Object target;
    public final Object value;

    public InsertEntity(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        int type = this.type;
        // If target or value is of the wrong class for the chosen type, the cast throws a
        // ClassCastException before anything is written.
        switch (type) {
            case 0:
                BookmarkDao bookmarkDao = (BookmarkDao) this.target;
                Bookmark bookmark = (Bookmark) this.value;
                SQLiteConnection connection = (SQLiteConnection) argument;
                bookmarkDao.inserter.insert(connection, bookmark);
                return null;
            default:
                // The DAO's secondary field is cast to an EntityInsertAdapter at the call, so the
                // row is written by whatever adapter that DAO holds there.
                PdfTaskHelper pdfDao = (PdfTaskHelper) this.target;
                PdfEntityState pdfEntityState = (PdfEntityState) this.value;
                SQLiteConnection entityConnection = (SQLiteConnection) argument;
                ((EntityInsertAdapter) pdfDao.secondary).insert(entityConnection, pdfEntityState);
                return null;
        }
    }
}
