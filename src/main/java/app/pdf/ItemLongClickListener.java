/*
 * Starts or extends multi-selection on a PDF row: a long press on a row whose position is valid
 * turns selection mode on and toggles that row's selected state.
 */
package app.pdf;

import android.view.View;

import app.compat.FileUtils;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final PdfListAdapter adapter;
    public final PdfViewHolder holder;

    public ItemLongClickListener(PdfListAdapter pdfListAdapter, PdfViewHolder pdfViewHolder) {
        this.adapter = pdfListAdapter;
        this.holder = pdfViewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        PdfListAdapter pdfListAdapter = this.adapter;
        // The binding position can be RecyclerView.NO_POSITION while the list is changing, so it
        // is checked against the current list size first.
        int position = this.holder.getBindingAdapterPosition();
        if (FileUtils.isValidIndex(pdfListAdapter.getCurrentList().size(), position)) {
            if (!pdfListAdapter.selectionActive) {
                pdfListAdapter.selectionActive = true;
            }
            pdfListAdapter.toggleSelection(position);
        }
        // Consumed even for a rejected position, so no click is delivered after the long press.
        return true;
    }
}
