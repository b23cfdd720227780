/*
 * Supplies Room with the SQL and the parameter binding for writing one PdfEntityState row:
 * createQuery gives the statement, and bind fills its five parameters in column order. Because of
 * OR REPLACE, an insert that collides with an existing key overwrites that row instead of failing.
 */
package app.pdf2;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import models.PdfEntityState;

/**
 * Insert adapter of the PdfEntity DAO; kind 1 inserts or replaces one PdfEntityState row, keyed by
 * its path.
 */
public final class PdfEntityInsertAdapter extends EntityInsertAdapter {
    public final int kind;

    public PdfEntityInsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR REPLACE INTO `PdfEntity` (`path`,`isInFavorite`,`isRecent`,`lastAccessedAt`,`lastOpenedPage`) VALUES (?,?,?,?,?)";
    }

    @Override
    protected final void bind(SQLiteStatement statement, Object entity) {
        PdfEntityState state = (PdfEntityState) entity;
        // A null path is bound as NULL rather than skipped, so every parameter slot from 1 to 5 is
        // bound.
        if (state.path == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, state.path);
        }
        // Nullable flags are stored as NULL, 0 or 1.
        if (state.isInFavorite == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, state.isInFavorite ? 1L : 0L);
        }
        if (state.isRecent == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, state.isRecent ? 1L : 0L);
        }
        // These two values get no null check and are bound as integers; PdfEntityQuery reads them
        // back with getLong.
        statement.bindLong(4, state.lastAccessedAt);
        statement.bindLong(5, state.lastOpenedPage);
    }
}
