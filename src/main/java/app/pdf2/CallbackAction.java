package app.pdf2;

import app.sqlite.api.SqliteStatement;
import com.google.android.gms.internal.ads.aj;
import contracts.Converter;
import core.UnitValue;
import models.PdfEntityState;
import models.TimedEntry;
import scheduling.HandlerScheduler;

/**
 * Type 0 inserts a TimedEntry, 1 inserts a PdfEntityState, any other value removes a handler
 * callback; target and value must match that type's casts.
 */
public final class CallbackAction implements Converter {
    public final int type;
    public final Object target;
    public final Object value;

    public CallbackAction(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object convert(Object obj) {
        int type = this.type;
        switch (type) {
            case 0:
                HostRef hostRef = (HostRef) this.target;
                TimedEntry timedEntry = (TimedEntry) this.value;
                SqliteStatement sqliteStatement = (SqliteStatement) obj;
                ((EntityInserter) hostRef.inserter).insert(sqliteStatement, timedEntry);
                return null;
            case 1:
                FragmentRef fragmentRef = (FragmentRef) this.target;
                PdfEntityState pdfEntityState = (PdfEntityState) this.value;
                SqliteStatement entityStatement = (SqliteStatement) obj;
                ((EntityInserter) fragmentRef.inserter).insert(entityStatement, pdfEntityState);
                return null;
            default:
                // Cancels the pending callback once the owning task completes.
                HandlerScheduler scheduler = (HandlerScheduler) this.target;
                aj callback = (aj) this.value;
                scheduler.handler.removeCallbacks(callback);
                // Returns UnitValue.INSTANCE here, while the insert cases return null.
                return UnitValue.INSTANCE;
        }
    }
}
