/*
 * A list entry for one quote, whose equality and hash come entirely from the wrapped QuoteItem.
 */
package quotes;

import kotlin.jvm.internal.Intrinsics;

public final class QuoteContent extends ListEntry {
    public final QuoteItem quoteItem;

    public QuoteContent(QuoteItem quoteItem) {
        // A null item is rejected here, so hashCode can call quoteItem.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(quoteItem, "quoteItem");
        this.quoteItem = quoteItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuoteContent)) {
            return false;
        }
        return Intrinsics.areEqual(this.quoteItem, ((QuoteContent) obj).quoteItem);
    }

    @Override
    public final int hashCode() {
        return this.quoteItem.hashCode();
    }

    @Override
    public final String toString() {
        return "QuoteContent(quoteItem=" + this.quoteItem + ")";
    }
}
