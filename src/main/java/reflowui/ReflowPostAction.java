package reflowui;

import android.os.CancellationSignal;

import com.github.barteksc.pdfviewer.PDFReflowView;

import callbacks.PageCallback;
import pdfviewer.render.PageHolder;
import pdfviewer.render.PageLoader;
import pdfviewer.render.RenderSettings;
import scaling.ScaledPage;

/**
 * Reflow step run on the reflow view's main-thread handler. Kind 1 (view, load index, settings,
 * error) reports a load that failed, if it is still the view's latest; kind 2 (page request, row
 * index, page image, signal) shows a rendered page in its row, if the request is still the row's.
 */
public final class ReflowPostAction implements Runnable {

    public final Object target;
    public final int index;
    public final Object value;
    public final Object extra;
    public final int kind;

    public ReflowPostAction(Object target, int index, Object value, Object extra, int kind) {
        this.target = target;
        this.index = index;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PDFReflowView view = (PDFReflowView) target;
                RenderSettings settings = (RenderSettings) value;
                if (index != view.loadIndex || settings.errorListener == null) return;
                settings.errorListener.onError((Throwable) extra);
                return;
            }
            default: {
                PageCallback callback = (PageCallback) target;
                ScaledPage page = (ScaledPage) value;
                PageLoader loader = (PageLoader) callback.loader;
                if (!loader.isCurrentPage(callback.index) || index < 0 || index >= loader.pages.size()) {
                    page.release();
                    return;
                }
                PageHolder holder = loader.pages.get(index);
                if (holder.pendingSignal != (CancellationSignal) extra) {
                    page.release();
                    return;
                }
                holder.loading = false;
                holder.pendingSignal = null;
                holder.failed = false;
                holder.showPage(page);
                loader.scheduleUpdate();
                return;
            }
        }
    }
}
