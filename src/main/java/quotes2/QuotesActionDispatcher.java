package quotes2;

import com.pp.pdfviewer.quotes.QuotesActivity;

/**
 * Kind 0 forwards to activity.f() and any other kind to activity.b(), returning the result
 * unchanged.
 */
public final class QuotesActionDispatcher implements mb.a_2 {
    public final int kind;
    public final QuotesActivity activity;

    public QuotesActionDispatcher(QuotesActivity quotesActivity, int i) {
        this.kind = i;
        this.activity = quotesActivity;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return this.activity.f();
            default:
                return this.activity.b();
        }
    }
}
