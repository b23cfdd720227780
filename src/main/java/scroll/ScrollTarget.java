package scroll;

/** A reflow scroll position to restore: a page, an offset into it, and the scroll it was taken at. */
public final class ScrollTarget {

    public final int page;
    public final int offset;
    public final int scrollY;

    public ScrollTarget(int page, int offset, int scrollY) {
        this.page = page;
        this.offset = offset;
        this.scrollY = scrollY;
    }
}
