package app.pdf2;

import com.pp.pdfviewer.db.AppDatabase;

import data.DatabaseProvider;

/**
 * The PDF data the quote list reads: the app's database.
 */
public final class PdfRepository {
    public final AppDatabase database;

    public PdfRepository() {
        this.database = DatabaseProvider.getInstance().database;
    }
}
