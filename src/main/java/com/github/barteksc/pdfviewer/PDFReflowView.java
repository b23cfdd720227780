// Stand-in for the PDF view fork's reflow view: a vertical scroll of page rows, each showing its page
// cut to the text area (white margins off) and fitted to the view's width, as the reflow renderer
// (pdfviewer.render.PageRenderer, PageLoader, ReflowPageTask) makes them; a pinch changes the text
// size. Text sizes are in dp.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import pdfviewer.render.CacheSettings;
import pdfviewer.render.PageHolder;
import pdfviewer.render.PageLoader;
import pdfviewer.render.PageRenderer;
import pdfviewer.render.RenderSettings;
import reflow.ReflowRequest;
import render.ReflowLoader;
import scroll.ScrollTarget;

public class PDFReflowView extends ScrollView {

    /** Text size at which pages are rendered at the view's width. */
    private static final float BASE_TEXT_SIZE = 15.0F;

    public interface OnTextSizeChangedListener {
        void onTextSizeChanged(float textSizeDp);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LinearLayout pagesLayout;
    public final ArrayList<PageHolder> pageHolders = new ArrayList<>();
    public PageLoader pageLoader;
    public RenderSettings renderSettings;
    /** Page to show once the rows are laid out, -1 when none. */
    public int pendingPage = -1;
    /** Index of the latest load. */
    public int loadIndex;
    public float minTextSize = 12.0F;
    public float maxTextSize = 28.0F;
    public float textSize = BASE_TEXT_SIZE;

    private ReflowLoader loader;
    private PageRenderer renderer;
    private ReflowRequest request;
    private boolean zoomEnabled;
    private OnTextSizeChangedListener textSizeListener;
    private final ScaleGestureDetector scaleDetector;
    private float pinchTextSize;

    public PDFReflowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        addView(pagesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchTextSize = textSize;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchTextSize = Math.max(minTextSize, Math.min(maxTextSize, pinchTextSize * detector.getScaleFactor()));
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                setTextSizeDp(pinchTextSize);
                if (textSizeListener != null) textSizeListener.onTextSizeChanged(textSize);
            }
        });
    }

    public int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** Loads the loader's document; the rows are built once its pages are measured. */
    public void load(ReflowLoader reflowLoader) {
        recycle();
        loader = reflowLoader;
        if (reflowLoader.textSize > 0) textSize = Math.max(minTextSize, Math.min(maxTextSize, reflowLoader.textSize));
        loadIndex++;
        RenderSettings settings = new RenderSettings(reflowLoader.loadCompleteListener, reflowLoader.errorListener, false);
        request = new ReflowRequest(this, settings, cacheSettings(), loadIndex);
        renderer = new PageRenderer(mainHandler);
        renderer.open(getContext(), reflowLoader.source, reflowLoader.password, request);
    }

    private CacheSettings cacheSettings() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int padding = loader == null ? 0 : dpToPx(loader.padding);
        return new CacheSettings(Math.max(1, width - 2 * padding), textSize / BASE_TEXT_SIZE, dpToPx(8),
                Runtime.getRuntime().maxMemory() / 4, loader != null && loader.enabled);
    }

    /** Stops the current load and frees its rows and document. */
    public void recycle() {
        resetPages();
        if (request != null) request.cancel();
        if (renderer != null) renderer.cancel();
        request = null;
        renderer = null;
    }

    /** Stops the page loader and frees the page images of the rows. */
    public void resetPages() {
        if (pageLoader != null) {
            pageLoader.paused = true;
            mainHandler.removeCallbacks(pageLoader.updateTask);
        }
        for (PageHolder holder : pageHolders) {
            holder.cancel();
            holder.recycle();
        }
        pageLoader = null;
    }

    /** Scrolls to pendingPage once the rows are laid out. */
    public void showPendingPage() {
        if (pageLoader == null || pendingPage < 0 || pendingPage >= pageHolders.size()) return;
        pageLoader.scrollToTarget(new ScrollTarget(pendingPage, 0, getScrollY()));
        pendingPage = -1;
    }

    public int getCurrentPage() {
        int top = getScrollY() + 1;
        for (int i = 0; i < pageHolders.size(); i++) {
            if (pageHolders.get(i).container.getBottom() > top) return i;
        }
        return Math.max(0, pageHolders.size() - 1);
    }

    public int getPageCount() {
        return pageHolders.size();
    }

    /** Sets the text size within minTextSize..maxTextSize; loaded pages are rendered anew at it. */
    public void setTextSizeDp(float textSizeDp) {
        float size = Math.max(minTextSize, Math.min(maxTextSize, textSizeDp));
        if (size == textSize && pageLoader != null) return;
        textSize = size;
        if (pageLoader == null) return;
        pageLoader.cacheSettings = cacheSettings();
        // A new generation, so renders made for the old size are dropped.
        pageLoader.currentPage++;
        for (PageHolder holder : pageHolders) {
            holder.cancel();
            holder.recycle();
        }
        pageLoader.scheduleUpdate();
    }

    public void setReflowZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setOnTextSizeChangedListener(OnTextSizeChangedListener listener) {
        textSizeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageLoader != null) pageLoader.scheduleUpdate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows were added or resized: the loader looks again at what is in view.
        if (pageLoader != null) pageLoader.scheduleUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
