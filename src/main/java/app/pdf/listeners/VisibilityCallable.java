/*
 * Supplies the callbacks used around list updates in PdfListFragment. PdfListTask mode 2 passes
 * mode 0 to submitSorted. Mode 0 posts PdfListTask mode 3 to the RecyclerView, so the saved scroll
 * position is applied in a later main-thread message rather than inside the callback. Mode 1 and
 * every other mode have the same body, which shows the empty state only when an adapter exists and
 * has zero items.
 */
package app.pdf.listeners;

import android.view.View;

import com.pp.pdfviewer.fragments.PdfListFragment;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every mode returns Unit.INSTANCE. Mode 0 queues a scroll restore. Any other mode shows or hides the
 * empty state from the adapter's item count.
 */
public final class VisibilityCallable implements Function0 {

    public final int mode;

    public final PdfListFragment fragment;

    public VisibilityCallable(PdfListFragment pdfListFragment, int mode) {
        this.mode = mode;
        this.fragment = pdfListFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Restore the saved scroll position once the list has been updated
                PdfListFragment pdfListFragment = this.fragment;
                View recyclerView = pdfListFragment.recyclerView;
                // Without a RecyclerView no restore is queued, and the list keeps its current
                // position.
                if (recyclerView != null) {
                    recyclerView.post(new PdfListTask(pdfListFragment, 3));
                }
                // Function0 must return a value, and Unit.INSTANCE stands for no result on the
                // Kotlin side.
                return Unit.INSTANCE;
            }
            case 1: {
                PdfListFragment pdfListFragment = this.fragment;
                ListAdapter adapter = pdfListFragment.pdfAdapter;
                // A null adapter counts as not empty and hides the empty state; an adapter with 3
                // items hides it, and one with 0 items shows it.
                if (adapter != null && adapter.getItemCount() == 0) {
                    View emptyStateLayout = pdfListFragment.emptyStateLayout;
                    if (emptyStateLayout != null) {
                        emptyStateLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    View emptyStateLayout = pdfListFragment.emptyStateLayout;
                    if (emptyStateLayout != null) {
                        emptyStateLayout.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                PdfListFragment pdfListFragment = this.fragment;
                ListAdapter adapter = pdfListFragment.pdfAdapter;
                if (adapter != null && adapter.getItemCount() == 0) {
                    View emptyStateLayout = pdfListFragment.emptyStateLayout;
                    if (emptyStateLayout != null) {
                        emptyStateLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    View emptyStateLayout = pdfListFragment.emptyStateLayout;
                    if (emptyStateLayout != null) {
                        emptyStateLayout.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
