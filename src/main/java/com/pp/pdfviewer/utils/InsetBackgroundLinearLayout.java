/*
 * LinearLayout that paints its own background. It fills the whole view with the main color, then
 * draws colored bands of the four inset widths along each edge, and then draws its children on
 * top. Colors change through updateColors, which each single-color setter calls with the other
 * four current values. A redraw is therefore requested only when some color actually differs.
 * Inset sizes are public fields with no setter here, so changing them alone does not request a
 * redraw.
 */
package com.pp.pdfviewer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.compat.ContextProvider;

public class InsetBackgroundLinearLayout extends LinearLayout implements ContextProvider {
    /**
     * One anti-aliased Paint is reused for every rectangle, and its color is set before each
     * drawRect.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int mainBackgroundColor;
    public int topInsetColor;
    public int bottomInsetColor = 0;
    public int leftInsetColor;
    public int rightInsetColor;

    /**
     * Inset sizes in pixels. Zero or less draws no band for that edge.
     */
    public int topInset;
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public InsetBackgroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups are marked as not drawing by default, and this clears that mark.
        setWillNotDraw(false);
    }

    // Stores the given colors and redraws only when one of them changed
    public final void updateColors(int newMainColor, int newLeftColor, int newTopColor, int newRightColor, int newBottomColor) {
        boolean colorsChanged = false;

        if (mainBackgroundColor != newMainColor) {
            mainBackgroundColor = newMainColor;
            colorsChanged = true;
        }
        if (leftInsetColor != newLeftColor) {
            leftInsetColor = newLeftColor;
            colorsChanged = true;
        }
        if (topInsetColor != newTopColor) {
            topInsetColor = newTopColor;
            colorsChanged = true;
        }
        if (rightInsetColor != newRightColor) {
            rightInsetColor = newRightColor;
            colorsChanged = true;
        }
        if (bottomInsetColor != newBottomColor) {
            bottomInsetColor = newBottomColor;
            colorsChanged = true;
        }

        if (colorsChanged) {
            invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The main fill covers everything first. Top and bottom bands span the full width, then
        // left and right bands span the full height over them, so the side colors win in the
        // corners. Example: in a 100x50 view with topInset 10 and leftInset 5, the 5x10 corner at
        // the origin ends up in the left color.
        paint.setColor(mainBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        if (topInset > 0) {
            paint.setColor(topInsetColor);
            canvas.drawRect(0, 0, getWidth(), topInset, paint);
        }
        if (bottomInset > 0) {
            paint.setColor(bottomInsetColor);
            canvas.drawRect(0, getHeight() - bottomInset, getWidth(), getHeight(), paint);
        }
        if (leftInset > 0) {
            paint.setColor(leftInsetColor);
            canvas.drawRect(0, 0, leftInset, getHeight(), paint);
        }
        if (rightInset > 0) {
            paint.setColor(rightInsetColor);
            canvas.drawRect(getWidth() - rightInset, 0, getWidth(), getHeight(), paint);
        }

        // Children are drawn last, so they sit above the painted background and bands.
        super.dispatchDraw(canvas);
    }

    /**
     * Each setter passes the other current colors unchanged, so updateColors compares only the one
     * that may differ.
     */
    public void setBottomInsetColor(int color) {
        updateColors(mainBackgroundColor, leftInsetColor, topInsetColor, rightInsetColor, color);
    }

    public void setLeftInsetColor(int color) {
        updateColors(mainBackgroundColor, color, topInsetColor, rightInsetColor, bottomInsetColor);
    }

    public void setMainBackgroundColor(int color) {
        updateColors(color, leftInsetColor, topInsetColor, rightInsetColor, bottomInsetColor);
    }

    public void setRightInsetColor(int color) {
        updateColors(mainBackgroundColor, leftInsetColor, topInsetColor, color, bottomInsetColor);
    }

    public void setTopInsetColor(int color) {
        updateColors(mainBackgroundColor, leftInsetColor, color, rightInsetColor, bottomInsetColor);
    }

    /**
     * Returns this view itself as the ViewGroup that ContextProvider asks for.
     */
    public ViewGroup getViewGroup() {
        return this;
    }
}
