// Stand-in for the PDF view library's error listener: called when a document cannot be opened or a
// page cannot be rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
