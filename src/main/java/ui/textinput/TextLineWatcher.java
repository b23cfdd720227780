/*
 * Watches an EditText inside a TextInputLayout. After every edit it calls back into the layout and
 * tracks the line count, so that a drop in lines resets the field's minimum height to the layout's
 * U0 value.
 */
package ui.textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLineWatcher implements TextWatcher {
    /**
     * Seeded from the EditText in the constructor, so the first edit compares against the initial
     * line count.
     */
    public int previousLineCount;
    public final TextInputLayout textInputLayout;
    public final EditText editText;

    public TextLineWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.textInputLayout = textInputLayout;
        this.editText = editText;
        this.previousLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.w(!textInputLayout.b1, false);

        // p receives the text only while the counter is enabled, and x runs only while the
        // layout's T flag is set.
        if (textInputLayout.isCounterEnabled()) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.T) {
            textInputLayout.x(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previousLines = this.previousLineCount;
        // Going from 3 lines to 2 resets the minimum height, while going from 2 to 3 only records
        // the new count. Equal counts change nothing.
        if (lineCount != previousLines) {
            // When lines were removed, fall back to the layout's minimum height.
            if (lineCount < previousLines) {
                int minimumHeight = editText.getMinimumHeight();
                int layoutMinHeight = textInputLayout.U0;
                // Skips the setter when the height already matches.
                if (minimumHeight != layoutMinHeight) {
                    editText.setMinimumHeight(layoutMinHeight);
                }
            }
            this.previousLineCount = lineCount;
        }
    }

    /**
     * Empty because TextWatcher requires this callback; only afterTextChanged does any work.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
