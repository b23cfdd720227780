// Stand-in for the PDF view library's PDFView.Configurator: the settings and listeners of one load
// of a document into a PDFView; load() starts it.
package render;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnSelectionListener;
import com.github.barteksc.pdfviewer.source.DocumentSource;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import pdfutil.FitMode;

public class PdfLoader {

    public final PDFView pdfView;
    public final DocumentSource source;

    public String password;
    public boolean annotationRendering;
    public FitMode pageFitPolicy = FitMode.WIDTH;
    public boolean fitEachPage;
    /** Space between pages, in dp. */
    public int spacing;
    public int defaultPage;
    public boolean swipeHorizontal;
    /** Gives each page at least the whole view, for paging one page at a time. */
    public boolean autoSpacing;
    /** After a scroll, the page nearest the view moves into place. */
    public boolean pageSnap;
    /** A fling moves one page. */
    public boolean pageFling;
    public ScrollHandle scrollHandle;

    public boolean nightMode;
    public float dimLevel;
    public float nightModeLevel;
    public float sepiaLevel;
    public boolean enableSelection;
    public float maxZoom = 3.0F;
    public float minZoom = 1.0F;
    public float zoomStep;

    public OnRenderListener renderListener;
    /** Run on a single tap. */
    public Runnable tapListener;
    public LinkHandler linkHandler;
    public OnLongPressListener longPressListener;
    public OnPageChangeListener pageChangeListener;
    public OnPageScrollListener pageScrollListener;
    public OnLoadCompleteListener loadCompleteListener;
    public OnErrorListener loadErrorListener;
    public OnSelectionListener selectionListener;
    public OnErrorListener pageErrorListener;

    public PdfLoader(PDFView pdfView, DocumentSource source) {
        this.pdfView = pdfView;
        this.source = source;
    }

    public void load() {
        pdfView.load(this);
    }
}
