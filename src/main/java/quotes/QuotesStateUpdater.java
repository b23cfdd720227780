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

/**
 * Applies each QuotesState to the loading, empty and error views, then hands its data to the
 * adapter.
 */
public final class QuotesStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuotesActivity activity;
    public final TextView errorView;
    public Object state;
    public final View emptyView;
    public final View loadingView;

    public QuotesStateUpdater(View view, View view2, TextView textView, QuotesActivity quotesActivity, Continuation continuation) {
        super(2, continuation);
        this.loadingView = view;
        this.emptyView = view2;
        this.errorView = textView;
        this.activity = quotesActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each state gets a fresh instance through create, which is run at once, so one emission
        // never overwrites another's state field.
        QuotesStateUpdater quotesStateUpdater = (QuotesStateUpdater) create((QuotesState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        quotesStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        QuotesStateUpdater quotesStateUpdater = new QuotesStateUpdater(this.loadingView, this.emptyView, this.errorView, this.activity, continuation);
        quotesStateUpdater.state = obj;
        return quotesStateUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        QuotesState quotesState = (QuotesState) this.state;
        ResultKt.throwOnFailure(obj);
        View view = this.loadingView;
        Intrinsics.checkNotNull(view);
        boolean loading = quotesState.loading;
        String error = quotesState.error;
        List list = quotesState.data;
        view.setVisibility(loading ? View.VISIBLE : View.GONE);
        View view2 = this.emptyView;
        Intrinsics.checkNotNull(view2);
        // The empty view shows only when the list is empty, nothing is loading and there is no
        // error, so it never appears with the loading or error view.
        view2.setVisibility(list.isEmpty() && !loading && error == null ? View.VISIBLE : View.GONE);
        TextView textView = this.errorView;
        Intrinsics.checkNotNull(textView);
        // Visibility depends only on error being non-null; the error text itself is not set here.
        textView.setVisibility(error != null ? View.VISIBLE : View.GONE);
        QuotesAdapter quotesAdapter = this.activity.adapter;
        if (quotesAdapter != null) {
            // The list is submitted even while loading or in error, so rows always match the
            // state's data, which defaults to empty.
            quotesAdapter.submitList(list, null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
