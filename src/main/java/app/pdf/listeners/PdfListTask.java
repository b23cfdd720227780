/*
 * Carries out the steps of the PDF list screen on PdfListFragment, chosen by mode. Mode 0 loads
 * fragment.pdfs for the fragment's fileMode, using blocking Room queries for starred and recent
 * files. It then posts mode 2 through taskExecutor.postToMain, so view work happens on the main
 * thread. Mode 2 passes the list to the adapter with a VisibilityCallable, and that callback posts
 * mode 3, which restores the scroll position saved for the current filter type. Mode 1 calls
 * showPdfList and every other mode calls handleBackPress.
 */
package app.pdf.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.compat.ListType;
import app.compat.ScrollStateStore;
import app.pdf.FileCategory;
import app.pdf.PdfListAdapter;
import app.pdf2.PdfTaskHelper;
import app.support.DynamicHandler;

import com.pp.pdfviewer.fragments.PdfListFragment;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.pdf2.PdfEntityQuery;

import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import tasks.TaskRunner;

public final class PdfListTask implements Runnable {

    /**
     * 0 loads, 1 shows the list, 2 binds the results, 3 restores scroll, and any other value calls
     * handleBackPress.
     */
    public final int mode;

    public final PdfListFragment fragment;

    public PdfListTask(PdfListFragment pdfListFragment, int mode) {
        this.mode = mode;
        this.fragment = pdfListFragment;
    }

    @Override
    public final void run() {
        PdfListFragment pdfListFragment = this.fragment;
        switch (this.mode) {
            case 0:
                FileCategory fileMode = pdfListFragment.fileMode;
                switch (fileMode) {
                    // Any value other than the three listed categories throws, so pdfs is never
                    // left unassigned.
                    case ALL_FILES:
                        DynamicHandler dynamicHandler = pdfListFragment.pdfRepository;
                        // checkNotNull throws if pdfRepository is unset, so mode 0 must run only
                        // after the repository exists; the same holds for taskExecutor below.
                        Intrinsics.checkNotNull(dynamicHandler);
                        // All files come straight from the repository's listAll, with no database
                        // query.
                        pdfListFragment.pdfs = dynamicHandler.listAll();
                        break;
                    case STARRED:
                        DynamicHandler dynamicHandler2 = pdfListFragment.pdfRepository;
                        Intrinsics.checkNotNull(dynamicHandler2);
                        // Cases STARRED and RECENT resolve entries taken from the repository's helper and
                        // differ only in the PdfEntityQuery argument.
                        pdfListFragment.pdfs = dynamicHandler2.createFileEntries((List) DBUtil.performBlocking((RoomDatabase) ((PdfTaskHelper) dynamicHandler2.primary).primary, true, false, new PdfEntityQuery(3)));
                        break;
                    case RECENT:
                        DynamicHandler dynamicHandler3 = pdfListFragment.pdfRepository;
                        Intrinsics.checkNotNull(dynamicHandler3);
                        pdfListFragment.pdfs = dynamicHandler3.createFileEntries((List) DBUtil.performBlocking((RoomDatabase) ((PdfTaskHelper) dynamicHandler3.primary).primary, true, false, new PdfEntityQuery(4)));
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                TaskRunner taskExecutor = pdfListFragment.taskExecutor;
                Intrinsics.checkNotNull(taskExecutor);
                // pdfs is the state shared between steps: mode 0 writes it here, and the new mode
                // 2 task reads it on the main thread.
                taskExecutor.postToMain(new PdfListTask(pdfListFragment, 2));
                break;
            case 1:
                pdfListFragment.showPdfList();
                break;
            case 2:
                // Binds only when isAdded() is true or getActivity() is non-null. Otherwise pdfs keeps the loaded
                // list but nothing on screen changes.
                if (pdfListFragment.isAdded() || pdfListFragment.getActivity() != null) {
                    PdfListAdapter pdfAdapter = pdfListFragment.pdfAdapter;
                    Intrinsics.checkNotNull(pdfAdapter);
                    // The mode 0 callback runs after submission and queues the scroll restore, so
                    // the saved position is applied to the new contents.
                    pdfAdapter.submitSorted(pdfListFragment.pdfs, new VisibilityCallable(pdfListFragment, 0));
                    SwipeRefreshLayout swipeRefreshLayout = pdfListFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        // Ends any pull-to-refresh spinner that was showing while the list loaded.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Progress goes to GONE and the list to VISIBLE. The empty state shows
                    // only when pdfs is empty.
                    View progressView = pdfListFragment.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    SwipeRefreshLayout swipeRefreshLayout2 = pdfListFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout2 != null) {
                        swipeRefreshLayout2.setVisibility(View.VISIBLE);
                    }
                    View emptyStateLayout = pdfListFragment.emptyStateLayout;
                    if (emptyStateLayout != null) {
                        emptyStateLayout.setVisibility(pdfListFragment.pdfs.isEmpty() ? View.VISIBLE : View.GONE);
                        break;
                    }
                }
                break;
            case 3:
                ListType filterType = pdfListFragment.getFilterType();
                RecyclerView recyclerView = pdfListFragment.recyclerView;
                HashMap positions = ScrollStateStore.positions;
                // Positions are stored by filter type, so each list type keeps its own offset;
                // with no entry the list stays where it is.
                if (positions.containsKey(filterType)) {
                    Integer savedPosition = (Integer) positions.get(filterType);
                    // A stored null returns without scrolling, which has the same effect as the
                    // break that follows a successful scroll.
                    if (savedPosition != null) {
                        recyclerView.scrollToPosition(savedPosition);
                        break;
                    } else {
                        return;
                    }
                }
                break;
            default:
                pdfListFragment.handleBackPress();
                break;
        }
    }
}
