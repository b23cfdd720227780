// Stand-in for the PDF view library's rendered page part: a bitmap of a region of a page.
package model;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class RenderResult {

    public final int page;

    public final Bitmap bitmap;

    /** The region of the page the bitmap shows, as fractions of the page size. */
    public final RectF bounds;

    public final boolean thumbnail;

    /** Order of the request the part was rendered for; a higher one is newer. */
    public final int cacheOrder;

    public RenderResult(int page, Bitmap bitmap, RectF bounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }
}
