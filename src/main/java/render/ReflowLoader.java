// Stand-in for the PDF view fork's reflow configurator: the settings and listeners of one load of a
// document into a PDFReflowView, which PDFReflowView.load starts.
package render;

import com.github.barteksc.pdfviewer.PDFReflowView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.source.DocumentSource;

import app.callbacks.ViewerCallbacks;

public class ReflowLoader {

    public final PDFReflowView view;
    public final DocumentSource source;

    public String password;
    /** Cuts the white margins off the pages. */
    public boolean enabled;
    /** Text size in dp; pages are rendered textSize / 15 times the view's width. */
    public float textSize = 15.0F;
    /** Space on each side of the pages, in dp. */
    public int padding;
    /** Its activity is told the page count once the pages are laid out. */
    public ViewerCallbacks loadCompleteListener;
    public OnErrorListener errorListener;

    public ReflowLoader(PDFReflowView view, DocumentSource source) {
        this.view = view;
        this.source = source;
    }
}
