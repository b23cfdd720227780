package pagecache;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Iterator;

/** Pool of released reflow page bitmaps for reuse, holding at most maxSize of them. */
public final class SizeLimitedCache {

    public final int maxSize;
    private final ArrayDeque<Bitmap> bitmaps = new ArrayDeque<>();

    public SizeLimitedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /** A mutable bitmap of the size, from the pool when one is there. Its content is undefined. */
    public synchronized Bitmap obtain(int width, int height) {
        Iterator<Bitmap> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                iterator.remove();
                return bitmap;
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Takes a bitmap back; the oldest is recycled when the pool is full. */
    public synchronized void release(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        bitmaps.addLast(bitmap);
        while (bitmaps.size() > maxSize) bitmaps.removeFirst().recycle();
    }
}
