/*
 * Relays each frame of a ValueAnimator to one of three targets, chosen by type: 0 a
 * TextInputLayout, 1 a FadeState whose two drawables share one alpha, and any other value a
 * BottomSheetBehavior's shape drawable. The animated value must be a Float in every case, and
 * target must be of the type that its branch casts to.
 */
package ui.textinput;

import android.animation.ValueAnimator;

import anim.FadeState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputLayout;

public final class ValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Any value other than 0 or 1 takes the default branch, so target must then be a
     * BottomSheetBehavior.
     */
    public final int type;
    public final Object target;

    public ValueAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ((TextInputLayout) this.target).W0.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 1:
                // Maps the animated fraction to an alpha of 0..255.
                float fraction = (Float) valueAnimator.getAnimatedValue();
                // The cast truncates, so 0.5 gives 127 and 1.0 gives 255.
                int alpha = (int) (fraction * 255.0f);
                FadeState fadeState = (FadeState) this.target;
                fadeState.primary.setAlpha(alpha);
                fadeState.secondary.setAlpha(alpha);
                // Invalidates the view so that the new alpha is drawn.
                fadeState.view.invalidate();
                break;
            default:
                float interpolation = (Float) valueAnimator.getAnimatedValue();
                MaterialShapeDrawable drawable = ((BottomSheetBehavior) this.target).I;
                // Nothing happens while the behavior has no drawable.
                if (drawable != null) {
                    // Redraws only when the interpolation actually changes.
                    drawable.setInterpolation(interpolation);
                }
                break;
        }
    }
}
