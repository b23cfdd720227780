/*
 * Shared diff callback that QuotesAdapter hands to its ListAdapter base.
 */
package quotes;

import app.pdf.ItemDiffCallback;

public abstract class QuoteDiffUtil {
    public static final ItemDiffCallback itemDiffCallback = new ItemDiffCallback(2);
}
