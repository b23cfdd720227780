package pdfviewer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CancellationSignal;
import android.os.Handler;

import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.util.Size;
import com.github.barteksc.pdfviewer.source.DocumentSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.DispatchRunnable;
import callbacks.PageCallback;
import document.PdfDocumentRef;
import pagecache.SizeLimitedCache;
import reflow.ReflowRequest;
import scaling.ScaledPage;

/**
 * The document of one reflow load and the threads that open it and render its pages. Results go to
 * handler, the reflow view's main-thread handler.
 */
public final class PageRenderer {

    /** Widest page image rendered for reflow, in pixels. */
    private static final int MAX_WIDTH = 3000;
    /** Most pixels of one rendered page image. */
    private static final int MAX_PIXELS = 3000 * 4000;

    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Object lock = new Object();
    public final Handler handler;
    public PdfiumCore pdfiumCore;
    public PdfDocumentRef documentRef;
    private volatile boolean cancelled;

    public PageRenderer(Handler handler) {
        this.handler = handler;
    }

    /**
     * Opens the document off the main thread; then posts the page sizes, or the error, to handler
     * for the request's view.
     */
    public void open(Context context, DocumentSource source, String password, ReflowRequest request) {
        executor.execute(() -> {
            try {
                PdfiumCore core = new PdfiumCore(context);
                PdfDocumentRef doc = source.createDocument(context, core, password);
                Size[] sizes = new Size[core.getPageCount(doc)];
                for (int i = 0; i < sizes.length; i++) sizes[i] = core.getPageSize(doc, i);
                synchronized (lock) {
                    if (cancelled) {
                        core.closeDocument(doc);
                        return;
                    }
                    pdfiumCore = core;
                    documentRef = doc;
                }
                handler.post(new DispatchRunnable(this, request, sizes, 10));
            } catch (Throwable t) {
                handler.post(new DispatchRunnable(this, request, t, 9));
            }
        });
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the renderer: no more results, and the document is closed. */
    public void cancel() {
        synchronized (lock) {
            if (cancelled) return;
            cancelled = true;
            final PdfiumCore core = pdfiumCore;
            final PdfDocumentRef doc = documentRef;
            pdfiumCore = null;
            documentRef = null;
            if (core != null) executor.execute(() -> core.closeDocument(doc));
        }
        executor.shutdown();
    }

    /** True when a page request no longer matters: the renderer or the request was stopped, or its loader moved on. */
    public boolean isStale(int pageIndex, CancellationSignal signal, PageCallback target) {
        return cancelled || signal.isCanceled() || !((PageLoader) target.loader).isCurrentPage(target.index);
    }

    /** Ends a request that brought nothing; its row gets its label back. */
    public void notifyStale(int pageIndex, CancellationSignal signal, PageCallback target) {
        handler.post(new ReflowResultTask(target, pageIndex, signal, 0));
    }

    public void onRenderRejected(int pageIndex, CancellationSignal signal, PageCallback target) {
        notifyStale(pageIndex, signal, target);
    }

    /** The requested width, kept within the largest page image allowed for the page's proportions. */
    public static int computeTargetWidth(Size pageSize, CacheSettings settings, int requestedWidth) {
        int width = Math.min(requestedWidth, MAX_WIDTH);
        if (pageSize.width > 0 && pageSize.height > 0) {
            int byPixels = (int) Math.sqrt((double) MAX_PIXELS * pageSize.width / pageSize.height);
            width = Math.min(width, byPixels);
        }
        return Math.max(1, width);
    }

    /** Renders the whole page targetWidth pixels wide, inverted when asked; null when there is nothing to render. */
    public static RenderedReflowPage renderReflowBitmap(PdfiumCore core, PdfDocumentRef doc, int pageIndex,
                                          Size pageSize, int targetWidth, CacheSettings settings, boolean invertColors) {
        if (pageSize.width <= 0 || pageSize.height <= 0 || targetWidth <= 0) return null;
        int height = Math.max(1, Math.round((float) targetWidth * pageSize.height / pageSize.width));
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, height, Bitmap.Config.ARGB_8888);
        if (doc.pagePtrs.get(pageIndex) == null) core.loadPage(doc, pageIndex);
        core.renderPageBitmap(doc, bitmap, pageIndex, 0, 0, targetWidth, height, true);
        if (invertColors) {
            Bitmap inverted = Bitmap.createBitmap(targetWidth, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0})));
            new Canvas(inverted).drawBitmap(bitmap, 0, 0, paint);
            bitmap.recycle();
            bitmap = inverted;
        }
        return new RenderedReflowPage(targetWidth, bitmap, pageSize);
    }

    public static RenderedReflowPage renderReflowBitmapWidth(PdfiumCore core, PdfDocumentRef doc, int pageIndex,
                                               CacheSettings settings, boolean invertColors, int width) {
        return renderReflowBitmap(core, doc, pageIndex, core.getPageSize(doc, pageIndex), width, settings,
                invertColors);
    }

    /**
     * Cuts the white margins off the page image when the settings ask it, and scales what is left to
     * the reflow width. Throws OperationCanceledException once the signal is cancelled.
     */
    public static ScaledPage scaleBitmap(SizeLimitedCache pool, Bitmap source, CacheSettings settings,
                                         CancellationSignal signal) {
        Rect content = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (settings.cropMargins) content = contentBounds(source, signal);
        signal.throwIfCanceled();
        int width = Math.max(1, settings.baseWidth);
        float scale = (float) width / content.width();
        int height = Math.max(1, Math.round(content.height() * scale));
        Bitmap scaled = pool.obtain(width, height);
        scaled.eraseColor(0xFFFFFFFF);
        new Canvas(scaled).drawBitmap(source, content, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return new ScaledPage(scaled, scale, pool);
    }

    /** The part of the image that is not white background, with a small margin; the whole image when it is blank. */
    private static Rect contentBounds(Bitmap bitmap, CancellationSignal signal) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        int left = width;
        int right = -1;
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            if ((y & 63) == 0) signal.throwIfCanceled();
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                boolean ink = ((pixel >> 16) & 0xFF) < 240 || ((pixel >> 8) & 0xFF) < 240 || (pixel & 0xFF) < 240;
                if (!ink) continue;
                if (top < 0) top = y;
                bottom = y;
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
        }
        if (top < 0) return new Rect(0, 0, width, height);
        int margin = Math.max(4, width / 50);
        return new Rect(Math.max(0, left - margin), Math.max(0, top - margin),
                Math.min(width, right + 1 + margin), Math.min(height, bottom + 1 + margin));
    }
}
