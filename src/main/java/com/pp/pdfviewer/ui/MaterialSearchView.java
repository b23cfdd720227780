/*
 * Search bar view that inflates its layout into itself, starts hidden, and wires its input field,
 * close button and clear button to handler objects that each receive this view. Focus and text
 * changes on the field, and taps on either button, go to those handlers. The query callback and
 * the close listener are public fields that the setters replace. The close listener starts as a
 * ThemeToggleListener until setOnCloseListener swaps it.
 */
package com.pp.pdfviewer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ViewClickDispatcher;
import com.pp.pdfviewer.R;

import app.callbacks.ThemeToggleListener;

import listeners.TextChangeWatcher;
import listeners.FocusChangeHandler;

import app.pdfviewer.dialog.TextInputCallback;

public class MaterialSearchView extends FrameLayout {

    public final ConstraintLayout searchContainer;
    public final View parentView;
    public final EditText editText;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView clearButton;
    public final Context context;

    public TextInputCallback queryTextListener;
    public OnClickListener closeListener = new ThemeToggleListener();

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // With attachToRoot true, the inflated layout becomes a child of this view. That is why
        // findViewById on this view can find the container.
        LayoutInflater.from(context).inflate(R.layout.material_search_view, this, true);
        searchContainer = findViewById(R.id.material_search_container);
        // The search bar starts hidden
        searchContainer.setVisibility(GONE);

        // Taken right after inflation, so it is the view that the inflated container was attached
        // under.
        parentView = (View) searchContainer.getParent();

        editText = searchContainer.findViewById(R.id.edit_text_search);
        editText.setOnFocusChangeListener(new FocusChangeHandler(this, 1));

        closeButton = searchContainer.findViewById(R.id.action_close_search);
        clearButton = searchContainer.findViewById(R.id.action_clear_search);

        closeButton.setOnClickListener(new ViewClickDispatcher(14, this));
        clearButton.setOnClickListener(new SearchClearClickListener(6, this));
        editText.addTextChangedListener(new TextChangeWatcher(this, 1));
    }

    /**
     * Hides the soft keyboard for this view's window before clearing focus, so the keyboard does
     * not stay on screen after the field loses focus. The field is cleared explicitly as well as
     * this view.
     */
    @Override
    public final void clearFocus() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        super.clearFocus();
        editText.clearFocus();
    }

    public void setOnCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnQueryTextListener(TextInputCallback listener) {
        queryTextListener = listener;
    }

}
