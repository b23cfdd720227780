package quotes;

import kotlin.jvm.internal.Intrinsics;

import models.QuoteModel;

/**
 * Pairs a quote with its chapter text. equals and hashCode both use the two fields.
 */
public final class QuoteItem {
    public final QuoteModel quoteModel;
    public final String chapterText;

    public QuoteItem(QuoteModel quoteModel, String str) {
        this.quoteModel = quoteModel;
        this.chapterText = str;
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
        // A null chapterText hashes as 0, but a null quoteModel makes hashCode throw.
        int hashCode = this.quoteModel.hashCode() * 31;
        String str = this.chapterText;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "QuoteItem(quoteModel=" + this.quoteModel + ", chapterText=" + this.chapterText + ")";
    }
}
