package dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import models.QuoteModel;

/**
 * A write block of the quote DAO, run on a connection by DBUtil. Kind 1 inserts the quotes.
 */
public final class QuoteInsertBlock implements Function1<SQLiteConnection, Object> {
    public final QuoteDao dao;
    public final QuoteModel[] quotes;
    public final int kind;

    public QuoteInsertBlock(QuoteDao dao, QuoteModel[] quotes, int kind) {
        this.dao = dao;
        this.quotes = quotes;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        dao.inserter.insert(connection, quotes);
        return Unit.INSTANCE;
    }
}
