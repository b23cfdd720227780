package app.pdf2;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import models.TimedEntry;

/**
 * The DAO of the Bookmark table. Its queries run as blocks through DBUtil on {@link #database};
 * {@link #inserter} writes a bookmark row and lets SQLite assign the row id.
 */
public final class BookmarkDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter<TimedEntry> inserter;

    public BookmarkDao(RoomDatabase database) {
        this.database = database;
        this.inserter = new EntityInsertAdapter<TimedEntry>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `Bookmark` (`id`,`path`,`pageNumber`,`title`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, TimedEntry entity) {
                statement.bindLong(1, 0L);
                if (entity.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.path);
                }
                statement.bindLong(3, entity.id);
                if (entity.label == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.label);
                }
                statement.bindLong(5, entity.created);
            }
        };
    }
}
