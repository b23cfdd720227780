package listeners;

import android.view.View;

import app.callbacks.ViewerCallbacks;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.pp.pdfviewer.PDFViewerActivity;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/**
 * Load-complete and load-error listener of one document load. Each load has its own generation
 * number; a listener whose load has been replaced by a newer one does nothing.
 */
public final class PageListener implements OnLoadCompleteListener, OnErrorListener {
    public final int generation;
    public final PDFViewerActivity activity;

    public PageListener(int generation, PDFViewerActivity activity) {
        this.generation = generation;
        this.activity = activity;
    }

    /**
     * The document is open: the page indicator shows its pages and the rotated layout is fitted to
     * it.
     */
    @Override
    public void loadComplete(int nbPages) {
        if (generation != activity.loadGeneration) return;
        activity.pdfLoading = true;
        activity.progressBar.setVisibility(View.GONE);
        activity.pageCount = nbPages;
        activity.updatePageIndicator();
        activity.updateRotatedContainerLayout(false);
    }

    /**
     * A failed load is reported like any other viewer error, which asks for a password when the
     * document has one.
     */
    @Override
    public void onError(Throwable error) {
        if (generation != activity.loadGeneration) return;
        activity.pdfLoading = false;
        new ViewerCallbacks(activity).onError(error);
    }
}
