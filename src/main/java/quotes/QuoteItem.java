/*
 * Pairs a quote's model with its chapter text; two items are equal only when both parts are equal.
 */
package quotes;

import kotlin.jvm.internal.Intrinsics;

import models.QuoteModel;

public final class QuoteItem {
    public final QuoteModel quoteModel;
    /**
     * May be null; equals and hashCode both accept that.
     */
    public final String chapterText;

    public QuoteItem(QuoteModel quoteModel, String chapterText) {
        this.quoteModel = quoteModel;
        this.chapterText = chapterText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuoteItem)) {
            return false;
        }
        QuoteItem quoteItem = (QuoteItem) obj;
        if (!Intrinsics.areEqual(this.quoteModel, quoteItem.quoteModel)) {
            return false;
        }
        return Intrinsics.areEqual(this.chapterText, quoteItem.chapterText);
    }

    @Override
    public final int hashCode() {
        // The hash is the model hash times 31 plus the text hash, with null text counting as 0: a
        // model hash of 2 with null text gives 62.
        int hashCode = this.quoteModel.hashCode() * 31;
        String chapterText = this.chapterText;
        return hashCode + (chapterText == null ? 0 : chapterText.hashCode());
    }

    @Override
    public final String toString() {
        return "QuoteItem(quoteModel=" + this.quoteModel + ", chapterText=" + this.chapterText + ")";
    }
}
