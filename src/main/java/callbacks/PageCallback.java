package callbacks;

/**
 * Kind-switch callback target. Kind 11: a reflow page request of a PageLoader (loader), made while
 * the loader's generation was index; a result is taken only while the loader is still on it.
 */
public final class PageCallback {

    public final Object loader;
    public final int index;
    public final int kind;

    public PageCallback(Object loader, int index, int kind) {
        this.loader = loader;
        this.index = index;
        this.kind = kind;
    }
}
