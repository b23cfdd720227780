package search;

import java.util.Objects;

import models.Pdf;
import text.TextMatch;

/**
 * One row of the content-search results: the match, the PDF it is in and the chapter of the
 * contents it falls in (null when there is none).
 */
public final class SearchResult {
    public final Pdf pdf;
    public final TextMatch match;
    public final String chapter;

    public SearchResult(Pdf pdf, TextMatch match, String chapter) {
        this.pdf = pdf;
        this.match = match;
        this.chapter = chapter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResult)) return false;
        SearchResult other = (SearchResult) o;
        return Objects.equals(pdf, other.pdf) && Objects.equals(match, other.match) && Objects.equals(chapter, other.chapter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pdf, match, chapter);
    }
}
