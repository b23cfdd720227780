package pdfviewer.render;

/**
 * Step of a reflow PageLoader. Kind 1 loads the pages in view and one on each side, drops images far
 * from it, and schedules the next step; kind 0 follows a restored scroll position.
 */
public final class UpdateTask implements Runnable {

    public final PageLoader loader;
    public final int kind;

    public UpdateTask(PageLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        PageLoader loader = this.loader;
        if (kind == 1) {
            if (loader.paused) return;
            loader.computeVisibleRange();
            int first = loader.firstVisiblePage;
            int last = loader.lastVisiblePage;
            for (int i = first; i <= last; i++) loader.loadPage(i);
            loader.loadPage(last + 1);
            loader.loadPage(first - 1);
            loader.trimCache(first - 1, last + 1);
        }
        loader.scheduleUpdate();
    }
}
