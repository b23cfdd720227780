package pdfviewer.render;

/**
 * Sizes of one reflow layout: pages are shown baseWidth pixels wide, rendered at scaleFactor times
 * that, spaced by pageSpacing; loaded page images may take up to memoryLimit bytes.
 */
public final class CacheSettings {

    public final int baseWidth;
    public final float scaleFactor;
    public final int pageSpacing;
    public final long memoryLimit;
    /** White margins are cut off the page images. */
    public final boolean cropMargins;

    public CacheSettings(int baseWidth, float scaleFactor, int pageSpacing, long memoryLimit, boolean cropMargins) {
        this.baseWidth = baseWidth;
        this.scaleFactor = scaleFactor;
        this.pageSpacing = pageSpacing;
        this.memoryLimit = memoryLimit;
        this.cropMargins = cropMargins;
    }
}
