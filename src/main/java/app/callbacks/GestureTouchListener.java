package app.callbacks;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pp.pdfviewer.PDFViewerActivity;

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
                var _unused = PDFViewerActivity.bookmarkCache;
                gestureDetector.onTouchEvent(motionEvent);
                // Returning false lets the view still handle the event after the detector has seen
                // it.
                return false;
            default:
                f8.k_2 delegate = (f8.k_2) target;
                // On ACTION_UP (1), m is cleared when more than 300 ms have passed since the last
                // up or the clock reads earlier. After t(), m is set and the time is stored.
                if (motionEvent.getAction() == 1) {
                    long elapsed = SystemClock.uptimeMillis() - delegate.o;
                    if (elapsed < 0 || elapsed > 300) {
                        delegate.m = false;
                    }
                    delegate.t();
                    delegate.m = true;
                    delegate.o = SystemClock.uptimeMillis();
                    return false;
                }
                return false;
        }
    }
}
