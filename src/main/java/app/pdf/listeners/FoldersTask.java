/*
 * Steps of loading the folders screen, picked by action. Actions 2 and 4 and any other value hand
 * action 3 to the fragment's folderLoader. Action 3 counts PDF files per folder and posts action 0
 * to the main thread, action 0 installs a fresh adapter with those counts, and action 1 restores
 * the saved scroll position. The counts pass from action 3 to action 0 through the fragment's
 * folderCache field.
 */
package app.pdf.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.ListType;
import app.compat.ScrollStateStore;
import app.pdf.BookmarksAdapter;
import app.pdf2.PdfTaskHelper;

import com.pp.pdfviewer.fragments.FoldersFragment;

import models.Pdf;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class FoldersTask implements Runnable {
    public final int action;
    public final FoldersFragment fragment;

    public FoldersTask(FoldersFragment foldersFragment, int action) {
        this.action = action;
        this.fragment = foldersFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                FoldersFragment foldersFragment = this.fragment;
                // A detached fragment has no activity, and then the results are not shown and the
                // refresh state is left as it was.
                if (foldersFragment.getActivity() != null) {
                    foldersFragment.folderAdapter = new BookmarksAdapter(foldersFragment.getActivity());
                    foldersFragment.folderAdapter.updateFolders(foldersFragment.folderCache);
                    foldersFragment.foldersRecycler.setAdapter(foldersFragment.folderAdapter);
                    foldersFragment.swipeRefresh.setRefreshing(false);
                    foldersFragment.swipeRefresh.setVisibility(View.VISIBLE);
                    foldersFragment.progressBar.setVisibility(View.GONE);
                    // Posting to the recycler runs the scroll restore after the new adapter is
                    // attached, not against the old one.
                    foldersFragment.foldersRecycler.post(new FoldersTask(foldersFragment, 1));
                }
                return;
            case 1:
                RecyclerView recyclerView = this.fragment.foldersRecycler;
                HashMap positions = ScrollStateStore.positions;
                ListType listType = ListType.ALL_FILES;
                // The position saved under ALL_FILES is reused for this list; if none is stored,
                // no scroll happens.
                if (positions.containsKey(listType)) {
                    Integer savedPosition = (Integer) positions.get(listType);
                    if (savedPosition != null) {
                        recyclerView.scrollToPosition(savedPosition);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                FoldersFragment foldersFragment2 = this.fragment;
                foldersFragment2.folderLoader.execute(new FoldersTask(foldersFragment2, 3));
                return;
            case 3:
                // Counts PDF files per parent folder name.
                FoldersFragment foldersFragment3 = this.fragment;
                List<Pdf> queryPdfFiles = ((PdfTaskHelper) foldersFragment3.appSettings.secondary).queryPdfFiles(null, null);
                // Keys are bare folder names in first-seen order, so /a/x.pdf, /a/y.pdf and
                // /b/z.pdf give {a=2, b=1}, and two folders that are both named docs share one
                // entry.
                LinkedHashMap folderCounts = new LinkedHashMap();
                for (Pdf pdf : queryPdfFiles) {
                    File parentFile = new File(pdf.absolutePath).getParentFile();
                    String name = parentFile != null ? parentFile.getName() : null;
                    // Only a path with no parent part, such as a bare file name, is counted under
                    // "Unknown".
                    if (name == null) {
                        name = "Unknown";
                    }
                    folderCounts.put(name, Integer.valueOf(((Integer) folderCounts.getOrDefault(name, 0)).intValue() + 1));
                }
                foldersFragment3.folderCache = folderCounts;
                // The counts are stored before the post so that action 0 reads the finished map.
                foldersFragment3.folderLoader.postToMain(new FoldersTask(foldersFragment3, 0));
                return;
            case 4:
                FoldersFragment foldersFragment4 = this.fragment;
                // The refresh hid the list, so it is shown again before loading, while the default
                // action instead shows the progress bar and does so only when the fragment still
                // has a view.
                foldersFragment4.swipeRefresh.setVisibility(View.VISIBLE);
                foldersFragment4.folderLoader.execute(new FoldersTask(foldersFragment4, 3));
                return;
            default:
                FoldersFragment foldersFragment5 = this.fragment;
                View view = foldersFragment5.getView();
                if (view != null) {
                    foldersFragment5.progressBar.setVisibility(View.VISIBLE);
                    foldersFragment5.folderLoader.execute(new FoldersTask(foldersFragment5, 3));
                    return;
                }
                return;
        }
    }
}
