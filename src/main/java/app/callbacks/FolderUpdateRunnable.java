/*
 * Applies the result of a finished folder file operation to the activity: it clears the loading
 * flag, hides progress, closes selection mode and removes the given files from the list. Mode 0
 * always shows a toast, while other modes also reset pendingUris and show a toast only on failure.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.R;

import java.util.ArrayList;

public final class FolderUpdateRunnable implements Runnable {
    public final int mode;
    public final FolderActivity activity;
    public final ArrayList files;
    public final int failedCount;

    public FolderUpdateRunnable(FolderActivity activity, ArrayList files, int failedCount, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.files = files;
        this.failedCount = failedCount;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    FolderActivity activity = this.activity;
                    activity.isLoading = false;
                    activity.progressContainer.setVisibility(View.GONE);
                    activity.closeSelectionMode();
                    activity.removeItems(files);
                    // Any failure picks the partial-failure message: failedCount 0 shows
                    // deleted_successfully, and 2 shows some_operations_failed.
                    Toast.makeText(activity, failedCount > 0 ? R.string.some_operations_failed : R.string.deleted_successfully, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                {
                    FolderActivity activity = this.activity;
                    activity.isLoading = false;
                    activity.pendingUris = new ArrayList<>();
                    activity.progressContainer.setVisibility(View.GONE);
                    activity.closeSelectionMode();
                    activity.removeItems(files);
                    // In this mode, a fully successful run shows no message.
                    if (failedCount > 0) {
                        Toast.makeText(activity, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }
}
