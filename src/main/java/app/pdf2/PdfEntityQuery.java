/*
 * Runs read and write blocks against the PdfEntity table on a connection the caller passes in, and
 * closes each prepared statement in a finally block even if stepping throws. The update returns
 * Unit, while both list reads go through queryStates, which maps each result row to a
 * PdfEntityState. Any other kind touches nothing and returns Unit.
 */
package app.pdf2;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.PdfEntityState;

/**
 * Blocks run on the PdfEntity table through DBUtil.performBlocking, chosen by kind.
 * Kind 1 clears the recent flag of every row; kind 3 lists the starred rows and kind 4 the recent
 * rows, most recently opened first.
 */
public final class PdfEntityQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public PdfEntityQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        switch (this.kind) {
            case 1: {
                // One step runs the whole UPDATE, which sets the flag to 0 on every row without
                // deleting any, so favourites and last opened pages remain.
                SQLiteStatement statement = connection.prepare("UPDATE PdfEntity SET isRecent = 0");
                try {
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 3:
                return queryStates(connection, "SELECT * FROM PdfEntity WHERE isInFavorite = 1 ORDER BY lastAccessedAt DESC");
            case 4:
                return queryStates(connection, "SELECT * FROM PdfEntity WHERE isRecent = 1 ORDER BY lastAccessedAt DESC");
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * Columns are looked up by name once before the loop, so a missing column throws before any
     * row is read. An empty result gives an empty list.
     */
    public static ArrayList<PdfEntityState> queryStates(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
            int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isInFavorite");
            int recentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isRecent");
            int lastAccessedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastAccessedAt");
            int lastOpenedPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastOpenedPage");
            ArrayList<PdfEntityState> states = new ArrayList<>();
            while (statement.step()) {
                String path = statement.isNull(pathIndex) ? null : statement.getText(pathIndex);
                // A NULL flag comes back as null, and any nonzero value as true, so 1 maps to true
                // and 0 to false.
                Boolean inFavorite = statement.isNull(favoriteIndex) ? null : Boolean.valueOf(statement.getLong(favoriteIndex) != 0);
                Boolean recent = statement.isNull(recentIndex) ? null : Boolean.valueOf(statement.getLong(recentIndex) != 0);
                // lastOpenedPage is read as a long and narrowed to int.
                states.add(new PdfEntityState(path, inFavorite, recent, statement.getLong(lastAccessedIndex), (int) statement.getLong(lastOpenedPageIndex)));
            }
            return states;
        } finally {
            statement.close();
        }
    }
}
