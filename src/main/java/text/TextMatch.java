package text;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * One row of the content-search results: the sentence around a match on a page, with the match's
 * place in it. The viewer writes the list of these to cache/search_results.ser and the results
 * screen reads it back.
 */
public final class TextMatch implements Serializable {
    public final int pageIndex;
    // Index of the match among the page's search matches
    public final int itemIndex;
    public final String text;
    public final int matchStart;
    public final int matchEnd;
    // The highlighted text, built by the results list on first bind; not written to the cache.
    public transient SpannableString spannable;

    public TextMatch(int pageIndex, int itemIndex, String text, int matchStart, int matchEnd) {
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
        this.text = text;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
    }
}
