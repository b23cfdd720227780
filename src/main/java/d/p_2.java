package d;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.pp.pdfviewer.fragments.PdfListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.DispatchRunnable;
import app.pdf.listeners.DeleteFinishTask;
import app.support.DynamicHandler;
import kotlin.jvm.internal.Ref;
import models.Pdf;

/**
 * Background work chosen by kind.
 * Kind 3: moves the selected PDFs into the folder tree the user picked. Each file is copied into a
 * new document there and then deleted; its stored state (recent, bookmarks, quotes) follows it to
 * the new document's URI. The media scanner is told about the removed paths, and the fragment's
 * finishing step runs on the main thread with the failure count.
 */
public final class p_2 implements Runnable {
    public final List items;
    public final Context context;
    public final PdfListFragment fragment;
    public final Uri treeUri;
    public final DynamicHandler repository;
    public final int kind;

    public p_2(List items, Context context, PdfListFragment fragment, Uri treeUri, DynamicHandler repository, int kind) {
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
                DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
                for (Object item : items) {
                    String path = ((Pdf) item).absolutePath;
                    File source = new File(path);
                    try {
                        DocumentFile target = tree == null ? null : tree.createFile("application/pdf", source.getName());
                        if (target == null) {
                            failures.element++;
                            continue;
                        }
                        try (InputStream in = new FileInputStream(source);
                             OutputStream out = context.getContentResolver().openOutputStream(target.getUri())) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        if (!source.delete()) {
                            target.delete();
                            failures.element++;
                            continue;
                        }
                        movedPaths.add(path);
                        if (repository != null) {
                            new DispatchRunnable(repository, target.getUri().toString(), path, 8).run();
                        }
                    } catch (Exception e) {
                        failures.element++;
                    }
                }
                if (!movedPaths.isEmpty()) {
                    MediaScannerConnection.scanFile(context, movedPaths.toArray(new String[0]), null, null);
                }
                new Handler(Looper.getMainLooper()).post(new DeleteFinishTask(fragment, failures, 0));
                return;
            }
            default:
                return;
        }
    }
}
