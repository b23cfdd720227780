/*
 * When run, checks that the captured selection text has visible content and that the viewer can
 * still show it, then opens the selection popup with the captured values. A null, empty or
 * all-whitespace text ends without a popup.
 */
package app.callbacks;

import android.graphics.RectF;

import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;

/**
 * Posted task that shows the text selection popup with the captured page, offset, bounds and
 * position.
 */
public final class SelectionPopupRunnable implements Runnable {
    public final PDFViewerActivity activity;
    public final String text;
    public final int pageIndex;
    public final long offset;
    public final RectF bounds;
    public final float selectionX;
    public final float selectionY;

    public SelectionPopupRunnable(PDFViewerActivity activity, String text, int pageIndex, long offset, RectF bounds, float selectionX, float selectionY) {
        this.activity = activity;
        this.text = text;
        this.pageIndex = pageIndex;
        this.offset = offset;
        this.bounds = bounds;
        this.selectionX = selectionX;
        this.selectionY = selectionY;
    }

    @Override
    public final void run() {
        PDFViewerActivity activity = this.activity;
        String text = this.text;
        if (text != null) {
            int length = text.length();
            int codePoint;
            // Show the popup only when the selection holds at least one non-whitespace character.
            for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                // codePointAt reads a full surrogate pair and charCount then steps over both
                // chars, so characters outside the basic plane are tested as one code point.
                codePoint = text.codePointAt(index);
                if (!Character.isWhitespace(codePoint)) {
                    PDFView pdfView = activity.pdfView;
                    // The first visible character decides the outcome: the popup opens only if the
                    // view exists, still has a selection, and the activity is neither finishing
                    // nor destroyed. Otherwise the run ends without checking any further
                    // characters.
                    if (pdfView != null && pdfView.getHasSelection() && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.showTextSelectionPopup(text, pageIndex, offset, bounds, selectionX, selectionY);
                        return;
                    }
                    return;
                }
            }
            return;
        }
    }
}
