package app.callbacks;

import com.pp.pdfviewer.AboutActivity;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.quotes.QuotesActivity;
import quotes2.QuotesAdapter;

public final class BackNavigationAction extends d.b0_2 {
    public final int mode;
    public final Object target;

    /**
     * Modes 0 to 2 decide how the target is cast in a(). A mode that does not match the target
     * type throws ClassCastException.
     */
    public BackNavigationAction(i.j activity, int mode) {
        super(true);
        this.mode = mode;
        this.target = activity;
    }

    /**
     * The manager variant always uses mode 3, which the default branch handles, and passes false
     * to the superclass.
     */
    public BackNavigationAction(p1.d0_2 manager) {
        super(false);
        this.mode = 3;
        this.target = manager;
    }

    @Override
    public final void a() {
        switch (mode) {
            case 0:
                ((AboutActivity) target).finish();
                return;
            case 1:
                PDFViewerActivity activity = (PDFViewerActivity) target;
                var _unused = PDFViewerActivity.bookmarkCache;
                activity.closeAndClearTask();
                return;
            case 2:
                QuotesActivity activity2 = (QuotesActivity) target;
                QuotesAdapter adapter = activity2.adapter;
                if (adapter == null) {
                    nb.i_2.j("adapter");
                    throw null;
                }
                // While any quote is selected, back only clears the selection. The activity
                // finishes only once nothing is selected.
                if (!adapter.selectedIds.isEmpty()) {
                    QuotesAdapter adapter2 = activity2.adapter;
                    if (adapter2 == null) {
                        nb.i_2.j("adapter");
                        throw null;
                    }
                    adapter2.clearSelection();
                    return;
                }
                activity2.finish();
                return;
            default:
                p1.d0_2 manager = (p1.d0_2) target;
                manager.x(true);
                if (manager.h.b) {
                    manager.M();
                    return;
                } else {
                    manager.g.b().a();
                    return;
                }
        }
    }
}
