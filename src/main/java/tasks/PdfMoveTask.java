package tasks;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.callbacks.FolderUpdateRunnable;
import app.callbacks.SearchUpdateTask;
import app.compat.FileUtils;
import app.support.DynamicHandler;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import models.Pdf;
import app.compat.MoveResult;

/**
 * Moves the selected PDFs into the picked folder tree, off the main thread. Each moved file keeps
 * its saved state under the new path, and the old and new paths are handed to the media scanner.
 * The outcome goes back to the screen on the main thread: kind 1 to FolderActivity, kind 2 to
 * SearchActivity, with the old paths of the moved files and the number that failed.
 */
public final class PdfMoveTask implements Runnable {
    public final Activity activity;
    public final ArrayList items;
    public final Context context;
    public final Uri treeUri;
    public final DynamicHandler repository;
    public final int kind;

    public PdfMoveTask(Activity activity, ArrayList items, Context context, Uri treeUri, DynamicHandler repository, int kind) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.treeUri = treeUri;
        this.repository = repository;
        this.kind = kind;
    }

    /**
     * Moves each PDF into the picked folder tree (FileUtils.moveFile) and lets its saved state follow
     * it to the new path. The old path of each moved file goes into moved and its new path into
     * movedTo; returns the number that failed. PdfListFragment's move (PdfListMoveTask kind 3) runs it
     * too.
     */
    public static int moveAll(Context context, Uri treeUri, DynamicHandler repository, Iterable items, List<String> moved, List<String> movedTo) {
        int failed = 0;
        for (Object item : items) {
            String oldPath = ((Pdf) item).absolutePath;
            MoveResult result = FileUtils.moveFile(context, treeUri, oldPath);
            if (result.success) {
                if (repository != null) {
                    repository.saveAsync(oldPath, result.resultPath);
                }
                moved.add(oldPath);
                movedTo.add(result.resultPath);
            } else {
                failed++;
            }
        }
        return failed;
    }

    @Override
    public final void run() {
        ArrayList<String> moved = new ArrayList<>();
        ArrayList<String> scanned = new ArrayList<>();
        int failed = moveAll(context, treeUri, repository, items, moved, scanned);
        scanned.addAll(moved);
        if (!scanned.isEmpty()) {
            MediaScannerConnection.scanFile(context, (String[]) scanned.toArray(new String[0]), null, null);
        }
        switch (kind) {
            case 1: {
                FolderActivity folder = (FolderActivity) activity;
                folder.pdfLoader.postToMain(new FolderUpdateRunnable(folder, moved, failed, 1));
                return;
            }
            default: {
                SearchActivity search = (SearchActivity) activity;
                search.taskRunner.postToMain(new SearchUpdateTask(search, moved, failed, 1));
                return;
            }
        }
    }
}
