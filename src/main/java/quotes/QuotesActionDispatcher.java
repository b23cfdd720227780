/*
 * Yields one of two view-model inputs from the activity each time invoke runs, chosen by the
 * integer kind fixed at construction.
 */
package quotes;

import com.pp.pdfviewer.quotes.QuotesActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 forwards to activity.getViewModelStore() and any other kind to activity.getDefaultViewModelCreationExtras(), returning the result
 * unchanged.
 */
public final class QuotesActionDispatcher implements Function0 {
    public final int kind;
    public final QuotesActivity activity;

    public QuotesActionDispatcher(QuotesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, including negatives, takes the default branch rather than being
        // rejected.
        switch (this.kind) {
            case 0:
                // The activity is queried on each call, not at construction.
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
