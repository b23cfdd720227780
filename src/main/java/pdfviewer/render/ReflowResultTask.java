/*
 * Finishes a reflow request on the handler thread by updating the matching PageHolder in the
 * loader's page list. It acts only when the callback's page is the loader's current page, the
 * index is inside the list, and the holder still holds this exact cancel signal, so results from
 * superseded requests are dropped. Mode 0 clears loading and restores the page label unless
 * content or a failure is already shown; any other mode marks the holder failed and shows an
 * error.
 */
package pdfviewer.render;

import android.os.CancellationSignal;
import android.widget.TextView;

import java.util.List;

import callbacks.PageCallback;

public final class ReflowResultTask implements Runnable {

    /**
     * 0 selects the label-restore branch and any other value selects the failure branch;
     * ReflowPageTask posts 1.
     */
    public final int mode;
    public final PageCallback target;
    public final int index;
    public final CancellationSignal cancelSignal;

    public ReflowResultTask(PageCallback target, int index, CancellationSignal cancelSignal, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PageCallback callback = this.target;
                PageLoader loader = (PageLoader) callback.loader;
                int pageIndex = callback.index;
                List<PageHolder> pages = loader.pages;
                if (!loader.isCurrentPage(pageIndex)) {
                    return;
                }
                int idx = index;
                if (idx < 0 || idx >= pages.size()) {
                    return;
                }
                PageHolder holder = pages.get(idx);
                // Reference comparison makes sure only the request that set pendingSignal can
                // finish the holder.
                if (holder.pendingSignal != cancelSignal) {
                    return;
                }
                TextView textView = holder.textView;
                // Loading is cleared before the content check, so the holder stops loading even
                // when it returns early.
                holder.loading = false;
                holder.pendingSignal = null;
                if (holder.bitmap != null || holder.failed) {
                    return;
                }
                textView.setText(PageHolder.pageLabel(holder.pageIndex));
                holder.bindLabel(textView);
                break;
            }
            default: {
                PageCallback callback = this.target;
                PageLoader loader = (PageLoader) callback.loader;
                int pageIndex = callback.index;
                List<PageHolder> pages = loader.pages;
                if (!loader.isCurrentPage(pageIndex)) {
                    return;
                }
                int idx = index;
                if (idx < 0 || idx >= pages.size()) {
                    return;
                }
                PageHolder holder = pages.get(idx);
                if (holder.pendingSignal != cancelSignal) {
                    return;
                }
                holder.loading = false;
                holder.pendingSignal = null;
                holder.failed = true;
                TextView textView = holder.textView;
                // pageIndex is zero-based, so index 0 shows "Unable to reflow page 1".
                textView.setText("Unable to reflow page " + (holder.pageIndex + 1));
                holder.bindLabel(textView);
                break;
            }
        }
    }
}
