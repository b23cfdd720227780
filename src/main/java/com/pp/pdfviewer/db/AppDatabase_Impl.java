/*
 * Concrete Room database. The tables PdfEntity, Bookmark and quotes are registered with the
 * invalidation tracker and the clear-all operation, schema opening is delegated to
 * DatabaseOpenHelper, and each DAO is created lazily. Each DAO getter uses double-checked locking
 * on a volatile field: a lock-free read serves the common case, and a second check under the
 * database's monitor makes sure concurrent first callers all receive the same instance. No
 * auto-migrations or required type converters are declared.
 */
package com.pp.pdfviewer.db;

import app.pdf2.BookmarkDao;
import app.pdf2.PdfTaskHelper;
import dao.QuoteDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import schema.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile BookmarkDao bookmarkDao;

  public volatile PdfTaskHelper pdfDao;

  public volatile QuoteDao quoteDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Room watches these three tables for change notifications; clearAllTables empties the same
    // three names.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "PdfEntity","Bookmark","quotes");
  }

  /**
   * The open delegate lives in another package, so it reaches this protected member through here.
   */
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openHelper = new DatabaseOpenHelper(this);
    return _openHelper;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is listed with an empty converter list, so Room demands no type converters for any
    // of them.
    _typeConvertersMap.put(PdfTaskHelper.class, Collections.emptyList());
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(QuoteDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final void clearAllTables() {
    // Passing false tells Room there are no foreign keys to suspend while the tables are emptied.
    performClear(false, "PdfEntity", "Bookmark", "quotes");
  }

  @Override
  public final PdfTaskHelper pdfDao() {
    if (pdfDao != null) {
      return pdfDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and entering this block.
        if(pdfDao == null) {
          pdfDao = new PdfTaskHelper(this);
        }
        return pdfDao;
      }
    }
  }

  @Override
  public final BookmarkDao bookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDao(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public final QuoteDao quoteDao() {
    if (quoteDao != null) {
      return quoteDao;
    } else {
      synchronized(this) {
        if(quoteDao == null) {
          quoteDao = new QuoteDao(this);
        }
        return quoteDao;
      }
    }
  }
}
