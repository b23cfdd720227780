// Stand-in for the PDF view library's Constants: the settings the app sets before a document is
// loaded.
package com.github.barteksc.pdfviewer.util;

public class Constants {

    /** Size of page thumbnails relative to the full page. */
    public static float THUMBNAIL_RATIO = 0.3f;
}
