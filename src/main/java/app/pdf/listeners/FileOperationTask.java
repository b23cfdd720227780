/*
 * Runnable that performs one of five jobs chosen by action, casting its four Object fields to the
 * types each job expects. Renaming is split in two: action 3 validates the requested name and
 * renames on disk, then posts action 0 to the main looper. Action 0 dismisses the dialog, records
 * the old and new paths and starts a media scan whose callback continues the work. Action 1 hands
 * an event to a transport scheduler, action 2 moves a file from a URI and reports the result on
 * the UI thread, and any other value writes Crashlytics user and rollout data into session files.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.callbacks.UiDispatchRunnable;

import app.callbacks.DispatchRunnable;
import app.compat.FileUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import app.support.DynamicHandler;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.pp.pdfviewer.fragments.MainThreadNotifier;
import com.pp.pdfviewer.fragments.MenuItemData;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.compat.MoveResult;

public final class FileOperationTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 3 runs the session-file branch.
     */
    public final int action;
    public final Object target;
    /**
     * target and arg1 to arg3 carry per-action values that each branch casts, so a value of the
     * wrong type fails with ClassCastException when that branch runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Stores the arguments in declared order; the action-0 post from the rename branch uses this
     * form, giving arg1 the dialog, arg2 the original file and arg3 the new name.
     */
    public FileOperationTask(Object target, Object arg1, Object arg2, Object arg3, int action) {
        this.action = action;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * The String in second position is stored in arg3, not arg1, so callers must match the order
     * each branch reads.
     */
    public FileOperationTask(Object target, String arg3, Object arg1, Object arg2, int action) {
        this.action = action;
        this.target = target;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Always action 3. path is the current path and requestedName is the requested name.
     */
    public FileOperationTask(String path, MainThreadNotifier mainThreadNotifier, String requestedName, Context context) {
        this.action = 3;
        this.arg3 = path;
        this.target = mainThreadNotifier;
        this.arg1 = requestedName;
        this.arg2 = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                // Rename finished: close the dialog, update the stored path and rescan the new file.
                String[] paths = new String[1];
                MainThreadNotifier mainThreadNotifier = (MainThreadNotifier) this.target;
                AlertDialog dialog = (AlertDialog) this.arg1;
                File file = (File) this.arg2;
                String newName = (String) this.arg3;
                // Dismissal touches the dialog's views, which is why this branch is posted to the
                // main looper rather than run on the rename thread.
                dialog.dismiss();
                PDFListItemMenuBottomSheet sheet = mainThreadNotifier.sheet;
                // The new path is the folder of the item's stored path plus the new name; for
                // example, "/docs/a.pdf" renamed to "b.pdf" gives "/docs/b.pdf".
                String newPath = new File(new File(sheet.pdfItem.absolutePath).getParentFile(), newName).getPath();
                paths[0] = newPath;
                File newFile = new File(newPath);
                // The stored item path is still the old one here, so the old and new paths both
                // reach DynamicHandler.
                DynamicHandler.getInstance().saveAsync(sheet.pdfItem.absolutePath, newPath);
                // Scanning the new path lets the media store pick up the renamed file; the
                // completion callback receives the notifier and the new File.
                MediaScannerConnection.scanFile(sheet.context, paths, null, new ScanCompleteNotifier(mainThreadNotifier, newFile));
                return;
            }
            case 1: {
                // Schedules the event through the scheduler in target; the result goes to the
                // callback.
                DefaultScheduler scheduler = (DefaultScheduler) this.target;
                scheduler.schedule((TransportContext) this.arg1, (EventInternal) this.arg3, (TransportScheduleCallback) this.arg2);
                return;
            }
            case 2: {
                Context context = (Context) this.target;
                String path = (String) this.arg3;
                Uri uri = (Uri) this.arg1;
                MenuItemData menuItemData = (MenuItemData) this.arg2;
                Fragment sheet = menuItemData.sheet;
                // The move runs on the calling thread, and its result carries a success flag and,
                // on success, the path where the file ended up.
                MoveResult moveFile = FileUtils.moveFile(context, uri, path);
                if (moveFile.success) {
                    String resultPath = moveFile.resultPath;
                    Activity activity = sheet.getActivity();
                    // getActivity returns null once the fragment is detached, and in that case no
                    // UI update is posted for the result.
                    if (activity != null) {
                        activity.runOnUiThread(new DispatchRunnable(menuItemData, resultPath, menuItemData.title, 4));
                    }
                } else {
                    // The failure is recorded as a non-fatal exception before the UI is told.
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Failed to move file"));
                    Activity activity = sheet.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new UiDispatchRunnable(12, menuItemData));
                    }
                }
                return;
            }
            case 3: {
                String path = (String) this.arg3;
                MainThreadNotifier mainThreadNotifier = (MainThreadNotifier) this.target;
                // The original file and the dialog are taken from the notifier so that the
                // action-0 task can close the same dialog.
                File originalFile = mainThreadNotifier.file;
                AlertDialog dialog = (AlertDialog) mainThreadNotifier.dialog;
                String requestedName = (String) this.arg1;
                Context context = (Context) this.arg2;
                try {
                    File file = new File(path);
                    // Checks run in this order, and the first that fails posts its message and
                    // stops: the file exists, the name is not blank, the name is not empty after
                    // cleaning, the parent is known, and the target name is free.
                    if (!file.exists()) {
                        mainThreadNotifier.postToMainThread("File does not exist");
                    } else if (requestedName != null && !requestedName.trim().isEmpty()) {
                        String trimmed = requestedName.trim();
                        String cleanName = "";
                        if (trimmed != null) {
                            // Strips characters that are not allowed in file names.
                            cleanName = trimmed.replaceAll("[\\\\/:*?\"<>|]", "").trim();
                        }
                        // "my:doc?.pdf" becomes "mydoc.pdf", while a name made only of stripped
                        // characters, such as "??", ends up empty here and is refused.
                        if (cleanName.isEmpty()) {
                            mainThreadNotifier.postToMainThread("Invalid file name");
                        } else {
                            File parentFile = file.getParentFile();
                            if (parentFile == null) {
                                mainThreadNotifier.postToMainThread("Cannot determine parent directory");
                            } else {
                                File renamedFile = new File(parentFile, cleanName);
                                // Refusing an existing name keeps renameTo from meeting another
                                // file at the target, where its behavior varies by platform.
                                if (renamedFile.exists()) {
                                    mainThreadNotifier.postToMainThread("File with this name already exists");
                                } else if (file.renameTo(renamedFile)) {
                                    // Success is handed to the main thread as action 0.
                                    // The name passed is the one the file now has on disk.
                                    new Handler(Looper.getMainLooper()).post(new FileOperationTask(mainThreadNotifier, dialog, originalFile, cleanName, 0));
                                } else if (FileUtils.renameFile(context, path, cleanName)) {
                                    new Handler(Looper.getMainLooper()).post(new FileOperationTask(mainThreadNotifier, dialog, originalFile, cleanName, 0));
                                } else {
                                    mainThreadNotifier.postToMainThread("Failed to rename file");
                                }
                            }
                        }
                    } else {
                        mainThreadNotifier.postToMainThread("New name cannot be empty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception ends the rename with its message shown; a null message shows
                    // as "Error: null".
                    mainThreadNotifier.postToMainThread("Error: " + e.getLocalizedMessage());
                }
                return;
            }
            default: {
                UserMetadata userMetadata = (UserMetadata) this.target;
                // sessionId names the session whose files are written, the map holds custom keys
                // and the list holds rollout assignments.
                String sessionId = (String) this.arg3;
                Map map = (Map) this.arg1;
                List list = (List) this.arg2;
                // The same session files as Crashlytics' own store, which is built from the app context.
                FileStore fileStore = new FileStore(FirebaseApp.getInstance().getApplicationContext());
                // The user-data file is written only when a user id is set, as a JSON object such
                // as {"userId":"u1"}, replacing any earlier content.
                if (userMetadata.getUserId() != null) {
                    String userId = userMetadata.getUserId();
                    File userDataFile = fileStore.getSessionFile(sessionId, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        try {
                            JSONObject userJson = new JSONObject();
                            userJson.put("userId", userId);
                            String serialized = userJson.toString();
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userDataFile), StandardCharsets.UTF_8));
                            bufferedWriter.write(serialized);
                            bufferedWriter.flush();
                        } catch (Exception e) {
                            // Serialization or write failures are only logged, and the finally
                            // block still closes the writer.
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                        }
                    } finally {
                        CommonUtils.closeOrLog(bufferedWriter, "Failed to close user metadata file.");
                    }
                }
                if (!map.isEmpty()) {
                    // Custom keys are applied only when the map has entries.
                    userMetadata.setCustomKeys(map);
                }
                if (!list.isEmpty()) {
                    File rolloutsFile = fileStore.getSessionFile(sessionId, "rollouts-state");
                    if (list.isEmpty()) {
                        rolloutsFile.delete();
                        return;
                    }
                    BufferedWriter bufferedWriter3 = null;
                    try {
                        try {
                            // The rollout list is encoded to a JSON array and wrapped under
                            // rolloutsState.
                            String rolloutsJson = new JSONObject().put("rolloutsState", new JSONArray(RolloutAssignment.ROLLOUT_ASSIGNMENT_JSON_ENCODER.encode(list))).toString();
                            bufferedWriter3 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), StandardCharsets.UTF_8));
                            bufferedWriter3.write(rolloutsJson);
                            bufferedWriter3.flush();
                        } catch (Exception e3) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e3);
                            // On failure the file is deleted so that no partial rollout state is
                            // left for the session.
                            rolloutsFile.delete();
                        }
                    } finally {
                        CommonUtils.closeOrLog(bufferedWriter3, "Failed to close rollouts state file.");
                    }
                }
                return;
            }
        }
    }
}
