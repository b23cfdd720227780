/*
 * Handles a tap on a PDF row in one of two modes. While the adapter's selection mode is on, a tap
 * on a valid row only toggles its selection; otherwise mode 0 forwards the row's item, its
 * position and the adapter's mode to the adapter's itemLongClickListener callback, and any other
 * mode forwards the Pdf and its position to itemClickListener. Taps on rows whose position
 * FileUtils.isValidIndex rejects, or whose callback is null, do nothing.
 */
package app.pdf;

import android.view.View;

import app.compat.FileUtils;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import models.Pdf;

public final class PdfRowClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfViewHolder holder;
    /**
     * 0 routes to itemLongClickListener, any other value to itemClickListener.
     */
    public final int mode;

    public PdfRowClickListener(PdfListAdapter pdfListAdapter, PdfViewHolder pdfViewHolder, int mode) {
        this.mode = mode;
        this.adapter = pdfListAdapter;
        this.holder = pdfViewHolder;
    }

    @Override
    public final void onClick(View v) {
        PdfListAdapter pdfListAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                PdfViewHolder pdfViewHolder = this.holder;
                // Read at click time, since the holder may now show a different row than when the
                // listener was made.
                int position = pdfViewHolder.getBindingAdapterPosition();
                List differ = pdfListAdapter.getCurrentList();
                if (FileUtils.isValidIndex(differ.size(), position)) {
                    if (!pdfListAdapter.selectionActive) {
                        Function3 itemLongClickListener = pdfListAdapter.itemLongClickListener;
                        // Besides a null callback, a negative position also skips the call.
                        if (itemLongClickListener != null && position >= 0) {
                            Object item = differ.get(position);
                            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                            // pdfListAdapter.mode tells the callback which list the item came from.
                            itemLongClickListener.invoke(item, position, pdfListAdapter.mode);
                            return;
                        }
                        return;
                    }
                    // Reached only in selection mode, where each tap adds the row to the selection
                    // or removes it.
                    pdfListAdapter.toggleSelection(position);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(this.holder, "pdfViewHolder");
                int clickedPosition = this.holder.getBindingAdapterPosition();
                List clickDiffer = pdfListAdapter.getCurrentList();
                if (FileUtils.isValidIndex(clickDiffer.size(), clickedPosition)) {
                    if (!pdfListAdapter.selectionActive) {
                        Pdf model = (Pdf) clickDiffer.get(clickedPosition);
                        Function2 itemClickListener = pdfListAdapter.itemClickListener;
                        if (itemClickListener != null) {
                            // The fetched model must be non-null before it is passed on.
                            Intrinsics.checkNotNull(model);
                            itemClickListener.invoke(model, clickedPosition);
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
