package callbacks;

import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import com.pp.pdfviewer.fragments.PdfListFragment;
import com.pp.pdfviewer.fragments.ShowPdfMenuBottomSheetListener;

import app.pdf.FileCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import models.Pdf;

/**
 * Item callback of a PDF list, chosen by kind; it receives the row's Pdf and its position.
 * Kind 4: a row of PdfListFragment; opens the item menu, whose results go back to the fragment
 * for that position.
 */
public final class PdfClickCallback implements Function2 {
    public final int kind;
    public final Object owner;

    public PdfClickCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object item, Object position) {
        switch (this.kind) {
            case 4: {
                PdfListFragment fragment = (PdfListFragment) this.owner;
                Pdf pdf = (Pdf) item;
                int index = ((Number) position).intValue();
                PDFListItemMenuBottomSheet sheet = PDFListItemMenuBottomSheet.newInstance(pdf,
                        fragment.fileMode == FileCategory.RECENT, fragment.fileMode == FileCategory.STARRED);
                sheet.clickListener = new ShowPdfMenuBottomSheetListener(fragment, index);
                sheet.show(fragment.getParentFragmentManager(), "PDFListItemMenuBottomSheet");
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
