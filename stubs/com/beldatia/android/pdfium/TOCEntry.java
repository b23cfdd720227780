// Stand-in for the pdfium fork's table-of-contents entry, which the native outline walk fills: one
// outline item, flattened in outline order with its depth.
package com.beldatia.android.pdfium;

public class TOCEntry {

    public String title;

    /** Depth in the outline, 0 for a top-level item. */
    public int level;

    /** Target page index, -1 when the item has no page. */
    public long pageIndex;

    /** Target position on the page, in page coordinates (points, y up). */
    public float x;

    public float y;
}
