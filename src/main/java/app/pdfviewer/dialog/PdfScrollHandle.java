/*
 * Implements a scroll handle that the PDF view places on its right edge when pages swipe
 * vertically, or on its bottom edge otherwise. The handle also shows the current page number.
 * setupLayout attaches the handle to a PDFView and stores that view, and it must run before
 * setScroll or setPosition, since both dereference pdfView. setScroll takes a scroll fraction,
 * turns it into pixels, and passes it to setPosition, which clamps the handle inside the view and
 * recomputes scrollPosition. Dragging feeds finger positions through the same setPosition and
 * sends scrollPosition back to the PDFView as a position offset. hideHandler holds hideRunnable,
 * which is posted with a delay when a touch ends and removed when a new touch or scroll arrives.
 */
package app.pdfviewer.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

import com.github.barteksc.pdfviewer.util.DpUtils;
import com.github.barteksc.pdfviewer.ScrollController;

public final class PdfScrollHandle extends RelativeLayout implements ScrollHandle {
    public final PDFViewerActivity activity;
    public final Handler hideHandler;
    public final ScrollHandleHider hideRunnable;
    public final TextView pageNumberView;
    public PDFView pdfView;
    /**
     * Recomputed at the end of each setPosition. Each drag adds it to the finger coordinate, and
     * it is divided by the handle's size to give the offset passed to pdfView.
     */
    public float scrollPosition;
    /**
     * Distance from the finger to the handle's leading edge at touch-down. Moves subtract it, so
     * the handle keeps its grip point instead of jumping to the finger.
     */
    public float touchOffset;

    public PdfScrollHandle(PDFViewerActivity activity) {
        super(activity);
        this.scrollPosition = 0.0f;
        this.hideHandler = new Handler();
        // Posted with a 1000 ms delay when a touch ends, and removed on a new touch-down or on a
        // setScroll while the handle is visible.
        this.hideRunnable = new ScrollHandleHider(24, this);
        this.activity = activity;
        this.pageNumberView = new TextView(activity);
        // The first setScroll makes the handle visible.
        setVisibility(View.INVISIBLE);
        setTextColor(Color.WHITE);
        setTextSize(16);
    }

    private void setPosition(float position) {
        // Dropping NaN and infinite positions keeps them out of setX/setY and out of
        // scrollPosition.
        if (Float.isInfinite(position) || Float.isNaN(position)) {
            return;
        }
        PDFView pdfView = this.pdfView;
        boolean vertical = pdfView.swipeVertical;
        float viewSize = vertical ? pdfView.getHeight() : pdfView.getWidth();
        // Example: the view is 1000 px tall and 30dp is 60 px. A position of 980 with
        // scrollPosition 0 exceeds 940, so the handle is clamped to 940. A negative result is
        // clamped to 0.
        float handlePosition = position - this.scrollPosition;
        if (handlePosition < 0.0f) {
            handlePosition = 0.0f;
        } else {
            PDFViewerActivity activity = this.activity;
            // Keep the 30dp handle inside the view
            if (handlePosition > viewSize - DpUtils.dpToPx(activity, 30)) {
                handlePosition = viewSize - DpUtils.dpToPx(activity, 30);
            }
        }
        if (this.pdfView.swipeVertical) {
            setY(handlePosition);
        } else {
            setX(handlePosition);
        }
        // The start is read back from getY/getX after setting it, so the formula below uses the
        // clamped value.
        float handleStart = this.pdfView.swipeVertical ? getY() : getX();
        float handleSize = this.pdfView.swipeVertical ? getHeight() : getWidth();
        float pdfViewSize = this.pdfView.swipeVertical ? this.pdfView.getHeight() : this.pdfView.getWidth();
        float oldScrollPosition = this.scrollPosition;
        // Example: handle start 470, old scrollPosition 0, view size 1000, handle size 60 gives
        // (470 + 0) / 1000 * 60 = 28.2.
        this.scrollPosition = ((handleStart + oldScrollPosition) / pdfViewSize) * handleSize;
        invalidate();
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        PDFView pdfView = this.pdfView;
        // Before setupLayout, with no pages, or while documentFitsView() is true, the touch gets default View
        // handling.
        if (pdfView == null || pdfView.getPageCount() <= 0 || this.pdfView.documentFitsView()) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                ScrollController scrollController = this.pdfView.scrollController;
                // Stopping the running fling first keeps it from moving pages while the finger
                // drags the handle.
                scrollController.flinging = false;
                ((OverScroller) scrollController.scroller).forceFinished(true);
                // A pending hide is cancelled so the handle stays visible during the drag.
                this.hideHandler.removeCallbacks(this.hideRunnable);
                if (this.pdfView.swipeVertical) {
                    this.touchOffset = motionEvent.getRawY() - getY();
                } else {
                    this.touchOffset = motionEvent.getRawX() - getX();
                }
            // There is no break before this case, so a touch-down also runs the move branch and
            // positions the handle at once.
            case MotionEvent.ACTION_MOVE:
                if (this.pdfView.swipeVertical) {
                    setPosition((motionEvent.getRawY() - this.touchOffset) + this.scrollPosition);
                    // The offset is the new scrollPosition divided by the handle's own height, or
                    // by its width in the horizontal branch.
                    this.pdfView.setPositionOffset(this.scrollPosition / getHeight(), false);
                } else {
                    setPosition((motionEvent.getRawX() - this.touchOffset) + this.scrollPosition);
                    this.pdfView.setPositionOffset(this.scrollPosition / getWidth(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // After the finger lifts, the handle hides 1000 ms later and the document snaps to
                // a page.
                this.hideHandler.postDelayed(this.hideRunnable, 1000L);
                this.pdfView.performPageSnap();
                return true;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

    @Override // com.github.barteksc.pdfviewer.scroll.ScrollHandle
    public void setPageNum(int pageNum) {
        String pageText = String.valueOf(pageNum);
        TextView textView = this.pageNumberView;
        // Skips setText when the shown text already equals the new number, which avoids redundant
        // relayouts during scrolling.
        if (textView.getText().equals(pageText)) {
            return;
        }
        textView.setText(pageText);
    }

    @Override // com.github.barteksc.pdfviewer.scroll.ScrollHandle
    public void setScroll(float scroll) {
        // If the handle is already shown, cancel the pending hide so it stays up while scrolling.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        } else {
            this.hideHandler.removeCallbacks(this.hideRunnable);
        }
        PDFView pdfView = this.pdfView;
        // Example: scroll 0.5 on a 1000 px view calls setPosition(500).
        float height = pdfView.swipeVertical ? pdfView.getHeight() : pdfView.getWidth();
        setPosition(scroll * height);
    }

    public void setTextColor(int color) {
        this.pageNumberView.setTextColor(color);
    }

    public void setTextSize(int size) {
        // The size is in dp, so it ignores the user's font scale.
        this.pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override // com.github.barteksc.pdfviewer.scroll.ScrollHandle
    public void setupLayout(PDFView pdfView) {
        int alignRule;
        int widthDp;
        int heightDp;
        Drawable drawable;
        // In the swipeVertical layout the handle is 40x30dp on the right edge, otherwise 30x40dp on the
        // bottom; the 30dp side is the one setPosition clamps against.
        if (pdfView.swipeVertical) {
            // Align to the parent's right edge
            alignRule = RelativeLayout.ALIGN_PARENT_RIGHT;
            drawable = this.activity.getDrawable(R.drawable.ic_scroll_handle);
            widthDp = 40;
            heightDp = 30;
        } else {
            drawable = this.activity.getDrawable(R.drawable.default_scroll_handle_bottom);
            widthDp = 30;
            heightDp = 40;
            // Align to the parent's bottom edge
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        setBackground(drawable);
        // Handle size converted from dp to pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtils.dpToPx(this.activity, widthDp), DpUtils.dpToPx(this.activity, heightDp));
        layoutParams.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Center the page number inside the handle
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The page number label is added as a child, centered by layoutParams2.
        addView(this.pageNumberView, layoutParams2);
        layoutParams.addRule(alignRule);
        // pdfView is stored only after the handle is attached; until then onTouchEvent falls back
        // to default handling.
        pdfView.addView(this, layoutParams);
        this.pdfView = pdfView;
    }
}
