package app.compat;

/**
 * Kind 4: the first visible position of a list and the top offset of its view, as saved by
 * FileUtils.getScrollPosition.
 */
public final class ScrollPosition {
    public final int position;
    public final int offset;
    public final int kind;

    public ScrollPosition(int position, int offset, int kind) {
        this.position = position;
        this.offset = offset;
        this.kind = kind;
    }
}
