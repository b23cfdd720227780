package com.pp.pdfviewer.db;

import app.pdf2.GlideHolder;
import app.pdf2.PdfTaskHelper;
import dao.QuoteDao;

import storage.BaseDatabase;

/**
 * Abstract database that declares one accessor per DAO type; AppDatabase_Impl supplies them.
 */
public abstract class AppDatabase extends BaseDatabase {
    public abstract GlideHolder pdfDao();

    public abstract PdfTaskHelper bookmarkDao();

    public abstract QuoteDao quoteDao();
}
