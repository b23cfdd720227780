/*
 * Handles the actions of PDFListItemMenuBottomSheet for one row of a PdfListFragment by updating
 * that fragment's adapter, which means redrawing the row, reloading the list or removing the row.
 */
package com.pp.pdfviewer.fragments

import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet.OnClickListener
import app.pdf.listeners.VisibilityCallable
import models.Pdf
import app.pdf.FileCategory
import app.compat.FileUtils

class ShowPdfMenuBottomSheetListener(private val fragment: PdfListFragment,
    private val position: Int) : OnClickListener {

    override fun onPrimaryAction(renamedPdf: Pdf) {
        val size = fragment.pdfAdapter!!.currentList.size
        // The stored position is redrawn only if it is still in range.
        if (FileUtils.isValidIndex(size, this.position)) {
            fragment.pdfAdapter!!.notifyItemChanged(this.position)
        }
    }

    override fun onSecondaryAction(pdf: Pdf) {
        fragment.loadPdfs()
    }

    override fun onTertiaryAction(pdf: Pdf) {
        val size = fragment.pdfAdapter!!.currentList.size
        // The row is found again by its Pdf, as the list may have changed while the sheet was open.
        val index = fragment.pdfAdapter!!.currentList.indexOf(pdf)
        // The row is removed only from the STARRED list.
        if (FileUtils.isValidIndex(size, index) && fragment.fileMode == FileCategory.STARRED) {
            fragment.pdfAdapter!!.removeItem(index, VisibilityCallable(fragment, 2))
        }
    }

    override fun onQuaternaryAction(deletedPdf: Pdf) {
        // The deleted Pdf's row is looked up by indexOf.
        fragment.pdfAdapter!!.removeItem(fragment.pdfAdapter!!.currentList.indexOf(deletedPdf), VisibilityCallable(fragment, 1))
    }
}
