// Stand-in for the PDF view library's PDFView (the fork with text selection, search and night /
// sepia modes): shows a document's pages in a vertical or horizontal strip, renders the visible
// parts through PdfiumCore on a render thread (pdfviewer.render.RenderingHandler), scrolls, flings,
// zooms within the min/mid/max zoom set, jumps to pages, snaps to pages when asked, and calls back
// the listeners of its PdfLoader. Members keep the names its callers use:
//   l0 document, I0 PdfiumCore, A0 vertical strip, j0 fling, n0/o0 x/y offset of the document,
//   p0 zoom, Q/P lock to vertical/horizontal moves, W search results per page, a0/b0 current
//   match and its index, h0 selection overlay, D0/F0/G0 night mode, its dim and its strength;
//   x jump to page, y jump to a point of a page, B move to offsets, G move to a position (0..1),
//   C snap to page, m document fits the view, M zoom about a point, A apply p0, E redraw,
//   l clear search drawings, k clear selection, L apply the colour filter.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import a5.ScrollHandle;
import document.PdfDocumentRef;
import document.PdfLink;
import errors.PdfException;
import geometry.PageSize;
import model.RenderResult;
import pdfviewer.render.PdfCore;
import pdfviewer.render.RenderingHandler;
import render.PdfLoader;
import search.PageSearchResult;
import search.TextMatch;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

    public PdfCore l0;
    public PdfiumCore I0;
    public boolean A0 = true;
    public final ScrollController j0;
    public float n0;
    public float o0;
    public float p0 = 1.0F;
    public boolean Q;
    public boolean P;
    public final HashMap<Integer, PageSearchResult> W = new HashMap<>();
    public TextMatch a0;
    public int b0 = -1;
    public PDocSelection h0;
    public boolean D0;
    public float F0 = 1.0F;
    public float G0 = 1.0F;

    private float sepiaLevel;
    private float minZoom = 1.0F;
    private float midZoom = 1.75F;
    private float maxZoom = 3.0F;
    private int currentPage;
    private PdfLoader config;
    private int loadId;
    /** Page to show once the view has a size, -1 when none is waiting. */
    private int waitingPage = -1;
    private boolean initiallyRendered;

    private HandlerThread renderThread;
    private RenderingHandler renderingHandler;
    private int requestOrder;
    private final SparseArray<RenderResult> parts = new SparseArray<>();
    /** Per page, the last requested part: its bounds, the page width it was asked at, and its order. */
    private final SparseArray<Object[]> pending = new SparseArray<>();
    private boolean loadPosted;

    private final Paint pagePaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean scaling;

    int selectionPage = -1;
    int selectionStart;
    int selectionEnd;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        j0 = new ScrollController(new OverScroller(context));
        pagePaint.setColor(Color.WHITE);
        Gestures gestures = new Gestures();
        gestureDetector = new GestureDetector(context, gestures);
        scaleDetector = new ScaleGestureDetector(context, gestures);
    }

    // ---- loading

    /** Opens the document of the configurator off the main thread, then shows it. */
    public void load(PdfLoader configurator) {
        recycle();
        config = configurator;
        A0 = !configurator.swipeHorizontal;
        minZoom = configurator.minZoom;
        maxZoom = configurator.maxZoom;
        D0 = configurator.nightMode;
        F0 = configurator.dimLevel;
        G0 = configurator.nightModeLevel;
        sepiaLevel = configurator.sepiaLevel;
        L();
        final int id = ++loadId;
        final Context context = getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        decoder.execute(() -> {
            PdfiumCore core = new PdfiumCore(context);
            try {
                PdfDocumentRef document = configurator.source.createDocument(context, core, configurator.password);
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, configurator.spacing,
                        context.getResources().getDisplayMetrics());
                PdfCore pdfCore = new PdfCore(core, document, configurator.pageFitPolicy, !configurator.swipeHorizontal,
                        spacing, configurator.autoSpacing, configurator.fitEachPage);
                main.post(() -> {
                    if (id == loadId) loadComplete(core, pdfCore);
                    else pdfCore.dispose();
                });
            } catch (Throwable t) {
                main.post(() -> {
                    if (id == loadId) loadError(t);
                });
            }
        });
    }

    private void loadComplete(PdfiumCore core, PdfCore pdfCore) {
        I0 = core;
        l0 = pdfCore;
        renderThread = new HandlerThread("PDF renderer");
        renderThread.start();
        renderingHandler = new RenderingHandler(renderThread.getLooper());
        renderingHandler.pdfView = this;
        renderingHandler.matrix = new Matrix();
        renderingHandler.clipBounds = new RectF();
        renderingHandler.renderBounds = new Rect();
        renderingHandler.postResults = true;
        if (config.scrollHandle != null) config.scrollHandle.setupLayout(this);
        // No page is shown yet, so the default page is reported as a change.
        currentPage = -1;
        if (getWidth() > 0 && getHeight() > 0) {
            l0.recalculate(getWidth(), getHeight());
            x(config.defaultPage, false);
        } else {
            waitingPage = config.defaultPage;
        }
        if (config.loadCompleteListener != null) config.loadCompleteListener.loadComplete(l0.c);
    }

    private void loadError(Throwable t) {
        if (config != null && config.loadErrorListener != null) config.loadErrorListener.onError(t);
        else Log.e(TAG, "load pdf error", t);
    }

    /** Releases the document, its render thread and its page images. */
    private void recycle() {
        loadId++;
        if (renderThread != null) {
            renderingHandler.postResults = false;
            renderingHandler.removeMessages(1);
            renderThread.quitSafely();
            renderThread = null;
            renderingHandler = null;
        }
        for (int i = 0; i < parts.size(); i++) parts.valueAt(i).bitmap.recycle();
        parts.clear();
        pending.clear();
        if (config != null && config.scrollHandle instanceof View) removeView((View) config.scrollHandle);
        if (l0 != null) {
            final PdfCore old = l0;
            decoder.execute(old::dispose);
        }
        l0 = null;
        I0 = null;
        W.clear();
        a0 = null;
        b0 = -1;
        selectionPage = -1;
        waitingPage = -1;
        currentPage = 0;
        n0 = 0;
        o0 = 0;
        p0 = 1.0F;
        initiallyRendered = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (l0 == null || w == 0 || h == 0) return;
        if (waitingPage >= 0) {
            l0.recalculate(w, h);
            x(waitingPage, false);
            waitingPage = -1;
            return;
        }
        // Keeps the place in the document across the new layout.
        float position = getPositionOffset();
        l0.recalculate(w, h);
        G(position, false);
    }

    // ---- state

    public int getPageCount() {
        return l0 == null ? 0 : l0.c;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getZoom() {
        return p0;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMidZoom() {
        return midZoom;
    }

    public void setMidZoom(float midZoom) {
        this.midZoom = midZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean getHasSelection() {
        return selectionPage >= 0;
    }

    public void setSelectionPaintView(PDocSelection selectionView) {
        h0 = selectionView;
        selectionView.D = this;
    }

    public void setSepiaMode(float level) {
        sepiaLevel = level;
        L();
    }

    private float contentLength() {
        return l0 == null ? 0 : l0.getDocLen() * p0;
    }

    private float contentCross() {
        return l0 == null ? 0 : l0.getMaxCrossSize() * p0;
    }

    /** Position in the document: 0 at the start, 1 at the end. */
    private float getPositionOffset() {
        float range = contentLength() - (A0 ? getHeight() : getWidth());
        if (range <= 0) return 0;
        return Math.max(0, Math.min(1, -(A0 ? o0 : n0) / range));
    }

    /** True when the whole document fits in the view along the scroll axis. */
    public boolean m() {
        return contentLength() < (A0 ? getHeight() : getWidth());
    }

    // ---- moving

    /** Moves the document to the given offsets (0 or less), kept within the view; a document smaller than the view is centred. */
    public void B(float offsetX, float offsetY, boolean moveHandle) {
        if (l0 == null) return;
        float main = contentLength();
        float cross = contentCross();
        float width = getWidth();
        float height = getHeight();
        float contentWidth = A0 ? cross : main;
        float contentHeight = A0 ? main : cross;
        n0 = contentWidth < width ? (width - contentWidth) / 2 : Math.max(width - contentWidth, Math.min(0, offsetX));
        o0 = contentHeight < height ? (height - contentHeight) / 2 : Math.max(height - contentHeight, Math.min(0, offsetY));
        float position = getPositionOffset();
        // The page under a point that slides from the top of the view to its bottom along the document.
        float probe = (A0 ? -o0 + height * position : -n0 + width * position) / p0;
        int page = l0.getPageAtOffset(probe);
        ScrollHandle scrollHandle = config == null ? null : config.scrollHandle;
        if (moveHandle && scrollHandle != null && !m()) scrollHandle.setScroll(position);
        if (page != currentPage) {
            currentPage = page;
            if (scrollHandle != null) scrollHandle.setPageNum(page + 1);
            if (config.pageChangeListener != null) config.pageChangeListener.onPageChanged(page, l0.c);
        }
        if (config.pageScrollListener != null) config.pageScrollListener.onPageScrolled(page, position);
        redraw();
    }

    /** Moves to a position in the document, 0 at the start and 1 at the end. */
    public void G(float progress, boolean moveHandle) {
        float range = contentLength() - (A0 ? getHeight() : getWidth());
        if (A0) B(n0, -range * progress, moveHandle);
        else B(-range * progress, o0, moveHandle);
        loadPages();
    }

    /** Jumps to the start of a page. */
    public void x(int page, boolean withAnimation) {
        if (l0 == null || l0.c == 0) return;
        page = Math.max(0, Math.min(page, l0.c - 1));
        float offset = -startOf(page) * p0;
        if (A0) B(n0, offset, true);
        else B(offset, o0, true);
        if (page != currentPage) {
            // The page is shown even when the document end keeps it from reaching the top.
            currentPage = page;
            if (config.scrollHandle != null) config.scrollHandle.setPageNum(page + 1);
            if (config.pageChangeListener != null) config.pageChangeListener.onPageChanged(page, l0.c);
        }
        loadPages();
    }

    /** Start of a page when jumping to it: its slot when pages fill the view, else the page itself. */
    private float startOf(int page) {
        return config.autoSpacing ? l0.getSlotOffset(page) : l0.getPageOffset(page);
    }

    /** Jumps to the point (rawX, rawY) of a page, in page coordinates (points, y up), putting it at the top left of the view; a rawY of 0 (left out) is the top of the page. */
    public void y(float rawX, float rawY, int page) {
        if (l0 == null || l0.c == 0) return;
        page = Math.max(0, Math.min(page, l0.c - 1));
        RectF rect = new RectF();
        pageRect(page, 0, 0, rect);
        Size original = l0.getOriginalSize(page);
        float pointsToPixels = I0.displayDensity / 72f;
        float fx = original.width == 0 ? 0 : rawX * pointsToPixels / original.width;
        float fy = original.height == 0 || rawY == 0 ? 0 : 1 - rawY * pointsToPixels / original.height;
        float x = rect.left + Math.max(0, Math.min(1, fx)) * rect.width();
        float y = rect.top + Math.max(0, Math.min(1, fy)) * rect.height();
        if (A0) B(n0, -y, true);
        else B(-x, o0, true);
        loadPages();
    }

    /** Moves to the page nearest to the view when page snapping is on. */
    public void C() {
        if (l0 == null || config == null || !config.pageSnap || l0.c == 0) return;
        float viewLength = A0 ? getHeight() : getWidth();
        float center = (-(A0 ? o0 : n0) + viewLength / 2) / p0;
        int page = l0.getPageAtOffset(center);
        x(page, true);
    }

    /** Zooms to the given zoom, keeping the given point of the view in place. */
    public void M(float zoom, PointF pivot) {
        float factor = zoom / p0;
        p0 = zoom;
        float offsetX = pivot.x - (pivot.x - n0) * factor;
        float offsetY = pivot.y - (pivot.y - o0) * factor;
        B(offsetX, offsetY, true);
    }

    /** Applies p0 after it was set: keeps the document in the view and renders it anew. */
    public void A() {
        B(n0, o0, true);
        loadPages();
    }

    /** Draws again, with the current search match. */
    public void E() {
        redraw();
    }

    /** Clears the drawn search results. */
    public void l() {
        a0 = null;
        b0 = -1;
        if (h0 != null) h0.clearSearchCache();
        redraw();
    }

    /** Clears the text selection. */
    public void k() {
        selectionPage = -1;
        if (h0 != null) {
            h0.R.clear();
            h0.invalidate();
        }
    }

    /** Applies night mode (strength G0, dimmed by F0) and sepia to the pages. */
    public void L() {
        ColorMatrix matrix = new ColorMatrix();
        if (sepiaLevel > 0) {
            matrix.postConcat(blend(new float[] {
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}, sepiaLevel));
        }
        if (D0) {
            matrix.postConcat(blend(new float[] {
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0}, G0));
            ColorMatrix dim = new ColorMatrix();
            dim.setScale(F0, F0, F0, 1);
            matrix.postConcat(dim);
        }
        ColorMatrixColorFilter filter = sepiaLevel > 0 || D0 ? new ColorMatrixColorFilter(matrix) : null;
        pagePaint.setColorFilter(filter);
        bitmapPaint.setColorFilter(filter);
        redraw();
    }

    /** The identity matrix moved toward the given one by level (0 to 1). */
    private static ColorMatrix blend(float[] target, float level) {
        float[] identity = new ColorMatrix().getArray();
        float[] result = new float[20];
        for (int i = 0; i < 20; i++) result[i] = identity[i] + (target[i] - identity[i]) * level;
        return new ColorMatrix(result);
    }

    // ---- search

    /** Finds the query on every page, fills W, and makes the first match current. Returns the match count. */
    public int search(String query) {
        W.clear();
        a0 = null;
        b0 = -1;
        if (l0 == null || query == null || query.isEmpty()) return 0;
        int count = 0;
        for (int page = 0; page < l0.c; page++) {
            long textPtr = l0.getPagePointer(page);
            long queryPtr = PdfiumCore.nativeGetStringChars(query);
            long search = I0.nativeFindTextPageStart(textPtr, queryPtr, 0, 0);
            PageSearchResult result = new PageSearchResult(page);
            while (search != 0 && I0.nativeFindTextPageNext(search)) {
                result.matches.add(new TextMatch(page, I0.nativeGetFindIdx(search), I0.nativeGetFindLength(search)));
            }
            if (search != 0) I0.nativeFindTextPageEnd(search);
            PdfiumCore.nativeReleaseStringChars(queryPtr);
            if (!result.matches.isEmpty()) {
                W.put(page, result);
                if (a0 == null) {
                    a0 = result.matches.get(0);
                    b0 = 0;
                }
                count += result.matches.size();
            }
        }
        post(this::redraw);
        return count;
    }

    // ---- selection

    /** Selects the word at the point of the view; false when there is no text there. */
    boolean selectWordAt(float x, float y) {
        int page = pageAt(x, y);
        if (page < 0) return false;
        RectF rect = new RectF();
        pageRect(page, rect);
        long textPtr = l0.getPagePointer(page);
        String text = I0.nativeGetText(textPtr);
        float tolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int index = I0.nativeGetCharIndexAtCoord(l0.getNativePage(page), rect.width(), rect.height(), textPtr,
                x - rect.left, y - rect.top, tolerance, tolerance);
        if (text == null || index < 0 || index >= text.length()) return false;
        int start = index;
        int end = index + 1;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
        setSelection(page, start, end);
        return true;
    }

    /** Moves one end of the selection to the character at the point of the view. */
    void moveSelectionEnd(boolean start, float x, float y) {
        if (selectionPage < 0) return;
        RectF rect = new RectF();
        pageRect(selectionPage, rect);
        float tolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int index = I0.nativeGetCharIndexAtCoord(l0.getNativePage(selectionPage), rect.width(), rect.height(),
                l0.getPagePointer(selectionPage), x - rect.left, y - rect.top, tolerance, tolerance);
        if (index < 0) return;
        if (start) setSelection(selectionPage, Math.min(index, selectionEnd - 1), selectionEnd);
        else setSelection(selectionPage, selectionStart, Math.max(index + 1, selectionStart + 1));
    }

    private void setSelection(int page, int start, int end) {
        selectionPage = page;
        selectionStart = start;
        selectionEnd = end;
        if (h0 != null) {
            h0.R.clear();
            h0.R.addAll(relativeRects(page, start, end - start));
            h0.invalidate();
        }
    }

    /** Tells the selection listener what is selected. */
    void notifySelection() {
        if (selectionPage < 0 || config == null || config.selectionListener == null) return;
        long textPtr = l0.getPagePointer(selectionPage);
        String text = I0.nativeGetText(textPtr);
        if (text == null) return;
        String selected = text.substring(selectionStart, Math.min(selectionEnd, text.length()));
        RectF bounds = null;
        RectF rect = new RectF();
        pageRect(selectionPage, rect);
        for (RectF relative : relativeRects(selectionPage, selectionStart, selectionEnd - selectionStart)) {
            RectF onView = new RectF(rect.left + relative.left * rect.width(), rect.top + relative.top * rect.height(),
                    rect.left + relative.right * rect.width(), rect.top + relative.bottom * rect.height());
            if (bounds == null) bounds = onView;
            else bounds.union(onView);
        }
        long position = PdfiumCore.nativeGetTextOffset(textPtr, selectionStart, selectionEnd - selectionStart);
        long offset = ((long) selectionStart << 32) | selectionEnd;
        config.selectionListener.onTextSelected(selected, selectionPage, offset, bounds == null ? new RectF() : bounds,
                Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) position));
    }

    /** Rectangles of the characters start .. start + count - 1 of a page, one per line, as fractions of the page. */
    List<RectF> relativeRects(int page, int start, int count) {
        ArrayList<RectF> rects = new ArrayList<>();
        if (l0 == null || page < 0 || page >= l0.c || count <= 0) return rects;
        final int unit = 100000;
        I0.countAndGetRects(l0.getNativePage(page), new Size(unit, unit), rects, l0.getPagePointer(page), start, count,
                true, 0, 0);
        for (RectF rect : rects) {
            rect.set(rect.left / unit, rect.top / unit, rect.right / unit, rect.bottom / unit);
        }
        return rects;
    }

    // ---- layout on the view

    /** The rectangle of a page on the view. */
    void pageRect(int page, RectF out) {
        pageRect(page, n0, o0, out);
    }

    private void pageRect(int page, float offsetX, float offsetY, RectF out) {
        PageSize size = l0.getPageSize(page);
        float main = l0.getPageOffset(page) * p0;
        float cross = l0.getSecondaryPageOffset(page) * p0;
        float left = A0 ? offsetX + cross : offsetX + main;
        float top = A0 ? offsetY + main : offsetY + cross;
        out.set(left, top, left + size.width * p0, top + size.height * p0);
    }

    /** Pages that show in the view, first to last. */
    List<Integer> visiblePages() {
        List<Integer> pages = new ArrayList<>();
        if (l0 == null) return pages;
        RectF rect = new RectF();
        for (int page = 0; page < l0.c; page++) {
            pageRect(page, rect);
            if (rect.right > 0 && rect.left < getWidth() && rect.bottom > 0 && rect.top < getHeight()) pages.add(page);
        }
        return pages;
    }

    private int pageAt(float x, float y) {
        RectF rect = new RectF();
        for (int page : visiblePages()) {
            pageRect(page, rect);
            if (rect.contains(x, y)) return page;
        }
        return -1;
    }

    // ---- rendering

    /** Asks for the parts of the visible pages once the current event is handled. */
    private void loadPages() {
        if (loadPosted) return;
        loadPosted = true;
        post(() -> {
            loadPosted = false;
            requestParts();
        });
    }

    /** Asks the render thread for the parts of the visible pages not yet drawn, nor asked for, at this zoom. */
    private void requestParts() {
        if (l0 == null || renderingHandler == null || getWidth() == 0 || getHeight() == 0) return;
        float marginX = getWidth() / 4f;
        float marginY = getHeight() / 4f;
        RectF rect = new RectF();
        for (int page : visiblePages()) {
            pageRect(page, rect);
            RectF region = new RectF(Math.max(rect.left, -marginX), Math.max(rect.top, -marginY),
                    Math.min(rect.right, getWidth() + marginX), Math.min(rect.bottom, getHeight() + marginY));
            if (region.width() < 1 || region.height() < 1) continue;
            RectF bounds = new RectF((region.left - rect.left) / rect.width(), (region.top - rect.top) / rect.height(),
                    (region.right - rect.left) / rect.width(), (region.bottom - rect.top) / rect.height());
            RenderResult part = parts.get(page);
            if (part != null && covers(part.bounds, part.bitmap.getWidth() / part.bounds.width(), bounds, rect.width())) {
                continue;
            }
            Object[] asked = pending.get(page);
            if (asked != null && covers((RectF) asked[0], (Float) asked[1], bounds, rect.width())) continue;
            pending.put(page, new Object[] {bounds, rect.width(), ++requestOrder});
            renderingHandler.sendRenderTask(page, region.width(), region.height(), bounds, false, requestOrder,
                    config.annotationRendering);
        }
    }

    /** True when a part of the given bounds, made for the given page width, shows the wanted bounds at the wanted width. */
    private static boolean covers(RectF have, float haveWidth, RectF want, float wantWidth) {
        float epsilon = 0.002f;
        return Math.abs(haveWidth / wantWidth - 1) < 0.02f
                && have.left <= want.left + epsilon && have.top <= want.top + epsilon
                && have.right >= want.right - epsilon && have.bottom >= want.bottom - epsilon;
    }

    /** Takes a rendered part from the render thread. */
    public void onBitmapRendered(RenderResult part) {
        RenderResult old = parts.get(part.page);
        if (l0 == null || (old != null && old.cacheOrder > part.cacheOrder)) {
            part.bitmap.recycle();
            return;
        }
        parts.put(part.page, part);
        if (old != null) old.bitmap.recycle();
        Object[] asked = pending.get(part.page);
        if (asked != null && (Integer) asked[2] == part.cacheOrder) pending.remove(part.page);
        // Parts of pages no longer shown are dropped.
        List<Integer> visible = visiblePages();
        for (int i = parts.size() - 1; i >= 0; i--) {
            if (!visible.contains(parts.keyAt(i))) {
                parts.valueAt(i).bitmap.recycle();
                parts.removeAt(i);
            }
        }
        redraw();
        if (!initiallyRendered) {
            initiallyRendered = true;
            if (config.renderListener != null) config.renderListener.onInitiallyRendered(l0.c);
        }
    }

    public void onPageError(PdfException e) {
        if (config != null && config.pageErrorListener != null) config.pageErrorListener.onError(e);
        else Log.e(TAG, "Cannot open page " + e.page, e.getCause());
    }

    private void redraw() {
        invalidate();
        if (h0 != null) h0.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) canvas.drawColor(D0 ? Color.BLACK : 0xFFEEEEEE);
        if (l0 == null) return;
        RectF rect = new RectF();
        RectF target = new RectF();
        for (int page : visiblePages()) {
            pageRect(page, rect);
            canvas.drawRect(rect, pagePaint);
            RenderResult part = parts.get(page);
            if (part == null || part.bitmap.isRecycled()) continue;
            target.set(rect.left + part.bounds.left * rect.width(), rect.top + part.bounds.top * rect.height(),
                    rect.left + part.bounds.right * rect.width(), rect.top + part.bounds.bottom * rect.height());
            canvas.drawBitmap(part.bitmap, null, target, bitmapPaint);
        }
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (l0 == null) return super.onTouchEvent(event);
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !j0.flinging) {
            C();
            loadPages();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!j0.flinging) return;
        if (j0.scroller.computeScrollOffset()) {
            B(j0.scroller.getCurrX(), j0.scroller.getCurrY(), true);
            loadPages();
            postInvalidateOnAnimation();
        } else {
            j0.flinging = false;
            loadPages();
            C();
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            j0.flinging = false;
            j0.scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaling) return true;
            if (Q) distanceX = 0;
            if (P) distanceY = 0;
            B(n0 - distanceX, o0 - distanceY, true);
            loadPages();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (l0 == null || scaling) return false;
            if (Q) velocityX = 0;
            if (P) velocityY = 0;
            if (config.pageFling) {
                float velocity = A0 ? velocityY : velocityX;
                x(currentPage + (velocity < 0 ? 1 : -1), true);
                return true;
            }
            float contentWidth = A0 ? contentCross() : contentLength();
            float contentHeight = A0 ? contentLength() : contentCross();
            j0.scroller.fling((int) n0, (int) o0, (int) velocityX, (int) velocityY,
                    (int) Math.min(0, getWidth() - contentWidth), 0, (int) Math.min(0, getHeight() - contentHeight), 0);
            j0.flinging = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (getHasSelection()) k();
            if (tapLink(e.getX(), e.getY())) return true;
            if (config.tapListener != null) config.tapListener.run();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PointF pivot = new PointF(e.getX(), e.getY());
            if (p0 < midZoom) M(midZoom, pivot);
            else if (p0 < maxZoom) M(maxZoom, pivot);
            else M(minZoom, pivot);
            loadPages();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (config.enableSelection && selectWordAt(e.getX(), e.getY())) notifySelection();
            if (config.longPressListener != null) config.longPressListener.onLongPress(e);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float zoom = Math.max(minZoom, Math.min(maxZoom, p0 * detector.getScaleFactor()));
            M(zoom, new PointF(detector.getFocusX(), detector.getFocusY()));
            loadPages();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
            loadPages();
        }
    }

    /** Hands a link under the point to the link handler; false when there is none. */
    private boolean tapLink(float x, float y) {
        int page = pageAt(x, y);
        if (page < 0 || config.linkHandler == null) return false;
        RectF rect = new RectF();
        pageRect(page, rect);
        Size original = l0.getOriginalSize(page);
        float pointsToPixels = I0.displayDensity / 72f;
        for (Object item : l0.getPageLinks(page)) {
            PdfLink link = (PdfLink) item;
            float left = rect.left + link.bounds.left * pointsToPixels / original.width * rect.width();
            float right = rect.left + link.bounds.right * pointsToPixels / original.width * rect.width();
            float top = rect.top + (1 - link.bounds.top * pointsToPixels / original.height) * rect.height();
            float bottom = rect.top + (1 - link.bounds.bottom * pointsToPixels / original.height) * rect.height();
            if (x >= left && x <= right && y >= top && y <= bottom) {
                config.linkHandler.handleLinkEvent(link);
                return true;
            }
        }
        return false;
    }
}
