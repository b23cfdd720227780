package quotes2;

import android.view.View;
import android.widget.TextView;

import com.pp.pdfviewer.quotes.QuotesActivity;

import contracts.Combiner;
import continuations.ContinuationImpl2;

import java.util.List;

/**
 * Applies each QuotesState to the loading, empty and error views, then hands its data to the
 * adapter.
 */
public final class QuotesStateUpdater extends ContinuationImpl2 implements Combiner {
    public final QuotesActivity activity;
    public final TextView errorView;
    public Object state;
    public final View emptyView;
    public final View loadingView;

    public QuotesStateUpdater(View view, View view2, TextView textView, QuotesActivity quotesActivity, cb.c_2 continuation) {
        super(2, continuation);
        this.loadingView = view;
        this.emptyView = view2;
        this.errorView = textView;
        this.activity = quotesActivity;
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        // Each state gets a fresh instance through create, which is run at once, so one emission
        // never overwrites another's state field.
        QuotesStateUpdater quotesStateUpdater = (QuotesStateUpdater) create((cb.c_2) obj2, (QuotesState) obj);
        ya.k_2 unit = ya.k_2.a;
        quotesStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final cb.c_2 create(cb.c_2 continuation, Object obj) {
        QuotesStateUpdater quotesStateUpdater = new QuotesStateUpdater(this.loadingView, this.emptyView, this.errorView, this.activity, continuation);
        quotesStateUpdater.state = obj;
        return quotesStateUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        QuotesState quotesState = (QuotesState) this.state;
        t3.a_2.C(obj);
        View view = this.loadingView;
        nb.i_2.b(view);
        boolean z2 = quotesState.loading;
        String str = quotesState.error;
        List list = quotesState.data;
        if (z2) {
            z = true;
        } else {
            z = false;
        }
        view.setVisibility(z ? 0 : 8);
        View view2 = this.emptyView;
        nb.i_2.b(view2);
        // The empty view shows only when the list is empty, nothing is loading and there is no
        // error, so it never appears with the loading or error view.
        view2.setVisibility(list.isEmpty() && !z2 && str == null ? 0 : 8);
        TextView textView = this.errorView;
        nb.i_2.b(textView);
        // Visibility depends only on error being non-null; the error text itself is not set here.
        textView.setVisibility(str != null ? 0 : 8);
        QuotesAdapter quotesAdapter = this.activity.adapter;
        if (quotesAdapter != null) {
            // The list is submitted even while loading or in error, so rows always match the
            // state's data, which defaults to empty.
            quotesAdapter.differ.submitList(list, null);
            return ya.k_2.a;
        }
        nb.i_2.j("adapter");
        throw null;
    }
}
