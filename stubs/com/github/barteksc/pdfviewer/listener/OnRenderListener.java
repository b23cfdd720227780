// Stand-in for the PDF view library's render listener: called once, when the first page images of a
// loaded document are shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {

    void onInitiallyRendered(int nbPages);
}
