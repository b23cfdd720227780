/*
 * A back-press callback whose behaviour is set by a mode chosen at construction. Mode 0 finishes
 * an AboutActivity and mode 1 asks a PDFViewerActivity to close and clear its task. Mode 2 lets a
 * QuotesActivity drop any row selection before it finishes. Any other mode does nothing.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.pp.pdfviewer.AboutActivity;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.quotes.QuotesActivity;
import quotes.QuotesAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class BackNavigationAction extends OnBackPressedCallback {
    public final int mode;
    public final Object target;

    /**
     * Modes 0 to 2 decide how the target is cast in handleOnBackPressed(). A mode that does not match the target
     * type throws ClassCastException.
     */
    public BackNavigationAction(AppCompatActivity activity, int mode) {
        // Passing true makes the callback enabled from the start, so it takes back presses as soon
        // as it is added to a dispatcher.
        super(true);
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (mode) {
            case 0:
                ((AboutActivity) target).finish();
                return;
            case 1:
                PDFViewerActivity activity = (PDFViewerActivity) target;
                activity.closeAndClearTask();
                return;
            case 2:
                QuotesActivity activity2 = (QuotesActivity) target;
                QuotesAdapter adapter = activity2.adapter;
                // Each read of adapter throws UninitializedPropertyAccessException while the
                // property is unset, so the throw null after it is never reached.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // With rows selected, back only clears the selection and keeps the activity open.
                // A later press with nothing selected finishes it.
                if (!adapter.selectedIds.isEmpty()) {
                    QuotesAdapter adapter2 = activity2.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter2.clearSelection();
                    return;
                }
                activity2.finish();
                return;
        }
    }
}
