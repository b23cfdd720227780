package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pp.pdfviewer.ui.MaterialSearchView;

/**
 * Text watcher chosen by kind.
 * Kind 1: the search bar's edit text; passes each change to the query listener and shows the
 * clear button only while there is text.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public TextChangeWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 1: {
                MaterialSearchView searchView = (MaterialSearchView) this.owner;
                if (searchView.queryTextListener != null) {
                    searchView.queryTextListener.onTextSubmitted(s.toString());
                }
                searchView.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
