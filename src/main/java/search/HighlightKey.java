package search;

/**
 * A saved quote's highlight on a page: offset is the quote's selection id, page its 0-based page.
 */
public final class HighlightKey {
    public final long offset;
    public final int page;

    public HighlightKey(long offset, int page) {
        this.offset = offset;
        this.page = page;
    }
}
