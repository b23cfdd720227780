/*
 * Forwards touches that fall outside a dialog's content view to the dialog and leaves touches
 * inside it for normal handling. The constructor keeps the window touch-area origin and the scaled
 * window touch slop. onTouch shifts the content bounds by that origin, tests the touch point, and
 * passes a relabelled copy of each outside touch to Dialog.onTouchEvent, whose result it returns.
 */
package app.dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int touchLeft, touchTop, touchSlop;

    public DialogTouchOutsideListener(Dialog dialog, Rect windowTouchArea) {
        this.dialog = dialog;
        touchLeft = windowTouchArea.left;
        touchTop = windowTouchArea.top;
        touchSlop = ViewConfiguration.get(dialog.getContext())
                .getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        // Content bounds are parent-relative, so the origin moves them into event space; origin
        // (10,20) with content at (5,5), 100x50, gives (15,25)-(115,75).
        RectF touch = new RectF(touchLeft + contentView.getLeft(), touchTop + contentView.getTop(),
                touchLeft + contentView.getLeft() + contentView.getWidth(),
                touchTop + contentView.getTop() + contentView.getHeight());
        if (touch.contains(event.getX(), event.getY()))
            // Touch inside the dialog content is not handled here
            return false;
        // Touch outside the content area is forwarded to the dialog
        MotionEvent propagatedEvent = MotionEvent.obtain(event);
        // From Android P on, only an up event is relabelled; other actions pass unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            propagatedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Older versions get a down event placed one pixel past the slop, above and left of the
        // window, so Dialog's bounds check counts it as outside.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            propagatedEvent.setAction(MotionEvent.ACTION_DOWN);
            propagatedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(propagatedEvent);
    }
}
