/*
 * Runnable that finishes a batch operation on the search screen. Both branches clear the importing
 * flag, hide the loading container, leave selection mode and remove the processed items; mode 0
 * then always shows a toast, while other modes also empty pendingUris and show a toast only when
 * something failed.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;

import java.util.ArrayList;

public final class SearchUpdateTask implements Runnable {
    public final int mode;
    public final SearchActivity activity;
    public final ArrayList items;
    public final int failedCount;

    public SearchUpdateTask(SearchActivity activity, ArrayList items, int failedCount, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
        this.failedCount = failedCount;
    }

    @Override
    public final void run() {
        SearchActivity activity;
        switch (mode) {
            case 0: {
                activity = this.activity;
                activity.importing = false;
                activity.loadingContainer.setVisibility(View.GONE);
                activity.closeSelectionMode();
                activity.removeItems(items);

                // With failedCount 0 the toast reports success; with failedCount 2, or any
                // positive count, it reports that some operations failed.
                Toast.makeText(activity, failedCount > 0 ? R.string.some_operations_failed : R.string.deleted_successfully, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                activity = this.activity;
                activity.importing = false;
                // A new empty list replaces the pending URIs so none carry over into the next
                // import.
                activity.pendingUris = new ArrayList<>();
                activity.loadingContainer.setVisibility(View.GONE);
                activity.closeSelectionMode();
                activity.removeItems(items);

                if (failedCount > 0) {
                    Toast.makeText(activity, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
