package dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A write block of the quote DAO, run on a connection by DBUtil. Kind 0 deletes the quote saved
 * for the selection id.
 */
public final class QuoteDeleteBlock implements Function1<SQLiteConnection, Object> {
    public final long selectionId;
    public final int kind;

    public QuoteDeleteBlock(long selectionId, int kind) {
        this.selectionId = selectionId;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM quotes WHERE selectionId = ?");
        try {
            statement.bindLong(1, selectionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
