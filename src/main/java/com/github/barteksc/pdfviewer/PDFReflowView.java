// Stand-in for the PDF view fork's reflow view: a vertical scroll of page rows, each showing its page
// cut to the text area (white margins off) and fitted to the view's width, as the reflow renderer
// (pdfviewer.render.PageRenderer, PageLoader, ReflowPageTask) makes them; a pinch changes the text
// size. Members keep the names its callers use: x main-thread handler, y the rows, C their
// PageHolders, I the PageLoader, J the RenderSettings, N page to show once laid out (-1 none), b0
// index of the latest load, S/T/U least, most and current text size (dp); g dp to pixels, j load,
// k release, l reset the rows, m show page N.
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

    public final Handler x = new Handler(Looper.getMainLooper());
    public final LinearLayout y;
    public final ArrayList C = new ArrayList();
    public PageLoader I;
    public RenderSettings J;
    public int N = -1;
    public int b0;
    public float S = 12.0F;
    public float T = 28.0F;
    public float U = BASE_TEXT_SIZE;

    private ReflowLoader loader;
    private PageRenderer renderer;
    private ReflowRequest request;
    private boolean zoomEnabled;
    private OnTextSizeChangedListener textSizeListener;
    private final ScaleGestureDetector scaleDetector;
    private float pinchTextSize;

    public PDFReflowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        y = new LinearLayout(context);
        y.setOrientation(LinearLayout.VERTICAL);
        addView(y, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchTextSize = U;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchTextSize = Math.max(S, Math.min(T, pinchTextSize * detector.getScaleFactor()));
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                setTextSizeDp(pinchTextSize);
                if (textSizeListener != null) textSizeListener.onTextSizeChanged(U);
            }
        });
    }

    public int g(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** Loads the loader's document; the rows are built once its pages are measured. */
    public void j(ReflowLoader reflowLoader) {
        k();
        loader = reflowLoader;
        if (reflowLoader.textSize > 0) U = Math.max(S, Math.min(T, reflowLoader.textSize));
        b0++;
        RenderSettings settings = new RenderSettings(reflowLoader.loadCompleteListener, reflowLoader.errorListener, false);
        request = new ReflowRequest(this, settings, cacheSettings(), b0);
        renderer = new PageRenderer(x);
        renderer.open(getContext(), reflowLoader.source, reflowLoader.password, request);
    }

    private CacheSettings cacheSettings() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int padding = loader == null ? 0 : g(loader.padding);
        return new CacheSettings(Math.max(1, width - 2 * padding), U / BASE_TEXT_SIZE, g(8),
                Runtime.getRuntime().maxMemory() / 4, loader != null && loader.enabled);
    }

    /** Stops the current load and frees its rows and document. */
    public void k() {
        l();
        if (request != null) request.cancel();
        if (renderer != null) renderer.cancel();
        request = null;
        renderer = null;
    }

    /** Stops the page loader and frees the page images of the rows. */
    public void l() {
        if (I != null) {
            I.paused = true;
            x.removeCallbacks(I.updateTask);
        }
        for (Object holder : C) {
            ((PageHolder) holder).cancel();
            ((PageHolder) holder).recycle();
        }
        I = null;
    }

    /** Scrolls to page N once the rows are laid out. */
    public void m() {
        if (I == null || N < 0 || N >= C.size()) return;
        I.scrollToTarget(new ScrollTarget(N, 0, getScrollY()));
        N = -1;
    }

    public int getCurrentPage() {
        int top = getScrollY() + 1;
        for (int i = 0; i < C.size(); i++) {
            if (((PageHolder) C.get(i)).container.getBottom() > top) return i;
        }
        return Math.max(0, C.size() - 1);
    }

    public int getPageCount() {
        return C.size();
    }

    /** Sets the text size within S..T; loaded pages are rendered anew at it. */
    public void setTextSizeDp(float textSizeDp) {
        float size = Math.max(S, Math.min(T, textSizeDp));
        if (size == U && I != null) return;
        U = size;
        if (I == null) return;
        I.cacheSettings = cacheSettings();
        // A new generation, so renders made for the old size are dropped.
        I.currentPage++;
        for (Object holder : C) {
            ((PageHolder) holder).cancel();
            ((PageHolder) holder).recycle();
        }
        I.scheduleUpdate();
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
        if (I != null) I.scheduleUpdate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows were added or resized: the loader looks again at what is in view.
        if (I != null) I.scheduleUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        k();
        super.onDetachedFromWindow();
    }
}
