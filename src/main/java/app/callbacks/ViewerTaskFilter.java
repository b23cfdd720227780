/*
 * Predicate that accepts an ActivityManager.AppTask only when its base activity is
 * PDFViewerActivity; a task whose base activity is null yields a null name, which equals rejects.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.pp.pdfviewer.PDFViewerActivity;

import java.util.function.Predicate;

public final class ViewerTaskFilter implements Predicate {

    @Override
    public final boolean test(Object appTask) {
        // The cast throws ClassCastException for anything but an AppTask.
        ActivityManager.AppTask task = (ActivityManager.AppTask) appTask;
        String className = PDFViewerActivity.class.getName();

        String checkName = null;

        ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
        ComponentName baseActivity = taskInfo.baseActivity;

        if (baseActivity != null) {
            checkName = baseActivity.getClassName();
        }

        return className.equals(checkName);
    }
}
