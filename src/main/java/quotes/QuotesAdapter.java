/*
 * Shows chapter headers and quotes in one list, using view type 0 for ChapterHeader and 1 for
 * QuoteContent. Selection is a set of quote ids held here and shared with each QuoteViewHolder,
 * which toggles it. onBindViewHolder colors a row by that set, and getSelectedItems maps the set
 * back to items in the current list. Every change to the set calls onSelectionChanged, which
 * redraws the toolbar.
 */
package quotes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import models.QuoteModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class QuotesAdapter extends ListAdapter<ListEntry, RecyclerView.ViewHolder> {
    public final QuoteSource quoteSource;
    public final QuotesToolbarUpdater onSelectionChanged;
    /**
     * Keeps insertion order, but getSelectedItems returns items in list order, not in the order
     * they were selected.
     */
    public final LinkedHashSet<Integer> selectedIds;

    public QuotesAdapter(QuoteSource quoteSource, QuotesToolbarUpdater onSelectionChanged) {
        super(QuoteDiffUtil.itemDiffCallback);
        this.quoteSource = quoteSource;
        this.onSelectionChanged = onSelectionChanged;
        this.selectedIds = new LinkedHashSet<>();
    }

    public final void clearSelection() {
        LinkedHashSet<Integer> linkedHashSet = this.selectedIds;
        linkedHashSet.clear();
        // Every row is rebound, since any of them may have carried the selected background.
        notifyDataSetChanged();
        QuotesToolbarUpdater quotesToolbarUpdater = this.onSelectionChanged;
        if (quotesToolbarUpdater != null) {
            quotesToolbarUpdater.invoke();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        ListEntry listEntry = getCurrentList().get(position);
        if (listEntry instanceof ChapterHeader) {
            return 0;
        }
        if (listEntry instanceof QuoteContent) {
            return 1;
        }
        // Any other ListEntry subclass throws here and in onBindViewHolder.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Keeps only quote rows, takes their items, then keeps those whose model id is selected. With
     * rows [header, quote 4, quote 7] and selection {7, 9}, the result is [item of quote 7]. An id
     * with no row in the current list is left out, so the size can be smaller than selectedIds.
     */
    public final ArrayList getSelectedItems() {
        Iterable iterable = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(iterable, "getCurrentList(...)");
        ArrayList quoteRows = new ArrayList();
        for (Object entry : iterable) {
            if (entry instanceof QuoteContent) {
                quoteRows.add(entry);
            }
        }
        // Sized from the row count, with 10 used only if that is not known.
        ArrayList quoteItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(quoteRows, 10));
        Iterator it = quoteRows.iterator();
        while (it.hasNext()) {
            quoteItems.add(((QuoteContent) it.next()).quoteItem);
        }
        ArrayList selected = new ArrayList();
        Iterator itemIterator = quoteItems.iterator();
        while (itemIterator.hasNext()) {
            Object next = itemIterator.next();
            if (this.selectedIds.contains(Integer.valueOf(((QuoteItem) next).quoteModel.id))) {
                selected.add(next);
            }
        }
        return selected;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        ListEntry listEntry = getCurrentList().get(position);
        if (listEntry instanceof ChapterHeader) {
            ((ChapterHeaderViewHolder) holderBase).titleView.setText(((ChapterHeader) listEntry).title);
        } else if (listEntry instanceof QuoteContent) {
            QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holderBase;
            QuoteItem quoteItem = ((QuoteContent) listEntry).quoteItem;
            View view = quoteViewHolder.itemView;
            Intrinsics.checkNotNullParameter(quoteItem, "model");
            QuoteModel quoteModel = quoteItem.quoteModel;
            quoteViewHolder.model = quoteModel;
            quoteViewHolder.position = position;
            quoteViewHolder.textView.setText(quoteModel.text);
            // Pages are shown counting from 1: a stored page of 0 appears as "1".
            quoteViewHolder.pageView.setText(String.valueOf(quoteModel.page + 1));
            // The color is chosen on every bind, so a rebind after a toggle is enough to update
            // it.
            quoteViewHolder.cardView.setCardBackgroundColor(quoteViewHolder.adapter.selectedIds.contains(Integer.valueOf(quoteModel.id)) ? view.getContext().getColor(R.color.colorSelectedPDFs) : view.getContext().getColor(R.color.main_background));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holderBase = null;
        if (viewType == 0) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View headerView = inflater.inflate(R.layout.list_item_chapter_header, parent, false);
            Intrinsics.checkNotNull(headerView);
            holderBase = new ChapterHeaderViewHolder(headerView);
        } else if (viewType == 1) {
            View quoteView = inflater.inflate(R.layout.list_item_quote, parent, false);
            Intrinsics.checkNotNull(quoteView);
            holderBase = new QuoteViewHolder(this, quoteView);
        } else {
            // Only types 0 and 1 come from getItemViewType, so this branch is for any other value.
            throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        return holderBase;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holderBase) {
        Intrinsics.checkNotNullParameter(holderBase, "holder");
        if (holderBase instanceof QuoteViewHolder) {
            QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holderBase;
            // With model cleared, a long press on a recycled holder has nothing to toggle and
            // returns false.
            quoteViewHolder.model = null;
            quoteViewHolder.position = -1;
            quoteViewHolder.textView.setText("");
            quoteViewHolder.pageView.setText("");
        }
    }
}
