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
import app.tasks.TaskExecutor;

import com.pp.pdfviewer.fragments.PdfListFragment;

import d.h0_2;

import f4.d0_2;

import i2.z_2;

import java.util.HashMap;
import java.util.List;

/**
 * List steps chosen by mode. 0 fills pdfs for the current file category, 1 shows the list, 2 binds
 * pdfs to the UI, 3 restores the saved scroll position, and any other value handles back press.
 */
public final class PdfListTask implements Runnable {

    public final int mode;

    public final PdfListFragment fragment;

    public PdfListTask(PdfListFragment pdfListFragment, int i) {
        this.mode = i;
        this.fragment = pdfListFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PdfListFragment pdfListFragment = this.fragment;
        switch (i) {
            case 0:
                FileCategory fileMode = pdfListFragment.fileMode;
                switch (PdfListFragment.WhenMappings.$EnumSwitchMapping$0[fileMode.ordinal()]) {
                    // Any value other than the three mapped categories throws, so pdfs is never
                    // left unassigned.
                    case -1:
                        throw new ya.e_2(0);
                    case 1:
                        DynamicHandler dynamicHandler = pdfListFragment.pdfRepository;
                        nb.i_2.b(dynamicHandler);
                        pdfListFragment.pdfs = dynamicHandler.listAll();
                        break;
                    case 2:
                        DynamicHandler dynamicHandler2 = pdfListFragment.pdfRepository;
                        nb.i_2.b(dynamicHandler2);
                        // Cases 2 and 3 resolve entries taken from the repository's helper and
                        // differ only in the h0_2 argument.
                        pdfListFragment.pdfs = dynamicHandler2.resolveEntries((List) com.bumptech.glide.f_2.y((z_2) ((PdfTaskHelper) dynamicHandler2.primary).primary, true, false, new h0_2(3)));
                        break;
                    case 3:
                        DynamicHandler dynamicHandler3 = pdfListFragment.pdfRepository;
                        nb.i_2.b(dynamicHandler3);
                        pdfListFragment.pdfs = dynamicHandler3.resolveEntries((List) com.bumptech.glide.f_2.y((z_2) ((PdfTaskHelper) dynamicHandler3.primary).primary, true, false, new h0_2(4)));
                        break;
                    default:
                        throw new d0_2();
                }
                // Binding is posted as mode 2 only after pdfs has been assigned, because mode 2
                // reads pdfs.
                TaskExecutor taskExecutor = pdfListFragment.taskExecutor;
                nb.i_2.b(taskExecutor);
                taskExecutor.post(new PdfListTask(pdfListFragment, 2));
                break;
            case 1:
                PdfListFragment.Companion companion = PdfListFragment.companion;
                pdfListFragment.showPdfList();
                break;
            case 2:
                PdfListFragment.Companion companion2 = PdfListFragment.companion;
                // Binds only when D() is true or t() is non-null. Otherwise pdfs keeps the loaded
                // list but nothing on screen changes.
                if (pdfListFragment.D() || pdfListFragment.t() != null) {
                    PdfListAdapter pdfAdapter = pdfListFragment.pdfAdapter;
                    nb.i_2.b(pdfAdapter);
                    // The callback is VisibilityCallable mode 0, which restores the scroll
                    // position once the adapter has taken the list.
                    pdfAdapter.submitSorted(pdfListFragment.pdfs, new VisibilityCallable(pdfListFragment, 0));
                    SwipeRefreshLayout swipeRefreshLayout = pdfListFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Progress goes to GONE (8) and the list to VISIBLE (0). The empty state shows
                    // only when pdfs is empty.
                    View view = pdfListFragment.progressView;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    SwipeRefreshLayout swipeRefreshLayout2 = pdfListFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout2 != null) {
                        swipeRefreshLayout2.setVisibility(0);
                    }
                    View view2 = pdfListFragment.emptyStateLayout;
                    if (view2 != null) {
                        view2.setVisibility(pdfListFragment.pdfs.isEmpty() ? 0 : 8);
                        break;
                    }
                }
                break;
            case 3:
                PdfListFragment.Companion companion3 = PdfListFragment.companion;
                ListType filterType = pdfListFragment.getFilterType();
                RecyclerView recyclerView = pdfListFragment.recyclerView;
                HashMap hashMap = ScrollStateStore.positions;
                // If this filter has no saved position, the list stays where it is. A stored null
                // returns early.
                if (hashMap.containsKey(filterType)) {
                    Integer num = (Integer) hashMap.get(filterType);
                    if (num != null) {
                        recyclerView.a0(num);
                        break;
                    } else {
                        return;
                    }
                }
                break;
            default:
                PdfListFragment.Companion companion4 = PdfListFragment.companion;
                pdfListFragment.handleBackPress();
                break;
        }
    }
}
