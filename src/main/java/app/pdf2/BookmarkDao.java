package app.pdf2;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import models.Bookmark;

/**
 * The DAO of the Bookmark table. Its queries run as blocks through DBUtil on {@link #database};
 * {@link #inserter} writes a bookmark row and lets SQLite assign the row id.
 */
public final class BookmarkDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter<Bookmark> inserter;

    public BookmarkDao(RoomDatabase database) {
        this.database = database;
        this.inserter = new EntityInsertAdapter<Bookmark>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `Bookmark` (`id`,`path`,`pageNumber`,`title`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Bookmark entity) {
                statement.bindLong(1, 0L);
                if (entity.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.path);
                }
                statement.bindLong(3, entity.pageNumber);
                if (entity.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.title);
                }
                statement.bindLong(5, entity.createdAt);
            }
        };
    }
}
