/*
 * Holds one PDF outline entry: its title, target page index, raw destination offsets and zoom, and
 * a list of child entries that nest the same way. The fields are public, so callers fill them
 * directly or through setValue.
 */
package com.beldatia.android.pdfium;

import androidx.annotation.Keep;

import java.util.ArrayList;

public class PdfDocument$Bookmark {

    public String title;
    public float rawXOffset;
    public float rawYOffset;
    public long pageIndex;
    public float rawZoom;

    public final ArrayList children = new ArrayList();

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("Bookmark{");
        s.append("title='");
        s.append(title);
        s.append("', pageIdx=");
        s.append(pageIndex);
        s.append(", rawXOffset=");
        s.append(rawXOffset);
        s.append(", rawYOffset=");
        s.append(rawYOffset);
        s.append(", rawZoom=");
        s.append(rawZoom);
        s.append(", childrenCount=");
        s.append(children.size());
        s.append("}");
        return s.toString();
    }

    @Keep
    public void setValue(int pageIdx, float xOffset, float yOffset, float zoom) {
        pageIndex = pageIdx;
        rawXOffset = xOffset;
        rawYOffset = yOffset;
        rawZoom = zoom;
    }
}
