/*
 * Room database declaration with one accessor for each of the PDF, bookmark and quote data-access
 * types.
 */
package com.pp.pdfviewer.db;

import app.pdf2.BookmarkDao;
import app.pdf2.PdfTaskHelper;
import dao.QuoteDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PdfTaskHelper pdfDao();

    public abstract BookmarkDao bookmarkDao();

    public abstract QuoteDao quoteDao();
}
