/*
 * Handles a dialog button click, with kind choosing the action; the which argument is ignored.
 * Kinds 0 and 2 queue a background import of a file list for FolderActivity or SearchActivity.
 * Kind 1 deletes the document open in PDFViewerActivity. Any other kind queues removal of files
 * for PdfListFragment. Each background kind checks and sets a busy flag on its screen before
 * queueing a DispatchRunnable, so a repeated click while the flag is set queues nothing more.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PdfListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tasks.TaskRunner;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. target and data must have the classes cast in that branch, or
     * the click throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public DialogActionListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                FolderActivity folderActivity = (FolderActivity) target;
                ArrayList allPdfs = (ArrayList) data;
                // This listener sets isLoading but never clears it. While it stays true, later
                // clicks on kind 0 do nothing.
                if (!folderActivity.isLoading) {
                    folderActivity.isLoading = true;
                    // The loading overlay shows before the background work starts.
                    folderActivity.progressContainer.setVisibility(View.VISIBLE);
                    Context appContext = folderActivity.getApplicationContext();
                    // The task gets the application context and mode 0. Kind 2 uses the same
                    // constructor with mode 2.
                    folderActivity.pdfLoader.execute(
                            new DispatchRunnable(folderActivity, allPdfs, appContext, 0));
                }
                return;
            }
            case 1: {
                PDFViewerActivity viewerActivity = (PDFViewerActivity) target;
                String filePath = (String) data;
                // A null path means the document is known only by pdfUri, so it is removed through
                // DocumentsContract. A non-null path is a local file and is removed with
                // File.delete().
                if (filePath == null) {
                    Uri documentUri = viewerActivity.pdfUri;
                    try {
                        ContentResolver resolver = viewerActivity.getContentResolver();
                        boolean deleted = DocumentsContract.deleteDocument(resolver, viewerActivity.pdfUri);
                        // When deleteDocument returns false without throwing, no toast is shown.
                        if (deleted) {
                            Toast.makeText(viewerActivity, R.string.deleted_successfully, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e) {
                        Log.e(viewerActivity.logTag, "deleteFileUsingUri", e);
                        Toast.makeText(viewerActivity, "Can't delete file", Toast.LENGTH_SHORT)
                                .show();
                    }
                    // The media scan runs after the try in every outcome, including a failed or
                    // thrown delete. It uses the path part of the content URI.
                    String[] filePaths = new String[]{documentUri.getPath()};
                    MediaScannerConnection.scanFile(viewerActivity, filePaths, null, null);
                } else {
                    File localFile = new File(filePath);
                    boolean localDeleted = localFile.delete();
                    // Only a successful delete triggers a scan. The result is reported to
                    // ScanCompletedListener mode 0. A failed delete shows a toast and scans
                    // nothing.
                    if (localDeleted) {
                        String[] pathArray = new String[]{filePath};
                        ScanCompletedListener scanListener =
                                new ScanCompletedListener(0, viewerActivity);
                        MediaScannerConnection.scanFile(viewerActivity, pathArray, null, scanListener);
                    } else {
                        Toast.makeText(viewerActivity, "Can't delete file", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                return;
            }
            case 2: {
                SearchActivity searchActivity = (SearchActivity) target;
                ArrayList files = (ArrayList) data;
                if (!searchActivity.importing) {
                    searchActivity.importing = true;
                    searchActivity.loadingContainer.setVisibility(View.VISIBLE);
                    Context appContext = searchActivity.getApplicationContext();
                    searchActivity.taskRunner.execute(
                            new DispatchRunnable(searchActivity, files, appContext, 2));
                }
                return;
            }
            default: {
                PdfListFragment fragment = (PdfListFragment) target;
                List filesToRemove = (List) data;
                boolean inProgress = fragment.operationInProgress;
                if (inProgress) {
                    return;
                }
                // Unlike kinds 0 and 2, the busy flag is set only when taskExecutor exists. With
                // no executor the click does nothing and leaves the flag clear.
                if (fragment.taskExecutor != null) {
                    fragment.operationInProgress = true;
                    // requireContext() throws IllegalStateException if the fragment is no longer
                    // attached to a context.
                    Context appContext = fragment.requireContext().getApplicationContext();
                    TaskRunner executor = fragment.taskExecutor;
                    DispatchRunnable task =
                            new DispatchRunnable(filesToRemove, appContext, fragment);
                    executor.execute(task);
                }
                return;
            }
        }
    }
}
