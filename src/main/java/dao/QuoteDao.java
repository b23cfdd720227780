package dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import models.QuoteModel;

/**
 * The DAO of the quotes table. Its queries run as blocks through DBUtil on {@link #db};
 * {@link #inserter} writes QuoteModel rows, a zero id letting SQLite assign one.
 */
public final class QuoteDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<QuoteModel> inserter;

    public QuoteDao(RoomDatabase db) {
        this.db = db;
        this.inserter = new EntityInsertAdapter<QuoteModel>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `quotes` (`id`,`text`,`page`,`selectionId`,`timestamp`,`filePath`,`rawX`,`rawY`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, QuoteModel entity) {
                statement.bindLong(1, entity.id);
                statement.bindText(2, entity.text);
                statement.bindLong(3, entity.page);
                statement.bindLong(4, entity.selectionId);
                statement.bindLong(5, entity.timestamp);
                statement.bindText(6, entity.filePath);
                statement.bindDouble(7, entity.rawX);
                statement.bindDouble(8, entity.rawY);
            }
        };
    }
}
