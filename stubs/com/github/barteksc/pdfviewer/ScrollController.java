// Stand-in for the PDF view library's animation manager: the fling of the document.
package com.github.barteksc.pdfviewer;

import android.widget.OverScroller;

public final class ScrollController {

    public final OverScroller scroller;

    /** True while scroller runs a fling that PDFView follows. */
    public boolean flinging;

    public ScrollController(OverScroller scroller) {
        this.scroller = scroller;
    }
}
