/*
 * Each value emitted by the flow is cast to a List, handed to the adapter of the screen chosen by
 * mode, and then used to switch between the empty-state view and the list view. Both branches read
 * the adapter's item count right after submitting, so an empty emission hides the list only when
 * the adapter is empty too. emit never suspends and always returns Unit.
 */
package collectors;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.AuthorsActivity;
import com.pp.pdfviewer.R;

import java.util.List;

import app.pdf.PdfListAdapter;
import app.pdf.ResultsAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each emitted list on the screen chosen by mode. Mode 1: the PDFs of one author on
 * AuthorPdfsActivity. Mode 2: the authors on AuthorsActivity, where a null list means the load
 * has not finished. An empty list shows the empty state only when the adapter holds no rows.
 */
public final class ActivityCollector implements FlowCollector<Object> {
    /**
     * Only 1 selects the author's-PDFs branch; any other value takes the default branch, which
     * casts activity to AuthorsActivity.
     */
    public final int mode;
    public final Activity activity;

    public ActivityCollector(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> completion) {
        switch (this.mode) {
            case 1: {
                AuthorPdfsActivity activity = (AuthorPdfsActivity) this.activity;
                List pdfList = (List) value;
                PdfListAdapter pdfAdapter = activity.pdfAdapter;
                // With no adapter the list is not shown, and the empty check below also fails, so
                // an empty list leaves both views unchanged.
                if (pdfAdapter != null) {
                    pdfAdapter.submitSorted(pdfList, null);
                }
                View emptyState = activity.findViewById(R.id.pd);
                View recyclerView = activity.findViewById(R.id.recycler_view_device_pdf);
                // An empty emission never hides rows the adapter still holds; a non-empty one
                // always shows the list.
                if (pdfList.isEmpty()) {
                    if (pdfAdapter != null && pdfAdapter.getItemCount() == 0) {
                        emptyState.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyState.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
            default: {
                AuthorsActivity activity = (AuthorsActivity) this.activity;
                List authorList = (List) value;
                RecyclerView recyclerView = activity.findViewById(R.id.recycler_view_authors);
                ResultsAdapter authorsAdapter = (ResultsAdapter) recyclerView.getAdapter();
                authorsAdapter.submitList(authorList);
                // The spinner shows only while the value is null, so it goes away on the first
                // emitted list, even an empty one.
                activity.findViewById(R.id.progress_bar).setVisibility(authorList == null ? View.VISIBLE : View.GONE);
                View emptyState = activity.findViewById(R.id.empty_state);
                // A null list is handled like an empty one here.
                if (authorList == null || authorList.isEmpty()) {
                    if (authorsAdapter.getItemCount() == 0) {
                        emptyState.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyState.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
