/*
 * Holds one quote row's views and the model last bound to it. A click goes to an ItemClickListener
 * built with this holder and its adapter. A long press toggles the quote's id in the adapter's
 * shared selection set, rebinds the row and tells the toolbar.
 */
package quotes;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.ItemClickListener;
import com.pp.pdfviewer.R;
import kotlin.jvm.internal.Intrinsics;
import models.QuoteModel;

import java.util.Set;

public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public final QuotesAdapter adapter;
    public final TextView pageView;
    public final TextView textView;
    public final CardView cardView;
    public final View itemView;

    /**
     * Set on bind and cleared on recycle; null means there is nothing to select.
     */
    public QuoteModel model;
    /**
     * -1 until bound and again after recycling.
     */
    public int position;

    public QuoteViewHolder(QuotesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
        this.cardView = view.findViewById(R.id.pdf_list_pdf_search_result_container);
        this.textView = view.findViewById(R.id.quote_item_text);
        this.pageView = view.findViewById(R.id.quote_item_page);
        this.position = -1;
        // The click handler receives both this holder and the adapter.
        view.setOnClickListener(new ItemClickListener(5, this, adapter));
        view.setOnLongClickListener(new QuoteLongClickListener(this));
    }

    /**
     * The same id is added on one call and removed on the next, so two long presses restore the
     * start state. Selection lives in the adapter, keyed by quote id rather than row, so it
     * survives list updates.
     */
    public final void toggleSelection(QuoteModel quoteModel) {
        Intrinsics.checkNotNullParameter(quoteModel, "model");
        QuotesAdapter quotesAdapter = this.adapter;
        Set<Integer> set = quotesAdapter.selectedIds;
        int quoteId = quoteModel.id;
        if (set.contains(Integer.valueOf(quoteId))) {
            set.remove(Integer.valueOf(quoteId));
        } else {
            set.add(Integer.valueOf(quoteId));
        }
        // Only this row is rebound, to update its background. Its current position is asked of
        // the list, as rows above may have been inserted or removed since it was bound.
        quotesAdapter.notifyItemChanged(getBindingAdapterPosition());
        // Runs after the rebind, so the toolbar's count already includes this change.
        QuotesToolbarUpdater quotesToolbarUpdater = quotesAdapter.onSelectionChanged;
        if (quotesToolbarUpdater != null) {
            quotesToolbarUpdater.invoke();
        }
    }
}
