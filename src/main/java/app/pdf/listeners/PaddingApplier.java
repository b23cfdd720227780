/*
 * Copies the navigation-bar bottom inset from one view's root window insets into another view's
 * bottom padding, keeping its left, top and right padding. ViewCompat.getRootWindowInsets returns
 * null for a view that is not attached, so running this before attachment changes nothing. Mode 0
 * replaces the bottom padding and any other mode adds to it.
 */
package app.pdf.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingApplier implements Runnable {

    public final int mode;

    public final View insetsView;
    public final View paddedView;

    public PaddingApplier(View insetsView, View paddedView, int mode) {
        this.mode = mode;
        this.insetsView = insetsView;
        this.paddedView = paddedView;
    }

    @Override
    public final void run() {
        View target = this.paddedView;
        View source = this.insetsView;
        switch (this.mode) {
            case 0:
                // Bottom padding becomes the navigation bar inset of the source view
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(source);
                if (insets != null) {
                    int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    // A zero inset, for example when no navigation bar is shown, leaves the
                    // padding alone, so mode 0 keeps an existing bottom padding instead of setting
                    // it to 0.
                    if (bottomInset > 0) {
                        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), bottomInset);
                    }
                }
                return;
            default:
                // Navigation bar inset is added to the existing bottom padding
                WindowInsetsCompat insets2 = ViewCompat.getRootWindowInsets(source);
                if (insets2 != null) {
                    int bottomInset2 = insets2.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    if (bottomInset2 > 0) {
                        // The inset is added to the current padding: 16px plus a 48px inset gives
                        // 64px, and a second run gives 112px, so this mode should run once per
                        // view.
                        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom() + bottomInset2);
                    }
                }
                return;
        }
    }
}
