/*
 * A Drawable that keeps a fade state in x, a start time in y and two alpha values C and D. It
 * relays invalidate and schedule requests from any drawable that uses it as its callback on to its
 * own callback. setAlpha and draw share C and D: the fade moves D, and setAlpha moves D only while
 * it still equals C.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class zak extends Drawable implements Drawable.Callback {
    private static final int STATE_FADE_OUT = 2;
    private static final int STATE_FADE_IN = 1;
    private static final int STATE_NONE = 0;

    /**
     * Fade state, one of STATE_NONE, STATE_FADE_IN or STATE_FADE_OUT.
     */
    public int x;
    /**
     * Fade start time in uptime milliseconds, set on the first draw after entering STATE_FADE_IN.
     */
    public long y;
    /**
     * Last alpha passed to setAlpha.
     */
    public int C;
    /**
     * Alpha the fade has reached; it is written by draw and follows setAlpha only when it equals
     * C.
     */
    public int D;

    @Override
    public final void draw(Canvas canvas) {
        boolean lastIterate = true;

        switch (x) {
            case STATE_FADE_IN:
                // Stamping the start here and switching to state 2 makes later draws measure
                // elapsed time from this frame.
                y = SystemClock.uptimeMillis();
                x = STATE_FADE_OUT;
                lastIterate = false;
                break;

            case STATE_FADE_OUT:
                // A negative start time leaves the state and D unchanged.
                if (y >= 0) {
                    float duration = 0;
                    float fraction = (SystemClock.uptimeMillis() - y) / duration;
                    // When the elapsed fraction reaches 1, the state drops to STATE_NONE and the
                    // fade ends.
                    lastIterate = fraction >= 1.0f;
                    if (lastIterate) {
                        x = STATE_NONE;
                    }
                    D = (int) (Math.min(fraction, 1.0f) * duration + 0.0f);
                }
                break;
        }

        if (lastIterate) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void setAlpha(int alpha) {
        // With C=255 and D=255, setAlpha(128) sets both to 128; with C=255 and D=40, D stays 40
        // and only C becomes 128.
        if (D == C) {
            D = alpha;
        }
        C = alpha;
        invalidateSelf();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        throw null;
    }

    @Override
    public final int getOpacity() {
        throw null;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The request is forwarded with this as the source so the host redraws this drawable; with
        // no callback set, it is dropped.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        // Scheduling is relayed the same way, with this replacing the child drawable.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, runnable, time);
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, runnable);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        super.getChangingConfigurations();
        throw null;
    }

    @Override
    public final Drawable mutate() {
        throw null;
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        throw null;
    }

    @Override
    public final int getIntrinsicWidth() {
        throw null;
    }

    @Override
    public final int getIntrinsicHeight() {
        throw null;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }
}
