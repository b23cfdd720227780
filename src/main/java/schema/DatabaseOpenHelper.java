/*
 * Gives Room everything it needs to open the app database at schema version 1. It holds the SQL
 * that creates and drops the PdfEntity, Bookmark and quotes tables, and the code that checks an
 * existing file against the columns those tables should have. Creation also writes the identity
 * hash into room_master_table. Validation checks PdfEntity, then Bookmark, then quotes, and stops
 * at the first table that does not match. When the database opens, the connection is handed to
 * AppDatabase_Impl's invalidation tracker.
 */
package schema;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pp.pdfviewer.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The open delegate of AppDatabase_Impl: schema version 1 with the PdfEntity, Bookmark and quotes
 * tables. It creates and drops them and checks an opened file against the expected columns.
 */
public final class DatabaseOpenHelper extends RoomOpenDelegate {
    /**
     * The same string goes to the superclass as both hashes and is also written into
     * room_master_table, so any change to a table here has to come with a new value.
     */
    public static final String IDENTITY_HASH = "5b1f0e3c9a7d4e2f8c6b1a0d9e8f7c6b";

    public final AppDatabase_Impl database;

    public DatabaseOpenHelper(AppDatabase_Impl database) {
        // Version 1 is passed together with the hash twice, as the superclass expects.
        super(1, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // path is the primary key. isInFavorite and isRecent are the only nullable columns here,
        // which matches their false not-null flags in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PdfEntity` (`path` TEXT NOT NULL, `isInFavorite` INTEGER, `isRecent` INTEGER, `lastAccessedAt` INTEGER NOT NULL, `lastOpenedPage` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `pageNumber` INTEGER NOT NULL, `title` TEXT, `createdAt` INTEGER NOT NULL)");
        // Every column of quotes is NOT NULL; rawX and rawY are stored as REAL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quotes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `page` INTEGER NOT NULL, `selectionId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `rawX` REAL NOT NULL, `rawY` REAL NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single hash row, even if creation runs more
        // than once.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PdfEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Bookmark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quotes`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Runs on every open, so the invalidation tracker is always set up for this connection
        // before the tables are used.
        database.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        // Room's FTS sync triggers are removed before any migration steps run.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        HashMap<String, TableInfo.Column> pdfColumns = new HashMap<>(5);
        // The Column arguments are name, type, not-null flag, position in the primary key, default
        // value and origin. A position of 1 marks the single key column, and 0 means the column is
        // not part of the key.
        pdfColumns.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        pdfColumns.put("isInFavorite", new TableInfo.Column("isInFavorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        pdfColumns.put("isRecent", new TableInfo.Column("isRecent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        pdfColumns.put("lastAccessedAt", new TableInfo.Column("lastAccessedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        pdfColumns.put("lastOpenedPage", new TableInfo.Column("lastOpenedPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so both sets are empty.
        RoomOpenDelegate.ValidationResult result = check(connection, new TableInfo("PdfEntity", pdfColumns, new HashSet<>(0), new HashSet<>(0)));
        // Returning at the first failure means the later tables are only checked once the earlier
        // ones match.
        if (!result.isValid) {
            return result;
        }
        HashMap<String, TableInfo.Column> bookmarkColumns = new HashMap<>(5);
        bookmarkColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // In Bookmark, path and title are nullable and id is the key, which matches the CREATE
        // statement.
        bookmarkColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        bookmarkColumns.put("pageNumber", new TableInfo.Column("pageNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        bookmarkColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        bookmarkColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        result = check(connection, new TableInfo("Bookmark", bookmarkColumns, new HashSet<>(0), new HashSet<>(0)));
        if (!result.isValid) {
            return result;
        }
        HashMap<String, TableInfo.Column> quoteColumns = new HashMap<>(8);
        quoteColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("selectionId", new TableInfo.Column("selectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("rawX", new TableInfo.Column("rawX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        quoteColumns.put("rawY", new TableInfo.Column("rawY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The quotes table is checked last, so its result, valid or not, is the overall result.
        return check(connection, new TableInfo("quotes", quoteColumns, new HashSet<>(0), new HashSet<>(0)));
    }

    private static RoomOpenDelegate.ValidationResult check(SQLiteConnection connection, TableInfo expected) {
        // Reads the table as it really exists in the file under the expected name, so the
        // comparison is against the actual schema.
        TableInfo found = TableInfo.read(connection, expected.name);
        if (!expected.equals(found)) {
            // The message names the table, then shows the expected and the found descriptions; for
            // the quotes table it begins with "quotes.\n Expected:\n".
            return new RoomOpenDelegate.ValidationResult(false, expected.name + ".\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
