// Stand-in for the PDF view library's PDFView (the fork with text selection, search and night /
// sepia modes): shows a document's pages in a vertical or horizontal strip, renders the visible
// parts through PdfiumCore on a render thread (pdfviewer.render.RenderingHandler), scrolls, flings,
// zooms within the min/mid/max zoom set, jumps to pages, snaps to pages when asked, and calls back
// the listeners of its PdfLoader.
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

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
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

    public PdfCore pdfFile;
    public PdfiumCore pdfiumCore;
    public boolean swipeVertical = true;
    public final ScrollController scrollController;
    public float currentXOffset;
    public float currentYOffset;
    public float zoom = 1.0F;
    public boolean lockToVertical;
    public boolean lockToHorizontal;
    public final HashMap<Integer, PageSearchResult> searchResults = new HashMap<>();
    public TextMatch currentMatch;
    public int currentMatchIndex = -1;
    public PDocSelection selectionView;
    public boolean nightMode;
    public float dimLevel = 1.0F;
    public float nightModeLevel = 1.0F;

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
    /**
     * Holds one rendered bitmap per page, covering the part of the page in view plus a margin of a
     * quarter of the view; the library's PDFView instead renders pages as tiles and keeps them,
     * with low-resolution thumbnails, in its CacheManager.
     */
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
        scrollController = new ScrollController(new OverScroller(context));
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
        swipeVertical = !configurator.swipeHorizontal;
        minZoom = configurator.minZoom;
        maxZoom = configurator.maxZoom;
        nightMode = configurator.nightMode;
        dimLevel = configurator.dimLevel;
        nightModeLevel = configurator.nightModeLevel;
        sepiaLevel = configurator.sepiaLevel;
        applyColorFilter();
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
        pdfiumCore = core;
        pdfFile = pdfCore;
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
            pdfFile.recalculate(getWidth(), getHeight());
            jumpTo(config.defaultPage, false);
        } else {
            waitingPage = config.defaultPage;
        }
        if (config.loadCompleteListener != null) config.loadCompleteListener.loadComplete(pdfFile.pageCount);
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
        if (pdfFile != null) {
            final PdfCore old = pdfFile;
            decoder.execute(old::dispose);
        }
        pdfFile = null;
        pdfiumCore = null;
        searchResults.clear();
        currentMatch = null;
        currentMatchIndex = -1;
        selectionPage = -1;
        waitingPage = -1;
        currentPage = 0;
        currentXOffset = 0;
        currentYOffset = 0;
        zoom = 1.0F;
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
        if (pdfFile == null || w == 0 || h == 0) return;
        if (waitingPage >= 0) {
            pdfFile.recalculate(w, h);
            jumpTo(waitingPage, false);
            waitingPage = -1;
            return;
        }
        // Keeps the place in the document across the new layout.
        float position = getPositionOffset();
        pdfFile.recalculate(w, h);
        setPositionOffset(position, false);
    }

    // ---- state

    public int getPageCount() {
        return pdfFile == null ? 0 : pdfFile.pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getZoom() {
        return zoom;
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
        this.selectionView = selectionView;
        selectionView.pdfView = this;
    }

    public void setSepiaMode(float level) {
        sepiaLevel = level;
        applyColorFilter();
    }

    private float contentLength() {
        return pdfFile == null ? 0 : pdfFile.getDocLen() * zoom;
    }

    private float contentCross() {
        return pdfFile == null ? 0 : pdfFile.getMaxCrossSize() * zoom;
    }

    /** Position in the document: 0 at the start, 1 at the end. */
    private float getPositionOffset() {
        float range = contentLength() - (swipeVertical ? getHeight() : getWidth());
        if (range <= 0) return 0;
        return Math.max(0, Math.min(1, -(swipeVertical ? currentYOffset : currentXOffset) / range));
    }

    /** True when the whole document fits in the view along the scroll axis. */
    public boolean documentFitsView() {
        // Measures the document at the current zoom, whereas the library's documentFitsView
        // measures it at zoom 1.
        return contentLength() < (swipeVertical ? getHeight() : getWidth());
    }

    // ---- moving

    /** Moves the document to the given offsets (0 or less), kept within the view; a document smaller than the view is centred. */
    public void moveTo(float offsetX, float offsetY, boolean moveHandle) {
        if (pdfFile == null) return;
        float main = contentLength();
        float cross = contentCross();
        float width = getWidth();
        float height = getHeight();
        float contentWidth = swipeVertical ? cross : main;
        float contentHeight = swipeVertical ? main : cross;
        currentXOffset = contentWidth < width ? (width - contentWidth) / 2 : Math.max(width - contentWidth, Math.min(0, offsetX));
        currentYOffset = contentHeight < height ? (height - contentHeight) / 2 : Math.max(height - contentHeight, Math.min(0, offsetY));
        float position = getPositionOffset();
        // The page under a point that slides from the top of the view to its bottom along the document.
        float probe = (swipeVertical ? -currentYOffset + height * position : -currentXOffset + width * position) / zoom;
        int page = pdfFile.getPageAtOffset(probe);
        ScrollHandle scrollHandle = config == null ? null : config.scrollHandle;
        if (moveHandle && scrollHandle != null && !documentFitsView()) scrollHandle.setScroll(position);
        if (page != currentPage) {
            currentPage = page;
            if (scrollHandle != null) scrollHandle.setPageNum(page + 1);
            if (config.pageChangeListener != null) config.pageChangeListener.onPageChanged(page, pdfFile.pageCount);
        }
        if (config.pageScrollListener != null) config.pageScrollListener.onPageScrolled(page, position);
        redraw();
    }

    /** Moves to a position in the document, 0 at the start and 1 at the end. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        float range = contentLength() - (swipeVertical ? getHeight() : getWidth());
        if (swipeVertical) moveTo(currentXOffset, -range * progress, moveHandle);
        else moveTo(-range * progress, currentYOffset, moveHandle);
        loadPages();
    }

    /** Jumps to the start of a page. */
    public void jumpTo(int page, boolean withAnimation) {
        if (pdfFile == null || pdfFile.pageCount == 0) return;
        page = Math.max(0, Math.min(page, pdfFile.pageCount - 1));
        float offset = -startOf(page) * zoom;
        // withAnimation is ignored and the move is immediate, unlike the library, which animates
        // the scroll when it is true.
        if (swipeVertical) moveTo(currentXOffset, offset, true);
        else moveTo(offset, currentYOffset, true);
        if (page != currentPage) {
            // The page is shown even when the document end keeps it from reaching the top.
            currentPage = page;
            if (config.scrollHandle != null) config.scrollHandle.setPageNum(page + 1);
            if (config.pageChangeListener != null) config.pageChangeListener.onPageChanged(page, pdfFile.pageCount);
        }
        loadPages();
    }

    /** Start of a page when jumping to it: its slot when pages fill the view, else the page itself. */
    private float startOf(int page) {
        return config.autoSpacing ? pdfFile.getSlotOffset(page) : pdfFile.getPageOffset(page);
    }

    /** Jumps to the point (rawX, rawY) of a page, in page coordinates (points, y up), putting it at the top left of the view; a rawY of 0 (left out) is the top of the page. */
    public void jumpToPoint(float rawX, float rawY, int page) {
        if (pdfFile == null || pdfFile.pageCount == 0) return;
        page = Math.max(0, Math.min(page, pdfFile.pageCount - 1));
        RectF rect = new RectF();
        pageRect(page, 0, 0, rect);
        Size original = pdfFile.getOriginalSize(page);
        float pointsToPixels = pdfiumCore.displayDensity / 72f;
        float fx = original.width == 0 ? 0 : rawX * pointsToPixels / original.width;
        float fy = original.height == 0 || rawY == 0 ? 0 : 1 - rawY * pointsToPixels / original.height;
        float x = rect.left + Math.max(0, Math.min(1, fx)) * rect.width();
        float y = rect.top + Math.max(0, Math.min(1, fy)) * rect.height();
        if (swipeVertical) moveTo(currentXOffset, -y, true);
        else moveTo(-x, currentYOffset, true);
        loadPages();
    }

    /** Moves to the page nearest to the view when page snapping is on. */
    public void performPageSnap() {
        if (pdfFile == null || config == null || !config.pageSnap || pdfFile.pageCount == 0) return;
        float viewLength = swipeVertical ? getHeight() : getWidth();
        float center = (-(swipeVertical ? currentYOffset : currentXOffset) + viewLength / 2) / zoom;
        int page = pdfFile.getPageAtOffset(center);
        // Snaps straight to the start of the page under the view's centre, without the animation
        // the library uses for page snapping.
        jumpTo(page, true);
    }

    /** Zooms to the given zoom, keeping the given point of the view in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float factor = zoom / this.zoom;
        this.zoom = zoom;
        float offsetX = pivot.x - (pivot.x - currentXOffset) * factor;
        float offsetY = pivot.y - (pivot.y - currentYOffset) * factor;
        moveTo(offsetX, offsetY, true);
    }

    /** Applies zoom after it was set: keeps the document in the view and renders it anew. */
    public void applyZoom() {
        moveTo(currentXOffset, currentYOffset, true);
        loadPages();
    }

    /** Draws again, with the current search match. */
    public void redrawMatches() {
        redraw();
    }

    /** Clears the drawn search results. */
    public void clearSearch() {
        currentMatch = null;
        currentMatchIndex = -1;
        if (selectionView != null) selectionView.clearSearchCache();
        redraw();
    }

    /** Clears the text selection. */
    public void clearSelection() {
        selectionPage = -1;
        if (selectionView != null) {
            selectionView.selectionRects.clear();
            selectionView.invalidate();
        }
    }

    /** Applies night mode (strength nightModeLevel, dimmed by dimLevel) and sepia to the pages. */
    public void applyColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        if (sepiaLevel > 0) {
            matrix.postConcat(blend(new float[] {
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}, sepiaLevel));
        }
        if (nightMode) {
            matrix.postConcat(blend(new float[] {
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0}, nightModeLevel));
            ColorMatrix dim = new ColorMatrix();
            dim.setScale(dimLevel, dimLevel, dimLevel, 1);
            matrix.postConcat(dim);
        }
        ColorMatrixColorFilter filter = sepiaLevel > 0 || nightMode ? new ColorMatrixColorFilter(matrix) : null;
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

    /** Finds the query on every page, fills searchResults, and makes the first match current. Returns the match count. */
    public int search(String query) {
        searchResults.clear();
        currentMatch = null;
        currentMatchIndex = -1;
        if (pdfFile == null || query == null || query.isEmpty()) return 0;
        int count = 0;
        for (int page = 0; page < pdfFile.pageCount; page++) {
            long textPtr = pdfFile.getTextPagePointer(page);
            long queryPtr = PdfiumCore.nativeGetStringChars(query);
            long search = pdfiumCore.nativeFindTextPageStart(textPtr, queryPtr, 0, 0);
            PageSearchResult result = new PageSearchResult(page);
            while (search != 0 && pdfiumCore.nativeFindTextPageNext(search)) {
                result.matches.add(new TextMatch(page, pdfiumCore.nativeGetFindIdx(search), pdfiumCore.nativeGetFindLength(search)));
            }
            if (search != 0) pdfiumCore.nativeFindTextPageEnd(search);
            PdfiumCore.nativeReleaseStringChars(queryPtr);
            if (!result.matches.isEmpty()) {
                searchResults.put(page, result);
                if (currentMatch == null) {
                    currentMatch = result.matches.get(0);
                    currentMatchIndex = 0;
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
        long textPtr = pdfFile.getTextPagePointer(page);
        String text = pdfiumCore.nativeGetText(textPtr);
        float tolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int index = pdfiumCore.nativeGetCharIndexAtCoord(pdfFile.getNativePage(page), rect.width(), rect.height(), textPtr,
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
        int index = pdfiumCore.nativeGetCharIndexAtCoord(pdfFile.getNativePage(selectionPage), rect.width(), rect.height(),
                pdfFile.getTextPagePointer(selectionPage), x - rect.left, y - rect.top, tolerance, tolerance);
        if (index < 0) return;
        if (start) setSelection(selectionPage, Math.min(index, selectionEnd - 1), selectionEnd);
        else setSelection(selectionPage, selectionStart, Math.max(index + 1, selectionStart + 1));
    }

    private void setSelection(int page, int start, int end) {
        selectionPage = page;
        selectionStart = start;
        selectionEnd = end;
        if (selectionView != null) {
            selectionView.selectionRects.clear();
            selectionView.selectionRects.addAll(relativeRects(page, start, end - start));
            selectionView.invalidate();
        }
    }

    /** Tells the selection listener what is selected. */
    void notifySelection() {
        if (selectionPage < 0 || config == null || config.selectionListener == null) return;
        long textPtr = pdfFile.getTextPagePointer(selectionPage);
        String text = pdfiumCore.nativeGetText(textPtr);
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
        if (pdfFile == null || page < 0 || page >= pdfFile.pageCount || count <= 0) return rects;
        final int unit = 100000;
        pdfiumCore.countAndGetRects(pdfFile.getNativePage(page), new Size(unit, unit), rects, pdfFile.getTextPagePointer(page), start, count,
                true, 0, 0);
        for (RectF rect : rects) {
            rect.set(rect.left / unit, rect.top / unit, rect.right / unit, rect.bottom / unit);
        }
        return rects;
    }

    // ---- layout on the view

    /** The rectangle of a page on the view. */
    void pageRect(int page, RectF out) {
        pageRect(page, currentXOffset, currentYOffset, out);
    }

    private void pageRect(int page, float offsetX, float offsetY, RectF out) {
        PageSize size = pdfFile.getPageSize(page);
        float main = pdfFile.getPageOffset(page) * zoom;
        float cross = pdfFile.getSecondaryPageOffset(page) * zoom;
        float left = swipeVertical ? offsetX + cross : offsetX + main;
        float top = swipeVertical ? offsetY + main : offsetY + cross;
        out.set(left, top, left + size.width * zoom, top + size.height * zoom);
    }

    /** Pages that show in the view, first to last. */
    List<Integer> visiblePages() {
        List<Integer> pages = new ArrayList<>();
        if (pdfFile == null) return pages;
        RectF rect = new RectF();
        for (int page = 0; page < pdfFile.pageCount; page++) {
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
        if (pdfFile == null || renderingHandler == null || getWidth() == 0 || getHeight() == 0) return;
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
        if (pdfFile == null || (old != null && old.cacheOrder > part.cacheOrder)) {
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
            if (config.renderListener != null) config.renderListener.onInitiallyRendered(pdfFile.pageCount);
        }
    }

    public void onPageError(PdfException e) {
        if (config != null && config.pageErrorListener != null) config.pageErrorListener.onError(e);
        else Log.e(TAG, "Cannot open page " + e.page, e.getCause());
    }

    private void redraw() {
        invalidate();
        if (selectionView != null) selectionView.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no background drawable, the day-mode fill here is light grey, whereas the library
        // fills with white.
        if (getBackground() == null) canvas.drawColor(nightMode ? Color.BLACK : 0xFFEEEEEE);
        if (pdfFile == null) return;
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
        if (pdfFile == null) return super.onTouchEvent(event);
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !scrollController.flinging) {
            performPageSnap();
            loadPages();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!scrollController.flinging) return;
        if (scrollController.scroller.computeScrollOffset()) {
            moveTo(scrollController.scroller.getCurrX(), scrollController.scroller.getCurrY(), true);
            loadPages();
            postInvalidateOnAnimation();
        } else {
            scrollController.flinging = false;
            loadPages();
            performPageSnap();
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            scrollController.flinging = false;
            scrollController.scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaling) return true;
            if (lockToVertical) distanceX = 0;
            if (lockToHorizontal) distanceY = 0;
            moveTo(currentXOffset - distanceX, currentYOffset - distanceY, true);
            loadPages();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (pdfFile == null || scaling) return false;
            if (lockToVertical) velocityX = 0;
            if (lockToHorizontal) velocityY = 0;
            if (config.pageFling) {
                float velocity = swipeVertical ? velocityY : velocityX;
                // Page fling here moves one page at once, chosen by the sign of the velocity; the
                // library animates the page change.
                jumpTo(currentPage + (velocity < 0 ? 1 : -1), true);
                return true;
            }
            float contentWidth = swipeVertical ? contentCross() : contentLength();
            float contentHeight = swipeVertical ? contentLength() : contentCross();
            scrollController.scroller.fling((int) currentXOffset, (int) currentYOffset, (int) velocityX, (int) velocityY,
                    (int) Math.min(0, getWidth() - contentWidth), 0, (int) Math.min(0, getHeight() - contentHeight), 0);
            scrollController.flinging = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (getHasSelection()) clearSelection();
            if (tapLink(e.getX(), e.getY())) return true;
            // Unlike the library, a tap that hits no link neither shows nor hides the scroll
            // handle, and performClick is never called.
            if (config.tapListener != null) config.tapListener.run();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PointF pivot = new PointF(e.getX(), e.getY());
            // The zoom changes at once; the library animates double-tap zoom and applies it only
            // when double tap is enabled.
            if (zoom < midZoom) zoomCenteredTo(midZoom, pivot);
            else if (zoom < maxZoom) zoomCenteredTo(maxZoom, pivot);
            else zoomCenteredTo(minZoom, pivot);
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
            float zoom = Math.max(minZoom, Math.min(maxZoom, PDFView.this.zoom * detector.getScaleFactor()));
            zoomCenteredTo(zoom, new PointF(detector.getFocusX(), detector.getFocusY()));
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
        Size original = pdfFile.getOriginalSize(page);
        float pointsToPixels = pdfiumCore.displayDensity / 72f;
        for (Object item : pdfFile.getPageLinks(page)) {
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
