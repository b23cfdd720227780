package app.pdf2;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import models.PdfEntityState;
import models.TimedEntry;

/**
 * Type 0 inserts a TimedEntry through the bookmark DAO, any other value inserts a PdfEntityState
 * through the PdfEntity DAO; target and value must match that type's casts.
 */
public final class CallbackAction implements Function1 {
    public final int type;
    public final Object target;
    public final Object value;

    public CallbackAction(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        switch (type) {
            case 0:
                BookmarkDao hostRef = (BookmarkDao) this.target;
                TimedEntry timedEntry = (TimedEntry) this.value;
                SQLiteConnection sqliteStatement = (SQLiteConnection) obj;
                ((EntityInsertAdapter) hostRef.inserter).insert(sqliteStatement, timedEntry);
                return null;
            default:
                PdfTaskHelper fragmentRef = (PdfTaskHelper) this.target;
                PdfEntityState pdfEntityState = (PdfEntityState) this.value;
                SQLiteConnection entityStatement = (SQLiteConnection) obj;
                ((EntityInsertAdapter) fragmentRef.secondary).insert(entityStatement, pdfEntityState);
                return null;
        }
    }
}
