/*
 * Handles focus changes for a view that belongs to an owner object, and the kind decides how the
 * owner is used. For kind 1 the owner must be a MaterialSearchView, whose context supplies the
 * input method service.
 */
package listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pp.pdfviewer.ui.MaterialSearchView;

/**
 * Focus listener chosen by kind.
 * Kind 1: the search bar's edit text; opens the soft keyboard when it gains focus.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public FocusChangeHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                MaterialSearchView searchView = (MaterialSearchView) this.owner;
                // Losing focus leaves the keyboard as it is. SHOW_IMPLICIT marks the request as
                // not coming directly from the user.
                if (hasFocus) {
                    ((InputMethodManager) searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            // Other kinds do nothing, and their owner is never cast.
            default:
                return;
        }
    }
}
