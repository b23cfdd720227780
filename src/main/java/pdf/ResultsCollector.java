package pdf;

import android.view.View;

import app.pdf.ResultsAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import searchresult.SearchResultViewModel;

/**
 * Shows each state of the search results: the progress view while loading, the error view when
 * loading failed, and the results in the list.
 */
public final class ResultsCollector implements FlowCollector<SearchResultViewModel.State> {
    public final ResultsAdapter adapter;
    public final View progressView;
    public final View errorView;

    public ResultsCollector(ResultsAdapter adapter, View progressView, View errorView, Continuation completion) {
        this.adapter = adapter;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    @Override
    public final Object emit(SearchResultViewModel.State state, Continuation<? super Unit> completion) {
        progressView.setVisibility(state.getLoading() ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state.getError() != null ? View.VISIBLE : View.GONE);
        adapter.submitList(state.getItems());
        return Unit.INSTANCE;
    }
}
