package recycler;

/**
 * One full-span entry of a staggered grid's span lookup. position is the adapter position it
 * covers, which PdfTaskHelper shifts when items are inserted or removed.
 */
public final class SpanItem {
    public int position;
}
