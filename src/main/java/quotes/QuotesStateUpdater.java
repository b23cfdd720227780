/*
 * Applies each QuotesState to the quotes screen. invoke builds a fresh copy that holds the state
 * and runs it at once, without suspending. The loading view shows while loading, the error view
 * whenever an error is set, and the empty view only when the list is empty, nothing is loading and
 * there is no error. The list is then passed to the activity's adapter.
 */
package quotes;

import android.view.View;
import android.widget.TextView;

import com.pp.pdfviewer.quotes.QuotesActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuotesStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuotesActivity activity;
    public final TextView errorView;
    /**
     * Set only by create, on the new copy; the shared instance never holds a state.
     */
    public Object state;
    public final View emptyView;
    public final View loadingView;

    public QuotesStateUpdater(View loadingView, View emptyView, TextView errorView, QuotesActivity activity, Continuation continuation) {
        super(2, continuation);
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        QuotesStateUpdater quotesStateUpdater = (QuotesStateUpdater) create((QuotesState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so Unit is returned as soon as the views are updated.
        quotesStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        QuotesStateUpdater quotesStateUpdater = new QuotesStateUpdater(this.loadingView, this.emptyView, this.errorView, this.activity, continuation);
        quotesStateUpdater.state = state;
        return quotesStateUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        QuotesState quotesState = (QuotesState) this.state;
        // Rethrows if the resumed result is a failure, before any view changes.
        ResultKt.throwOnFailure(result);
        View loadingView = this.loadingView;
        Intrinsics.checkNotNull(loadingView);
        boolean loading = quotesState.loading;
        String error = quotesState.error;
        List list = quotesState.data;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        View emptyView = this.emptyView;
        Intrinsics.checkNotNull(emptyView);
        // A state of an empty list, loading false and error "x" hides this view and shows only the
        // error view.
        emptyView.setVisibility(list.isEmpty() && !loading && error == null ? View.VISIBLE : View.GONE);
        TextView errorView = this.errorView;
        Intrinsics.checkNotNull(errorView);
        errorView.setVisibility(error != null ? View.VISIBLE : View.GONE);
        QuotesAdapter quotesAdapter = this.activity.adapter;
        // The adapter must be set before the first state arrives; otherwise an
        // uninitialized-property exception is thrown.
        if (quotesAdapter != null) {
            quotesAdapter.submitList(list, null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
