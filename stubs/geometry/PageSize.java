// Stand-in for the pdfium library's float size (PdfiumAndroid's util.SizeF): a page size in pixels.
package geometry;

public class PageSize {

    public final float width;

    public final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
