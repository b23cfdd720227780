// Stand-in for the PDF view fork's text-selection listener: called when text is selected on a page.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.RectF;

public interface OnSelectionListener {

    /**
     * @param offset the selected characters of the page, (first index << 32) | index after the last
     * @param bounds the selection's bounds in the view's coordinates
     * @param rawX   x of the selection's start in page coordinates (points, y up)
     * @param rawY   y of the selection's start in page coordinates
     */
    void onTextSelected(String text, int page, long offset, RectF bounds, float rawX, float rawY);
}
