// Stand-in for the PDF view fork's selection overlay: a view laid over the PDFView that draws the
// text selection with its two handles, the search matches, and the saved highlights, from the
// character rectangles PdfiumCore gives; dragging a handle moves that end of the selection. The
// selection rectangles are fractions of the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import render.SelectionPaints;
import search.PageSearchResult;
import search.TextMatch;

public class PDocSelection extends View {

    /** Character index meaning "no character". */
    public static final int NO_CHARACTER = -1;

    public final SelectionPaints paints;
    public Drawable startHandle;
    public Drawable endHandle;
    public float handleWidth;
    public float handleHeight;
    public final Paint matchPaint = new Paint();
    public final Paint highlightPaint = new Paint();
    public final Paint selectionPaint = new Paint();
    public final ArrayList<RectF> selectionRects = new ArrayList<>();
    public PDFView pdfView;

    /** Saved highlights: page, then selection offset ((first << 32) | after last), then its rectangles. */
    private final HashMap<Integer, HashMap<Long, ArrayList<RectF>>> highlights = new HashMap<>();
    private final Map<TextMatch, List<RectF>> matchRects = new IdentityHashMap<>();
    private final RectF startHandleBounds = new RectF();
    private final RectF endHandleBounds = new RectF();
    private int dragging;

    public PDocSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        paints = new SelectionPaints(this);
        paints.startHandle = new ShapeDrawable(new OvalShape());
        paints.endHandle = new ShapeDrawable(new OvalShape());
        paints.handleWidth = size;
        paints.handleHeight = size;
        startHandle = paints.startHandle;
        endHandle = paints.endHandle;
        handleWidth = size;
        handleHeight = size;
        matchPaint.setColor(0xFFFFC107);
        highlightPaint.setColor(0xFF009688);
        selectionPaint.setColor(0x443F51B5);
    }

    public HashMap<Integer, HashMap<Long, ArrayList<RectF>>> getHighlights() {
        return highlights;
    }

    void clearSearchCache() {
        matchRects.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PDFView view = pdfView;
        if (view == null || view.pdfFile == null) return;
        RectF page = new RectF();
        Paint translucent = new Paint();
        for (int index : view.visiblePages()) {
            view.pageRect(index, page);
            PageSearchResult result = view.searchResults.get(index);
            if (result != null) {
                for (TextMatch match : result.matches) {
                    List<RectF> rects = matchRects.get(match);
                    if (rects == null) {
                        rects = view.relativeRects(index, match.start, match.length);
                        matchRects.put(match, rects);
                    }
                    boolean current = match == view.currentMatch;
                    translucent.set(matchPaint);
                    translucent.setAlpha(current ? 160 : 70);
                    fill(canvas, page, rects, translucent);
                }
            }
            HashMap<Long, ArrayList<RectF>> saved = highlights.get(index);
            if (saved != null) {
                for (Map.Entry<Long, ArrayList<RectF>> entry : saved.entrySet()) {
                    long offset = entry.getKey();
                    int start = (int) (offset >>> 32);
                    int end = (int) offset;
                    ArrayList<RectF> rects = entry.getValue();
                    if (rects.isEmpty() && end > start) rects.addAll(view.relativeRects(index, start, end - start));
                    translucent.set(highlightPaint);
                    translucent.setAlpha(Math.min(highlightPaint.getAlpha(), 90));
                    fill(canvas, page, rects, translucent);
                }
            }
        }
        if (view.selectionPage < 0 || selectionRects.isEmpty()) return;
        view.pageRect(view.selectionPage, page);
        fill(canvas, page, selectionRects, selectionPaint);
        RectF first = onView(page, selectionRects.get(0));
        RectF last = onView(page, selectionRects.get(selectionRects.size() - 1));
        startHandleBounds.set(first.left - handleWidth, first.bottom, first.left, first.bottom + handleHeight);
        endHandleBounds.set(last.right, last.bottom, last.right + handleWidth, last.bottom + handleHeight);
        draw(canvas, startHandle, startHandleBounds);
        draw(canvas, endHandle, endHandleBounds);
    }

    private static void fill(Canvas canvas, RectF page, List<RectF> rects, Paint paint) {
        for (RectF rect : rects) canvas.drawRect(onView(page, rect), paint);
    }

    private static RectF onView(RectF page, RectF relative) {
        return new RectF(page.left + relative.left * page.width(), page.top + relative.top * page.height(),
                page.left + relative.right * page.width(), page.top + relative.bottom * page.height());
    }

    private static void draw(Canvas canvas, Drawable handle, RectF where) {
        if (handle == null) return;
        handle.setBounds(Math.round(where.left), Math.round(where.top), Math.round(where.right), Math.round(where.bottom));
        handle.draw(canvas);
    }

    /** Takes only touches on a selection handle; everything else goes on to the PDFView below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PDFView view = pdfView;
        if (view == null || !view.getHasSelection()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float slop = handleWidth / 2;
                if (grow(startHandleBounds, slop).contains(x, y)) dragging = 1;
                else if (grow(endHandleBounds, slop).contains(x, y)) dragging = 2;
                else dragging = 0;
                return dragging != 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                // The finger holds the handle below the text, so the text line above it is meant.
                view.moveSelectionEnd(dragging == 1, x, y - handleHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) return false;
                dragging = 0;
                view.notifySelection();
                return true;
            default:
                return dragging != 0;
        }
    }

    private static RectF grow(RectF rect, float by) {
        return new RectF(rect.left - by, rect.top - by, rect.right + by, rect.bottom + by);
    }
}
