// Stand-in for the PDF view library's link handler: called when a link on a page is tapped.
package com.github.barteksc.pdfviewer.link;

import document.PdfLink;

public interface LinkHandler {

    void handleLinkEvent(PdfLink link);
}
