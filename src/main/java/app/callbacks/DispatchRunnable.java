/*
 * Runs one of several captured jobs, picked by mode, for file lists and the reflow PDF view. The
 * deletion modes remove each file, rescan the deleted paths and post a result task back to the
 * owner for its UI update. Other modes report a scan failure, finish a file move, run the first
 * library scan, rewrite stored paths in three databases, or turn a reflow page-size result into
 * placeholder pages. The reflow modes check both the renderer and the request for cancellation
 * before touching the view, and stale results cancel the renderer instead.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.github.barteksc.pdfviewer.PDFReflowView;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.MenuItemData;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import com.pp.pdfviewer.fragments.PdfListFragment;
import com.beldatia.android.pdfium.util.Size;

import app.compat.FileUtils;
import app.pdf.listeners.FileOperationFinishTask;
import app.pdf.listeners.PdfListTask;
import app.pdf2.PdfTaskHelper;
import app.pdf2.UpdatePaths;
import app.pdfviewer.dialog.ScanFilesDialogFragment;
import app.support.DynamicHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import data.DatabaseProvider;
import settings.PreferenceHolder;
import models.Pdf;
import pdfviewer.render.CacheSettings;
import pdfviewer.render.PageHolder;
import pdfviewer.render.PageLoader;
import pdfviewer.render.PageRenderer;
import pdfviewer.render.RenderSettings;
import reflow.ReflowRequest;
import reflowui.ReflowPostAction;
import tasks.TaskRunner;
import viewerui.ViewerUiTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Shared runnable whose work is chosen by mode; target, first and second hold the captured values.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 2, 4 to 6, 8 and 9 each have a case and any other value
     * takes the last branch. Each branch casts target, first and second to its own types, so a
     * mismatched set of values fails with ClassCastException only when run.
     */
    public final int mode;
    /**
     * First captured value, usually the object acted on; first and second carry the inputs, and
     * their roles change between modes. For example, mode 4 reads the new path from first, while
     * mode 8 reads the old path from first.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for a mode 5 multi-delete; it stores the fragment in first and the context in
     * second, matching how mode 5 reads them.
     */
    public DispatchRunnable(List items, Context context, PdfListFragment fragment) {
        this.mode = 5;
        this.target = items;
        this.second = context;
        this.first = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    FolderActivity folder = (FolderActivity) this.target;
                    ArrayList pdfs = (ArrayList) this.first;
                    Context context = (Context) this.second;
                    ArrayList accepted = new ArrayList<>();
                    // Deleted paths go to accepted and are rescanned together, and each failed
                    // delete only increments failed. Example: three files where the second cannot
                    // be deleted give two accepted paths and failed = 1, so the folder shows the
                    // partial-failure toast.
                    int size = pdfs.size();
                    int failed = 0;
                    int index = 0;
                    while (index < size) {
                        Object item = pdfs.get(index);
                        index++;
                        String path = ((Pdf) item).absolutePath;
                        if (FileUtils.deleteFile(context, path)) {
                            accepted.add(path);
                            continue;
                        }
                        failed++;
                    }
                    // An empty list, or a run where every delete failed, skips the media scan but
                    // still posts the result task, so the progress UI is still cleared.
                    if (!accepted.isEmpty()) {
                        MediaScannerConnection.scanFile(context, (String[]) accepted.toArray(new String[0]), null, null);
                    }
                    // The result goes through pdfLoader.postToMain as FolderUpdateRunnable mode 0,
                    // which hides progress, closes selection and removes the deleted items.
                    folder.pdfLoader.postToMain(new FolderUpdateRunnable(folder, accepted, failed, 0));
                    return;
                }
            case 1:
                {
                    PDFListActivity activity = (PDFListActivity) this.target;
                    ScanFilesDialogFragment dialog = (ScanFilesDialogFragment) this.first;
                    Throwable error = (Exception) this.second;
                    // dismissAllowingStateLoss avoids an IllegalStateException when the host state
                    // is already saved; the toast appends the exception message, which prints as
                    // null if the exception has none.
                    dialog.dismissAllowingStateLoss();
                    Toast.makeText(activity, "Scan failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                {
                    SearchActivity search = (SearchActivity) this.target;
                    ArrayList pdfs = (ArrayList) this.first;
                    Context context = (Context) this.second;
                    ArrayList accepted = new ArrayList<>();
                    int size = pdfs.size();
                    int failed = 0;
                    int index = 0;
                    while (index < size) {
                        Object item = pdfs.get(index);
                        index++;
                        String path = ((Pdf) item).absolutePath;
                        if (FileUtils.deleteFile(context, path)) {
                            accepted.add(path);
                            continue;
                        }
                        failed++;
                    }
                    // Same deletion and scan as mode 0; here the counts are handed to
                    // SearchUpdateTask through the search activity's task runner.
                    if (!accepted.isEmpty()) {
                        MediaScannerConnection.scanFile(context, (String[]) accepted.toArray(new String[0]), null, null);
                    }
                    search.taskRunner.postToMain(new SearchUpdateTask(search, accepted, failed, 0));
                    return;
                }
            case 4:
                {
                    MenuItemData data = (MenuItemData) this.target;
                    String newPath = (String) this.first;
                    String oldPath = (String) this.second;
                    PDFListItemMenuBottomSheet sheet = data.sheet;
                    // A null or empty destination counts as a failed move: only the failure toast
                    // shows, and the sheet closes.
                    if (newPath != null && !newPath.isEmpty()) {
                        try {
                            // Once saveAsync returns, the sheet's Pdf is updated in place from the
                            // file now at newPath: its name from FileUtils.getBaseName, its
                            // absolute path, its size and its modified time.
                            DynamicHandler.getInstance().saveAsync(oldPath, newPath);
                            Pdf pdf = sheet.pdfItem;
                            File file = new File(newPath);
                            pdf.getClass();
                            pdf.name = FileUtils.getBaseName(file.getName());
                            pdf.absolutePath = file.getAbsolutePath();
                            pdf.length = file.length();
                            pdf.lastModified = file.lastModified();
                        } catch (Exception error) {
                            FirebaseCrashlytics.getInstance().recordException(error);
                            Toast.makeText(sheet.context, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                            sheet.dismiss();
                            return;
                        }
                        Toast.makeText(sheet.context, "File moved successfully", Toast.LENGTH_SHORT).show();
                        // Both paths are scanned so the media store forgets the old location and
                        // indexes the new one; ScanCompletedListener mode 1 is called back with
                        // data as scanning finishes.
                        MediaScannerConnection.scanFile(sheet.context, new String[]{oldPath, newPath}, null, new ScanCompletedListener(1, data));
                    } else {
                        Toast.makeText(sheet.context, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                    }
                    sheet.dismiss();
                    return;
                }
            case 5:
                {
                    // Works like mode 0, but it walks any Iterable and counts failures in an
                    // IntRef, which FileOperationFinishTask in mode 1 receives.
                    Object items = this.target;
                    Context context = (Context) this.second;
                    PdfListFragment fragment = (PdfListFragment) this.first;
                    Ref.IntRef counter = new Ref.IntRef();
                    ArrayList paths = new ArrayList<>();
                    Iterator iterator = ((Iterable) items).iterator();
                    while (iterator.hasNext()) {
                        String path = ((Pdf) iterator.next()).absolutePath;
                        if (FileUtils.deleteFile(context, path)) {
                            Intrinsics.checkNotNull(path);
                            paths.add(path);
                            continue;
                        }
                        counter.element++;
                    }
                    if (!paths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[0]), null, null);
                    }
                    // The fragment must already hold its task executor; a null executor throws
                    // here, after the deletes and the scan have already run.
                    TaskRunner executor = fragment.taskExecutor;
                    Intrinsics.checkNotNull(executor);
                    executor.postToMain(new FileOperationFinishTask(fragment, counter, 1));
                    return;
                }
            case 6:
                {
                    Activity activity = (Activity) this.target;
                    PreferenceHolder preferences = (PreferenceHolder) this.first;
                    PdfListFragment fragment = (PdfListFragment) this.second;
                    try {
                        // The library scan runs first, and initial_scan_performed is written only
                        // after it returns. The write uses commit, so the flag is on disk before
                        // the list refresh.
                        new PdfTaskHelper(activity);
                        PdfTaskHelper.scanPdfFiles(activity);
                        preferences.editor.putBoolean("initial_scan_performed", true).commit();
                        // The list refresh is posted to the UI thread only while the activity is
                        // alive and the fragment is attached, so a scan that outlives the screen
                        // updates nothing.
                        if (!activity.isFinishing() && !activity.isDestroyed() && fragment.isAdded()) {
                            activity.runOnUiThread(new PdfListTask(fragment, 1));
                        }
                    } catch (Exception error) {
                        // A failed scan is only printed; the flag stays unset and no refresh is
                        // posted.
                        error.printStackTrace();
                    }
                    return;
                }
            case 8:
                {
                    DynamicHandler handler = (DynamicHandler) this.target;
                    String oldPath = (String) this.first;
                    String newPath = (String) this.second;
                    // Rewrites oldPath to newPath in three stores, each in its own writable
                    // transaction that blocks this thread. They run one after another, so a
                    // failure in a later store leaves the earlier ones already updated.
                    DBUtil.performBlocking((RoomDatabase) ((PdfTaskHelper) handler.primary).primary, false, true, new UpdatePaths(1, newPath, oldPath));
                    DBUtil.performBlocking((RoomDatabase) DatabaseProvider.getInstance().database.pdfDao().primary, false, true, new UpdatePaths(0, newPath, oldPath));
                    DBUtil.performBlocking((RoomDatabase) DatabaseProvider.getInstance().database.quoteDao().db, false, true, new UpdatePaths(2, newPath, oldPath));
                    return;
                }
            case 9:
                {
                    PageRenderer renderer = (PageRenderer) this.target;
                    ReflowRequest state = (ReflowRequest) this.first;
                    Throwable error = (Throwable) this.second;
                    // An error is forwarded only if neither the renderer nor this request was
                    // cancelled; ReflowPostAction mode 1 then runs on the view's main handler with
                    // the page index, the settings and the error.
                    if (!renderer.isCancelled() && !state.isCancelled()) {
                        PDFReflowView view = (PDFReflowView) state.view;
                        RenderSettings settings = (RenderSettings) state.settings;
                        int index = state.index;
                        view.mainHandler.post(new ReflowPostAction(view, index, settings, error, 1));
                    }
                    return;
                }
            default:
                {
                    PageRenderer renderer = (PageRenderer) this.target;
                    ReflowRequest state = (ReflowRequest) this.first;
                    Size[] sizes = (Size[]) this.second;
                    // If either the renderer or the request was cancelled, the renderer is
                    // cancelled and the view is left unchanged.
                    if (!renderer.isCancelled() && !state.isCancelled()) {
                        PDFReflowView view = (PDFReflowView) state.view;
                        RenderSettings settings = (RenderSettings) state.settings;
                        CacheSettings cacheSettings = (CacheSettings) state.cacheSettings;
                        // A newer request replaced this one; drop the result.
                        if (state.index != view.loadIndex) {
                            renderer.cancel();
                        } else {
                            // From here the view is rebuilt for the new result: old pages are
                            // reset, the new render settings are stored, and then one placeholder
                            // is built for each entry in sizes.
                            view.resetPages();
                            view.renderSettings = settings;
                            // view.pageHolders and the children of view.pagesLayout are cleared together and refilled
                            // in the same order, so holder i matches child i.
                            view.pageHolders.clear();
                            view.pagesLayout.removeAllViews();
                            for (int i = 0; i < sizes.length; i++) {
                                Context context = view.getContext();
                                Size size = sizes[i];
                                // Each label gets 16 dp of padding on every side, converted to
                                // pixels by the view.
                                int padding = view.dpToPx(16.0F);
                                // The page height is fixed here from the page size and the cache
                                // settings, and it is used for the layout params below.
                                int pageHeight = PageHolder.computeHeight(size, cacheSettings);
                                FrameLayout layout = new FrameLayout(context);
                                layout.setBackgroundColor(Color.WHITE);
                                TextView label = new TextView(context);
                                label.setGravity(Gravity.CENTER);
                                label.setTextColor(Color.DKGRAY);
                                label.setTextSize(15.0F);
                                label.setText(PageHolder.pageLabel(i));
                                label.setPadding(padding, padding, padding, padding);
                                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
                                bar.setIndeterminate(true);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
                                // Only pages after the first get the pageSpacing top margin and a
                                // divider, so the first page sits flush at the top.
                                if (i > 0) {
                                    params.topMargin = cacheSettings.pageSpacing;
                                }
                                View divider;
                                int dividerHeight;
                                if (i > 0) {
                                    divider = new View(context);
                                    divider.setBackgroundColor(Color.rgb(238, 238, 238));
                                    // Divider thickness is the display density rounded, with a
                                    // minimum of 1 px: a density of 2.75 gives 3 px, 0.75 gives 1
                                    // px, and 0.4 rounds to 0 but is raised to 1.
                                    dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
                                } else {
                                    divider = null;
                                    dividerHeight = 0;
                                }
                                // The holder receives every part built above plus the divider,
                                // which for page 0 is null with a height of 0.
                                PageHolder holder = new PageHolder(context, i, size, layout, label, bar, params, divider, dividerHeight, pageHeight);
                                holder.bindLabel(label);
                                view.pageHolders.add(holder);
                                view.pagesLayout.addView(holder.container, holder.layoutParams);
                            }
                            // A new PageLoader is built over the fresh holders each time,
                            // replacing any loader from an earlier result.
                            view.pageLoader = new PageLoader(view.mainHandler, view, view.pagesLayout, view.pageHolders, renderer, settings, cacheSettings);
                            ViewerCallbacks callbacks = settings.callbacks;
                            if (callbacks != null) {
                                int length = sizes.length;
                                Activity activity = callbacks.activity;
                                // When callbacks are set, the page count reaches the host activity
                                // through ViewerUiTask mode 1 on that activity's UI thread.
                                activity.runOnUiThread(new ViewerUiTask(activity, length, 1));
                            }
                            // A value of -1 means no page was requested; otherwise, the requested
                            // page is shown now that the holders exist.
                            if (view.pendingPage != -1) {
                                view.showPendingPage();
                            }
                            // UiDispatchRunnable mode 17 is queued on the pages layout, so it runs
                            // on that view's thread after this method has returned.
                            view.pagesLayout.post(new UiDispatchRunnable(17, view));
                        }
                    } else {
                        renderer.cancel();
                    }
                    return;
                }
        }
    }
}
