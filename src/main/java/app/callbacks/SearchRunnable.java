/*
 * Loads the full PDF list for SearchActivity in two steps handled by one class. Any action other
 * than 0 reads DynamicHandler.getInstance().listAll() into allPdfs and then posts a new action-0
 * instance through taskRunner.postToMain. Action 0 submits that list to pdfAdapter and hides
 * loadingContainer. Only action 0 touches views.
 */
package app.callbacks;

import android.view.View;

import app.pdf.PdfListAdapter;
import app.support.DynamicHandler;
import com.pp.pdfviewer.SearchActivity;

import java.util.List;

public final class SearchRunnable implements Runnable {

    public final int action;
    public final SearchActivity activity;

    public SearchRunnable(SearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        SearchActivity searchActivity = this.activity;
        switch (action) {
            case 0: {
                PdfListAdapter adapter = searchActivity.pdfAdapter;
                List allPdfs = searchActivity.allPdfs;
                // Runs on the main thread after allPdfs was replaced, so the loading overlay hides
                // once the list is submitted.
                adapter.submitSorted(allPdfs, null);
                searchActivity.loadingContainer.setVisibility(View.GONE);
                return;
            }
            default: {
                DynamicHandler indexFacade = DynamicHandler.getInstance();
                List indexedFiles = indexFacade.listAll();
                // allPdfs carries the list between the two steps; action 0 reads it back from the
                // activity.
                searchActivity.allPdfs = indexedFiles;
                SearchRunnable followUp = new SearchRunnable(searchActivity, 0);
                searchActivity.taskRunner.postToMain(followUp);
                return;
            }
        }
    }
}
