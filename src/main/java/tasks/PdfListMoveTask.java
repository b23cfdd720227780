package tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;


import com.pp.pdfviewer.fragments.PdfListFragment;

import java.util.ArrayList;
import java.util.List;

import app.pdf.listeners.FileOperationFinishTask;
import app.support.DynamicHandler;
import kotlin.jvm.internal.Ref;

/**
 * Background work chosen by kind.
 * Kind 3: moves the selected PDFs into the folder tree the user picked (PdfMoveTask.moveAll); the
 * stored state (recent, bookmarks, quotes) of each moved file follows it to its new path. The media
 * scanner is told about the removed paths, and the fragment's finishing step runs on the main thread
 * with the failure count.
 */
public final class PdfListMoveTask implements Runnable {
    public final List items;
    public final Context context;
    public final PdfListFragment fragment;
    public final Uri treeUri;
    public final DynamicHandler repository;
    public final int kind;

    public PdfListMoveTask(List items, Context context, PdfListFragment fragment, Uri treeUri, DynamicHandler repository, int kind) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.treeUri = treeUri;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                Ref.IntRef failures = new Ref.IntRef();
                ArrayList<String> movedPaths = new ArrayList<>();
                failures.element = PdfMoveTask.moveAll(context, treeUri, repository, items, movedPaths, new ArrayList<>());
                if (!movedPaths.isEmpty()) {
                    MediaScannerConnection.scanFile(context, movedPaths.toArray(new String[0]), null, null);
                }
                new Handler(Looper.getMainLooper()).post(new FileOperationFinishTask(fragment, failures, 0));
                return;
            }
            default:
                return;
        }
    }
}
