// Stand-in for the pdfium library's page link (PdfiumAndroid's PdfDocument.Link): its rectangle in
// page coordinates (points, y up), and its target page or URI.
package document;

import android.graphics.RectF;

public class PdfLink {

    public final RectF bounds;

    /** Target page index, or null for a URI link. */
    public final Integer destPageIdx;

    /** Target URI, or null for a link into the document. */
    public final String uri;

    public PdfLink(RectF bounds, Integer destPageIdx, String uri) {
        this.bounds = bounds;
        this.destPageIdx = destPageIdx;
        this.uri = uri;
    }
}
