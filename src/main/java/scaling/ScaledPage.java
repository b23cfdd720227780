package scaling;

import android.graphics.Bitmap;

import pagecache.SizeLimitedCache;

/**
 * A reflow page image sized to the view. scale is how much the page's content was enlarged to
 * reach that size; above 1 the page is worth rendering again at a larger width.
 */
public final class ScaledPage {

    public final Bitmap bitmap;
    public final float scale;
    private final SizeLimitedCache pool;

    public ScaledPage(Bitmap bitmap, float scale, SizeLimitedCache pool) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.pool = pool;
    }

    public long size() {
        return bitmap.getByteCount();
    }

    /** Gives the bitmap back to the pool. */
    public void release() {
        pool.release(bitmap);
    }
}
