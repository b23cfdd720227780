package pdfviewer.render;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import app.callbacks.ViewerCallbacks;

/** Settings of one reflow load: who hears of it, and whether page images are shown inverted. */
public final class RenderSettings {

    /** Its activity is told the page count once the pages are laid out. */
    public final ViewerCallbacks callbacks;
    public final OnErrorListener errorListener;
    public final boolean invertColors;

    public RenderSettings(ViewerCallbacks callbacks, OnErrorListener errorListener, boolean invertColors) {
        this.callbacks = callbacks;
        this.errorListener = errorListener;
        this.invertColors = invertColors;
    }
}
