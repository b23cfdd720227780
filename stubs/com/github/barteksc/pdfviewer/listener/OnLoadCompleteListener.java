// Stand-in for the PDF view library's load-complete listener: called on the main thread once a
// document is open and laid out.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
