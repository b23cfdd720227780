/*
 * Dispatches Animator callbacks by the type fixed at construction. Type 0 removes an ImageView
 * from its FrameLayout when the animation ends. Type 1 forwards start, end and cancel to a
 * ViewPropertyAnimatorListener along with the stored view. Type 3 closes a NavigationView drawer
 * without animation when the animation ends and then sets the DrawerLayout scrim color. Any other
 * type, or a callback that a type does not handle, falls through to the AnimatorListenerAdapter
 * defaults, which do nothing.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * One animator listener serves three uses selected by type. target and view hold different classes
 * for each type and are cast back in each branch.
 */
public final class AnimatorCallbacks extends AnimatorListenerAdapter {

    /**
     * Each callback switches on this value. Only 0, 1 and 3 match a case; every other value takes
     * the adapter's empty default.
     */
    public final int type;
    public final Object target;
    public final Object view;

    /**
     * view is typed View here but stored as Object. For type 0 it must be an ImageView and for
     * type 3 a NavigationView, or the cast in onAnimationEnd throws ClassCastException.
     */
    public AnimatorCallbacks(Object target, View view, int type) {
        super();
        this.type = type;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int type = this.type;
        switch (type) {
            // Type 1 maps cancel, start and end to onAnimationCancel(), onAnimationStart() and onAnimationEnd() on the same target.
            case 1: {
                ViewPropertyAnimatorListener listener = (ViewPropertyAnimatorListener) target;
                listener.onAnimationCancel((View) view);
                return;
            }
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int type = this.type;
        switch (type) {
            case 0: {
                FrameLayout container = (FrameLayout) target;
                ImageView imageView = (ImageView) view;
                // A cancelled animator is also followed by onAnimationEnd, so the ImageView is
                // removed whether the animation finished or was cancelled.
                container.removeView(imageView);
                return;
            }
            case 1: {
                ViewPropertyAnimatorListener listener = (ViewPropertyAnimatorListener) target;
                listener.onAnimationEnd((View) view);
                return;
            }
            case 3: {
                DrawerLayout drawerLayout = (DrawerLayout) target;
                NavigationView overlay = (NavigationView) view;
                // Passing false closes the drawer at once, with no slide, inside the end callback.
                drawerLayout.closeDrawer(overlay, false);
                int scrimColor = 0x99000000; // Hex: 10011001000000000000000000000000
                // The scrim color is set only after the drawer has closed, so it takes effect from
                // the next time the drawer opens.
                drawerLayout.setScrimColor(scrimColor);
                return;
            }
            default:
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int type = this.type;
        switch (type) {
            case 1: {
                ViewPropertyAnimatorListener listener = (ViewPropertyAnimatorListener) target;
                listener.onAnimationStart((View) view);
                return;
            }
            default:
                super.onAnimationStart(animation);
        }
    }
}
