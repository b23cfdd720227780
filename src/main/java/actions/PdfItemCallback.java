/*
 * Runs for an item of a PDF list and opens PDFListItemMenuBottomSheet for that Pdf. The sheet's
 * listener knows the host screen and the row position. The kind fixed at construction picks both
 * the owner's cast and the listener class. A kind paired with the wrong owner throws
 * ClassCastException on the first call.
 */
package actions;

import app.callbacks.FolderItemMenuListener;
import app.callbacks.PdfMenuActionListener;
import app.callbacks.SearchResultMenuListener;
import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import models.Pdf;

/**
 * Item callback of a PDF list, chosen by kind; it receives the row's Pdf and its position.
 * Kind 2: a row of FolderActivity; opens the item menu, whose results go back to the activity
 * for that position. Kinds 1 (AuthorPdfsActivity) and 3 (SearchActivity) do the same for their
 * screens.
 */
public final class PdfItemCallback implements Function2 {
    /**
     * Kinds 1, 2 and 3 are handled; any other kind does nothing.
     */
    public final int kind;
    public final Object owner;

    public PdfItemCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object item, Object position) {
        switch (this.kind) {
            case 1: {
                AuthorPdfsActivity activity = (AuthorPdfsActivity) this.owner;
                Pdf pdf = (Pdf) item;
                int index = ((Number) position).intValue();
                // All three cases build the sheet with the same two false flags.
                PDFListItemMenuBottomSheet sheet = PDFListItemMenuBottomSheet.newInstance(pdf, false, false);
                // The listener keeps index, so a menu choice acts on that row of the author
                // screen.
                sheet.clickListener = new PdfMenuActionListener(activity, index);
                sheet.show(activity.getSupportFragmentManager(), "PDFListItemMenuBottomSheet");
                return Unit.INSTANCE;
            }
            case 3: {
                SearchActivity activity = (SearchActivity) this.owner;
                Pdf pdf = (Pdf) item;
                int index = ((Number) position).intValue();
                PDFListItemMenuBottomSheet sheet = PDFListItemMenuBottomSheet.newInstance(pdf, false, false);
                // The search screen gets its own listener class, bound to the same row index.
                sheet.clickListener = new SearchResultMenuListener(activity, index);
                sheet.show(activity.getSupportFragmentManager(), "PDFListItemMenuBottomSheet");
                return Unit.INSTANCE;
            }
            case 2: {
                FolderActivity activity = (FolderActivity) this.owner;
                Pdf pdf = (Pdf) item;
                int index = ((Number) position).intValue();
                PDFListItemMenuBottomSheet sheet = PDFListItemMenuBottomSheet.newInstance(pdf, false, false);
                // Same as the other cases, but results go to FolderActivity through
                // FolderItemMenuListener.
                sheet.clickListener = new FolderItemMenuListener(activity, index);
                sheet.show(activity.getSupportFragmentManager(), "PDFListItemMenuBottomSheet");
                return Unit.INSTANCE;
            }
            // Unknown kinds still return Unit and show nothing.
            default:
                return Unit.INSTANCE;
        }
    }
}
