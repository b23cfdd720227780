/*
 * Renders one PDF page for reflow on a worker thread and hands the result to the UI through the
 * renderer's handler. The renderer's PDF core and document are read under its lock, and the page
 * is rendered, scaled into the shared page cache, and possibly rendered again wider. Before each
 * expensive step and before delivery, the task checks whether its request is stale; if it is, it
 * frees what it holds and notifies the renderer instead. A failed render posts a mode 1
 * ReflowResultTask, and a success posts a ReflowPostAction carrying the scaled page.
 */
package pdfviewer.render;

import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.util.Log;

import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.util.Size;

import reflowui.ReflowPostAction;
import pagecache.SizeLimitedCache;
import callbacks.PageCallback;
import document.PdfDocumentRef;
import scaling.ScaledPage;

public final class ReflowPageTask implements Runnable {

    public final PageRenderer renderer;
    public final int pageIndex;
    public final CacheSettings settings;
    public final boolean invertColors;
    public final SizeLimitedCache pageCache;
    public final PageCallback pageTarget;
    public final CancellationSignal cancelSignal;

    public ReflowPageTask(
            PageRenderer renderer,
            int pageIndex,
            CacheSettings settings,
            boolean invertColors,
            SizeLimitedCache pageCache,
            PageCallback pageTarget,
            CancellationSignal cancelSignal) {
        this.renderer = renderer;
        this.pageIndex = pageIndex;
        this.settings = settings;
        this.invertColors = invertColors;
        this.pageCache = pageCache;
        this.pageTarget = pageTarget;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public final void run() {
        if (renderer.isStale(pageIndex, cancelSignal, pageTarget)) {
            renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
            return;
        }
        PdfiumCore pdfiumCore;
        PdfDocumentRef documentRef;
        // Both references are read in one locked block so the pair comes from a single snapshot of
        // the renderer.
        synchronized (renderer.lock) {
            pdfiumCore = renderer.pdfiumCore;
            documentRef = renderer.documentRef;
        }
        // Without a core or document nothing can render, so the signal is cancelled and the
        // request is reported as stale.
        if (pdfiumCore == null || documentRef == null) {
            cancelSignal.cancel();
            renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
            return;
        }
        RenderedReflowPage renderedPage = null;
        try {
            pdfiumCore.loadPage(documentRef, pageIndex);
            Size pageSize = pdfiumCore.getPageSize(documentRef, pageIndex);
            if (pageSize.width > 0 && pageSize.height > 0) {
                // The requested width never drops below the base width: with baseWidth 600 and
                // scaleFactor 1.5 it is max(600, 900) = 900, and with scaleFactor 0.8 it is
                // max(600, 480) = 600.
                int requestedWidth = Math.max(settings.baseWidth,
                        Math.round(settings.baseWidth * settings.scaleFactor));
                int targetWidth = PageRenderer.computeTargetWidth(pageSize, settings, requestedWidth);
                renderedPage = PageRenderer.renderReflowBitmap(pdfiumCore, documentRef, pageIndex,
                        pageSize, targetWidth, settings, invertColors);
            }
        } catch (Throwable throwable) {
            Log.w("ReflowPageTask", "Unable to render page " + pageIndex + " for reflow", throwable);
        }
        // The page stays null after a non-positive page size, a thrown error, or a null render. A
        // cancelled request counts as stale, and any other failure posts mode 1, which shows the
        // failure text.
        if (renderedPage == null) {
            if (cancelSignal.isCanceled()) {
                renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
            } else {
                renderer.handler.post(new ReflowResultTask(pageTarget, pageIndex, cancelSignal, 1));
            }
            return;
        }
        // Rendering can take long, so staleness is checked again and the unused bitmap is recycled
        // before returning.
        if (renderer.isStale(pageIndex, cancelSignal, pageTarget)) {
            ((Bitmap) renderedPage.bitmap).recycle();
            renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
            return;
        }

        ScaledPage scaledPage;
        try {
            try {
                scaledPage = PageRenderer.scaleBitmap(pageCache, (Bitmap) renderedPage.bitmap,
                        settings, cancelSignal);
                // Re-render at a larger width when the scale factor exceeds the threshold
                if (scaledPage.scale > 1.08F) {
                    int retryBaseWidth = Math.round(renderedPage.width
                            * scaledPage.scale * 1.12F);
                    int retryTargetWidth = PageRenderer.computeTargetWidth(
                            (Size) renderedPage.pageSize, settings, retryBaseWidth);
                    // The retry happens only when the computed width grows past the current
                    // render; otherwise the first scaled page is kept.
                    if (retryTargetWidth > renderedPage.width) {
                        RenderedReflowPage retryPage = PageRenderer.renderReflowBitmapWidth(
                                pdfiumCore, documentRef, pageIndex, settings, invertColors,
                                PageRenderer.computeTargetWidth((Size) renderedPage.pageSize, settings,
                                        Math.round(renderedPage.width * scaledPage.scale
                                                * 1.12F)));
                        if (retryPage != null) {
                            // The first scaled page and its source bitmap are freed before the
                            // retry page replaces them.
                            scaledPage.release();
                            ((Bitmap) renderedPage.bitmap).recycle();
                            renderedPage = retryPage;
                            if (renderer.isStale(pageIndex, cancelSignal, pageTarget)) {
                                renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
                                return;
                            }
                            scaledPage = PageRenderer.scaleBitmap(pageCache, (Bitmap) retryPage.bitmap,
                                    settings, cancelSignal);
                        }
                    }
                }
            } catch (OperationCanceledException ignored) {
                // scaleBitmap is given the cancel signal, and a cancellation surfaces here as this
                // exception.
                renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
                return;
            }
        } finally {
            ((Bitmap) renderedPage.bitmap).recycle();
        }
        // This is the last check before delivery. A stale result releases its scaled page because
        // no one will receive it.
        if (renderer.isStale(pageIndex, cancelSignal, pageTarget)) {
            scaledPage.release();
            renderer.notifyStale(pageIndex, cancelSignal, pageTarget);
            return;
        }
        // Mode 2 delivers the scaled page on the handler's thread.
        renderer.handler.post(new ReflowPostAction(pageTarget, pageIndex, scaledPage, cancelSignal, 2));
    }
}
