package listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

import search.TextMatch;

/**
 * Kind 13: the query listener of the viewer's in-document search. A submitted query replaces the
 * previous search: every page is searched, the navigation bar counts the matches and the view
 * moves to the page of the first one.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object target;

    public SearchQueryListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        PDFViewerActivity activity = (PDFViewerActivity) target;
        PDFView view = activity.pdfView;
        activity.clearTextSelection();
        if (view == null || query == null || query.trim().isEmpty()) return false;
        activity.lastSearchQuery = query;
        activity.searchView.clearFocus();
        int count = view.search(query);
        activity.searchResultCount = count;
        activity.currentSearchIndex = 0;
        if (count < 1) {
            Toast.makeText(activity, R.string.no_search_results_found, Toast.LENGTH_SHORT).show();
            return true;
        }
        activity.searchResultNavigationLayout.setVisibility(View.VISIBLE);
        activity.updateSearchMatchText();
        TextMatch first = view.currentMatch;
        if (first != null) {
            view.jumpTo(first.pageIndex, false);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
