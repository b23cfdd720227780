/*
 * Long-pressing a quote row toggles that quote's selection.
 */
package quotes;

import android.view.View;

import models.QuoteModel;

public final class QuoteLongClickListener implements View.OnLongClickListener {
    public final QuoteViewHolder owner;

    public QuoteLongClickListener(QuoteViewHolder quoteViewHolder) {
        this.owner = quoteViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        QuoteViewHolder quoteViewHolder = this.owner;
        QuoteModel quoteModel = quoteViewHolder.model;
        // A holder with no model (never bound, or recycled) does not consume the press.
        if (quoteModel == null) {
            return false;
        }
        quoteViewHolder.toggleSelection(quoteModel);
        // Returning true consumes the press.
        return true;
    }
}
