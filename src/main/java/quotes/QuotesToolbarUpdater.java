/*
 * Redraws the toolbar and the root background from the number of selected quotes. With at least
 * one selected, the background turns red, the title shows the count, and copy, share and delete
 * are shown; with none, the default title and background return and the actions are hidden.
 */
package quotes;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.quotes.QuotesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class QuotesToolbarUpdater implements Function0 {
    public final QuotesActivity activity;
    public final MaterialToolbar toolbar;
    public final View rootView;

    public QuotesToolbarUpdater(QuotesActivity quotesActivity, MaterialToolbar materialToolbar, View view) {
        this.activity = quotesActivity;
        this.toolbar = materialToolbar;
        this.rootView = view;
    }

    @Override
    public final Object invoke() {
        Toolbar toolbar = this.toolbar;
        Intrinsics.checkNotNull(toolbar);
        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        QuotesActivity quotesActivity = this.activity;
        QuotesAdapter quotesAdapter = quotesActivity.adapter;
        if (quotesAdapter != null) {
            // The count is taken from the current list, so selected ids without a row there are
            // not counted.
            int size = quotesAdapter.getSelectedItems().size();
            boolean hasSelection = size > 0;
            view.setBackgroundColor(quotesActivity.getColor(hasSelection ? R.color.red : R.color.main_background));
            // With 3 selected, the title is the selected_placeholder string formatted with 3.
            toolbar.setTitle(hasSelection ? quotesActivity.getString(R.string.selected_placeholder, Integer.valueOf(size)) : quotesActivity.getString(R.string.quotes));
            // The three actions are shown or hidden together, following hasSelection.
            toolbar.getMenu().findItem(R.id.action_copy).setVisible(hasSelection);
            toolbar.getMenu().findItem(R.id.action_share).setVisible(hasSelection);
            toolbar.getMenu().findItem(R.id.action_delete).setVisible(hasSelection);
            return Unit.INSTANCE;
        }
        // Runs only when the activity's adapter is not set yet.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
