package pdfviewer.render;

/** A rendered reflow page: its width in pixels, its Bitmap and the page Size. */
public final class RenderedReflowPage {

    public final int width;
    public final Object bitmap;
    public final Object pageSize;

    public RenderedReflowPage(int width, Object bitmap, Object pageSize) {
        this.width = width;
        this.bitmap = bitmap;
        this.pageSize = pageSize;
    }
}
