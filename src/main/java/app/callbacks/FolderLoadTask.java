/*
 * Runs the steps that fill FolderActivity's PDF list, chosen by mode. Mode 0 builds and attaches
 * the list adapter, then starts the query step. Mode 1 starts the query step again, reusing the
 * adapter mode 0 built. Mode 2 queries the folder's files into allPdfs. Mode 3, or any other mode,
 * submits that list and hides the progress view.
 */
package app.callbacks;

import android.view.View;

import com.pp.pdfviewer.FolderActivity;
import actions.PdfItemCallback;
import app.pdf.FileCategory;
import app.pdf.PdfListAdapter;
import app.pdf2.PdfTaskHelper;
import app.support.DynamicHandler;
import models.Pdf;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FolderLoadTask implements Runnable {
    public final int mode;
    public final FolderActivity activity;

    public FolderLoadTask(FolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FolderActivity folderActivity = activity;
        switch (mode) {
            case 0:
                PdfItemCallback itemCallback = new PdfItemCallback(2, folderActivity);
                ClickDispatcher clickDispatcher = new ClickDispatcher(1, folderActivity);
                ActionFunction selectionCountListener = new ActionFunction(0, folderActivity);
                FileCategory fileCategory = FileCategory.ALL_FILES;
                // The adapter shows all file categories. Its callbacks are PdfItemCallback in mode
                // 2, ClickDispatcher in mode 1 (which forwards clicks to onPdfClick) and
                // ActionFunction in mode 0.
                folderActivity.pdfAdapter = new PdfListAdapter(folderActivity, fileCategory, itemCallback, clickDispatcher, selectionCountListener);
                PdfListAdapter pdfListAdapter = folderActivity.pdfAdapter;
                folderActivity.pdfRecyclerView.setAdapter(pdfListAdapter);
                // The query runs through pdfLoader.execute, and its result comes back through
                // pdfLoader.postToMain as mode 3.
                folderActivity.pdfLoader.execute(new FolderLoadTask(folderActivity, 2));
                return;
            case 1:
                // This needs mode 0 to have run first. Otherwise the later submit step reads a
                // null pdfAdapter and throws.
                folderActivity.pdfLoader.execute(new FolderLoadTask(folderActivity, 2));
                return;
            case 2:
                DynamicHandler dynamicHandler = folderActivity.fileManager;
                String folderName = folderActivity.folderName;
                // The file manager's secondary object runs the query, and its primary object is
                // passed in as the data-access argument. Both are cast to PdfTaskHelper.
                PdfTaskHelper taskHelper = (PdfTaskHelper) dynamicHandler.secondary;
                PdfTaskHelper dao = (PdfTaskHelper) dynamicHandler.primary;
                taskHelper.getClass();
                // A null primary object throws here, before any query runs.
                Intrinsics.checkNotNullParameter(dao, "dao");
                // allPdfs carries the query result from this step to the mode 3 step that
                // postToMain schedules.
                folderActivity.allPdfs = taskHelper.queryPdfFiles(folderName, dao);
                folderActivity.pdfLoader.postToMain(new FolderLoadTask(folderActivity, 3));
                return;
            default:
                PdfListAdapter adapter = folderActivity.pdfAdapter;
                List<Pdf> list = folderActivity.allPdfs;
                adapter.getClass();
                Intrinsics.checkNotNullParameter(list, "pdfList");
                // A null list throws before this call. submitSorted is given null as its second
                // argument.
                adapter.submitSorted(list, null);
                // The progress container is hidden only after the sorted list has been submitted.
                folderActivity.progressContainer.setVisibility(View.GONE);
                return;
        }
    }
}
