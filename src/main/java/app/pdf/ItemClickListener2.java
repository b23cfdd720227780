package app.pdf;

import android.view.View;

import app.compat.FileUtils;
import models.Pdf;

/**
 * While selection is active, any click toggles the row's selection. Otherwise mode 0 passes the
 * item to the long-click callback, and other modes pass it to the click callback.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfViewHolder holder;
    public final int mode;

    public ItemClickListener2(PdfListAdapter pdfListAdapter, PdfViewHolder pdfViewHolder, int i) {
        this.mode = i;
        this.adapter = pdfListAdapter;
        this.holder = pdfViewHolder;
    }

    @Override
    public final void onClick(View v) {
        PdfListAdapter pdfListAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                PdfViewHolder pdfViewHolder = this.holder;
                // The position is read at click time and checked with FileUtils.isValidIndex
                // against the current item count. If the check fails, the click does nothing.
                int position = pdfViewHolder.b();
                h2.e_2 differ = pdfListAdapter.d;
                if (FileUtils.isValidIndex(differ.f.size(), position)) {
                    if (!pdfListAdapter.selectionActive) {
                        mb.q_2 itemLongClickListener = pdfListAdapter.itemLongClickListener;
                        // A missing callback or a negative position makes the click do nothing.
                        if (itemLongClickListener != null && position >= 0) {
                            Object item = differ.f.get(position);
                            nb.i_2.d(item, "get(...)");
                            // listType tells the callback which list the item came from.
                            itemLongClickListener.d(item, position, pdfListAdapter.listType);
                            return;
                        }
                        return;
                    }
                    pdfListAdapter.toggleSelection(position);
                    break;
                }
                break;
            default:
                nb.i_2.e(this.holder, "pdfViewHolder");
                int clickedPosition = this.holder.b();
                h2.e_2 clickDiffer = pdfListAdapter.d;
                // The same check as mode 0, so a row whose position no longer matches an item is
                // ignored.
                if (FileUtils.isValidIndex(clickDiffer.f.size(), clickedPosition)) {
                    if (!pdfListAdapter.selectionActive) {
                        Pdf model = (Pdf) clickDiffer.f.get(clickedPosition);
                        mb.p_2 itemClickListener = pdfListAdapter.itemClickListener;
                        if (itemClickListener != null) {
                            // The callback gets the Pdf together with its position at click time.
                            nb.i_2.b(model);
                            itemClickListener.h(model, clickedPosition);
                            return;
                        }
                        return;
                    }
                    pdfListAdapter.toggleSelection(clickedPosition);
                    break;
                }
                break;
        }
    }
}
