/*
 * Receives the results of a PDF item's bottom-sheet menu on AuthorPdfsActivity and updates the
 * list row at the position captured at construction. The primary action redraws that row. The
 * tertiary action only null-checks its argument. Every path that reads pdfAdapter throws
 * UninitializedPropertyAccessException while the activity's adapter is unset.
 */
package app.callbacks;

import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import models.Pdf;
import app.pdf.PdfListAdapter;
import app.compat.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PdfMenuActionListener implements PDFListItemMenuBottomSheet.OnClickListener {
    public final AuthorPdfsActivity activity;
    public final int position;

    public PdfMenuActionListener(AuthorPdfsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPrimaryAction(Pdf pdf) {
        Intrinsics.checkNotNullParameter(pdf, "renamedPdf");
        PdfListAdapter listAdapter = this.activity.pdfAdapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfAdapter");
            throw null;
        }
        // notifyItemChanged runs only when FileUtils.isValidIndex accepts the stored position
        // against the current list size. The position was captured at construction and is not
        // looked up again, so rows removed since can shift it.
        if (FileUtils.isValidIndex(listAdapter.getCurrentList().size(), this.position)) {
            PdfListAdapter adapter = this.activity.pdfAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(this.position);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfAdapter");
                throw null;
            }
        }
    }

    @Override
    public final void onSecondaryAction(Pdf pdf) {
        PdfListAdapter pdfListAdapter = this.activity.pdfAdapter;
        if (pdfListAdapter != null) {
            // The secondary and quaternary actions both remove the row at position. The supplier
            // passed in returns Unit.INSTANCE.
            pdfListAdapter.removeItem(this.position, new DefaultValueSupplier(0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pdfAdapter");
            throw null;
        }
    }

    @Override
    public final void onTertiaryAction(Pdf pdf) {
        // Nothing else happens: a null pdf throws, and any other value leaves the list unchanged.
        Intrinsics.checkNotNullParameter(pdf, "pdf");
    }

    @Override
    public final void onQuaternaryAction(Pdf pdf) {
        // Unlike the secondary action, this path rejects a null pdf before removing the row.
        Intrinsics.checkNotNullParameter(pdf, "deletedPdf");
        PdfListAdapter pdfListAdapter = this.activity.pdfAdapter;
        if (pdfListAdapter != null) {
            pdfListAdapter.removeItem(this.position, new DefaultValueSupplier(0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pdfAdapter");
            throw null;
        }
    }
}
