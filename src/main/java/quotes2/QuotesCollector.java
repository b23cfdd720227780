package quotes2;

import android.view.View;
import android.widget.TextView;

import com.pp.pdfviewer.quotes.QuotesActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each QuotesState on the quotes screen: the loading view while loading, the error text when
 * there is one, the rows in the adapter, and the empty view when a finished load has no rows.
 */
public final class QuotesCollector implements FlowCollector<QuotesState> {
    public final View loadingView;
    public final View emptyView;
    public final TextView errorView;
    public final QuotesActivity activity;

    public QuotesCollector(View loadingView, View emptyView, TextView errorView, QuotesActivity activity, Continuation completion) {
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.activity = activity;
    }

    @Override
    public final Object emit(QuotesState state, Continuation<? super Unit> completion) {
        loadingView.setVisibility(state.loading ? View.VISIBLE : View.GONE);
        if (state.error != null) {
            errorView.setText(state.error);
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
        activity.adapter.submitList(state.data);
        boolean empty = !state.loading && state.error == null && state.data.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
