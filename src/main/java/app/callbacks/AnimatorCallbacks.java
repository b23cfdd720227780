package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import s0.e1_2;
import s0.w0_2;
import s0.z0_2;

/**
 * One animator listener serves five uses selected by type. target and view hold different classes
 * for each type and are cast back in each branch.
 */
public final class AnimatorCallbacks extends AnimatorListenerAdapter {

    public final int type;
    public final Object target;
    public final Object view;

    public AnimatorCallbacks(Object target, View view, int type) {
        super();
        this.type = type;
        this.target = target;
        this.view = view;
    }

    /**
     * This constructor stores its arguments swapped: the first goes into view and the second into
     * target. The type 4 branches cast them back in that order.
     */
    public AnimatorCallbacks(z2.l_2 target, u.e_2 view) {
        super();
        this.type = 4;
        this.view = target;
        this.target = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int type = this.type;
        switch (type) {
            // Type 1 maps cancel, start and end to a(), b() and c() on the same target.
            case 1: {
                w0_2 backEntry = (w0_2) target;
                backEntry.a();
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
                container.removeView(imageView);
                return;
            }
            case 1: {
                w0_2 backEntry = (w0_2) target;
                backEntry.c();
                return;
            }
            case 2: {
                e1_2 insetsAnimation = (e1_2) target;
                // The value is set back to 1.0 when the animation ends.
                float initialAlpha = 1.0F;
                insetsAnimation.a.d(initialAlpha);
                View view = (View) this.view;
                z0_2.e(view, insetsAnimation);
                return;
            }
            case 3: {
                DrawerLayout drawerLayout = (DrawerLayout) target;
                NavigationView overlay = (NavigationView) view;
                drawerLayout.c(overlay, false);
                // setScrimColor takes an ARGB int. The top byte 0x99 gives partial opacity over
                // black.
                int black = 0x99000000; // Hex: 10011001000000000000000000000000
                drawerLayout.setScrimColor(black);
                return;
            }
            // Type 4 ends here. The animator leaves both animationList and transition.N, which
            // onAnimationStart added it to.
            default: {
                u.e_2 animationList = (u.e_2) target;
                z2.l_2 transition = (z2.l_2) view;
                animationList.remove(animation);
                transition.N.remove(animation);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int type = this.type;
        switch (type) {
            case 1: {
                w0_2 backEntry = (w0_2) target;
                backEntry.b();
                return;
            }
            case 4: {
                z2.l_2 transition = (z2.l_2) view;
                transition.N.add(animation);
                return;
            }
            default:
                super.onAnimationStart(animation);
        }
    }
}
