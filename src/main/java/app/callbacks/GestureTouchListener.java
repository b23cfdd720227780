/*
 * A touch listener that, in mode 0, feeds each touch event to a GestureDetector. Every mode
 * returns false, so the event is never consumed and the view's own touch handling still runs.
 */
package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;


public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public GestureTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                GestureDetector gestureDetector = (GestureDetector) target;
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            default:
                return false;
        }
    }
}
