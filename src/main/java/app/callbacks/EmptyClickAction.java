/*
 * Supplies an empty c(View), so calling it on this subclass has no effect.
 */
package app.callbacks;

import android.view.View;

public final class EmptyClickAction extends i1.e_2 {

    @Override
    public final void c(View v) {
    }
}
