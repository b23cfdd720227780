package app.callbacks;

import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import models.Pdf;
import app.pdf.PdfListAdapter;
import app.compat.FileUtils;

/**
 * Menu actions for the row at a fixed position in the author's PDF list.
 */
public final class PdfMenuActionListener implements PDFListItemMenuBottomSheet.OnClickListener {
    public final AuthorPdfsActivity activity;
    public final int position;

    public PdfMenuActionListener(AuthorPdfsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPrimaryAction(Pdf pdf) {
        nb.i_2.e(pdf, "renamedPdf");
        h2.e0_2 listAdapter = this.activity.pdfAdapter;
        if (listAdapter == null) {
            nb.i_2.j("pdfAdapter");
            throw null;
        }
        // The row is refreshed only while position is still inside the adapter's list. An
        // out-of-range position is skipped silently.
        if (FileUtils.isValidIndex(listAdapter.d.f.size(), this.position)) {
            h2.m0_2 adapter = this.activity.pdfAdapter;
            if (adapter != null) {
                adapter.d(this.position);
            } else {
                nb.i_2.j("pdfAdapter");
                throw null;
            }
        }
    }

    @Override
    public final void onSecondaryAction(Pdf pdf) {
        PdfListAdapter pdfListAdapter = this.activity.pdfAdapter;
        if (pdfListAdapter != null) {
            // The secondary and quaternary actions both remove the row at position. The supplier
            // passed in returns ya.k_2.a.
            pdfListAdapter.removeItem(this.position, new DefaultValueSupplier(0));
        } else {
            nb.i_2.j("pdfAdapter");
            throw null;
        }
    }

    @Override
    public final void onTertiaryAction(Pdf pdf) {
        // The tertiary action only checks pdf and changes nothing else.
        nb.i_2.e(pdf, "pdf");
    }

    @Override
    public final void onQuaternaryAction(Pdf pdf) {
        nb.i_2.e(pdf, "deletedPdf");
        PdfListAdapter pdfListAdapter = this.activity.pdfAdapter;
        if (pdfListAdapter != null) {
            pdfListAdapter.removeItem(this.position, new DefaultValueSupplier(0));
        } else {
            nb.i_2.j("pdfAdapter");
            throw null;
        }
    }
}
