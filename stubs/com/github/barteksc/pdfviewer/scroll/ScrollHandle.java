// Stand-in for the PDF view library's scroll handle: a view that PDFView places over itself, shows
// the position in the document and the current page, and lets the user drag through the document.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Position in the document, 0 at the start and 1 at the end. */
    void setScroll(float scroll);

    /** Adds the handle to the view; called once the document is loaded. */
    void setupLayout(PDFView pdfView);

    /** The current page, counted from 1. */
    void setPageNum(int pageNum);
}
