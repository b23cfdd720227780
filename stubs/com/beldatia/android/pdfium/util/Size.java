// Stand-in for the pdfium library's integer size (PdfiumAndroid's util.Size): a page size in pixels.
package com.beldatia.android.pdfium.util;

public class Size {

    public final int width;

    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
