// Stand-in for the PDF view library's scroll listener: called on every move of the document, with
// the current page and the position in the document (0 at the start, 1 at the end).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {

    void onPageScrolled(int page, float positionOffset);
}
