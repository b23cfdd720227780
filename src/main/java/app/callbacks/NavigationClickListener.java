/*
 * Handles clicks on the main screen's navigation entries, with the action fixed for each listener
 * instance. Actions 0, 3, 4 and 5 switch PDFListActivity to the FILES, RECENT, STARRED and FOLDERS
 * tabs. Others open SettingsActivity, PremiumLandingActivity, AboutActivity or AuthorsActivity,
 * call FileUtils.openPlayStore or shareApp, start the document picker step, or show the scan
 * dialog. Actions 2, 9, 10 and the default log an analytics event before acting.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;


import app.compat.FileUtils;
import app.pdfviewer.dialog.ScanFilesDialogFragment;
import com.pp.pdfviewer.AboutActivity;
import com.pp.pdfviewer.AuthorsActivity;
import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.PremiumLandingActivity;
import com.pp.pdfviewer.SettingsActivity;

import settings.StartTab;

public final class NavigationClickListener implements View.OnClickListener {

    public final PDFListActivity activity;
    /**
     * Any value outside 0 to 10 takes the default branch and opens AuthorsActivity.
     */
    public final int action;

    public NavigationClickListener(PDFListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PDFListActivity mainActivity = this.activity;
        switch (action) {
            case 0: {
                mainActivity.selectTab(StartTab.FILES);
                return;
            }
            case 1: {
                // Cases that open another screen call drawerLayout.closeDrawers() first. The about screen (6)
                // does not.
                mainActivity.drawerLayout.closeDrawers();
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
            case 2: {
                FileUtils.logAnalyticsEvent("upgrade_to_pro");
                mainActivity.drawerLayout.closeDrawers();
                Intent intent = new Intent(mainActivity, PremiumLandingActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
            case 3: {
                mainActivity.selectTab(StartTab.RECENT);
                return;
            }
            case 4: {
                mainActivity.selectTab(StartTab.STARRED);
                return;
            }
            case 5: {
                mainActivity.selectTab(StartTab.FOLDERS);
                return;
            }
            case 6: {
                Intent intent = new Intent(mainActivity, AboutActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
            case 7: {
                FileUtils.openPlayStore(mainActivity);
                return;
            }
            case 8: {
                FileUtils.shareApp(mainActivity);
                return;
            }
            case 9: {
                FileUtils.logAnalyticsEvent("open_document_picker");
                mainActivity.drawerLayout.closeDrawers();
                // The picker step is wrapped in DispatchAction mode 2 and handed to runIfAdAllowed
                // instead of being run directly.
                DispatchAction runnable = new DispatchAction(2, mainActivity);
                mainActivity.runIfAdAllowed(runnable);
                return;
            }
            case 10: {
                FileUtils.logAnalyticsEvent("scan_files");
                mainActivity.drawerLayout.closeDrawers();
                ScanFilesDialogFragment dialog = new ScanFilesDialogFragment();
                // The dialog is shown first and then passed to PdfScanTask mode 1. That task runs
                // on a new plain Thread, not on the UI thread.
                dialog.show(mainActivity.getSupportFragmentManager(), "scan_files_dialog");
                Thread scannerThread = new Thread(new tasks.PdfScanTask(1, mainActivity, dialog));
                scannerThread.start();
                return;
            }
            default: {
                FileUtils.logAnalyticsEvent("open_authors");
                mainActivity.drawerLayout.closeDrawers();
                Intent intent = new Intent(mainActivity, AuthorsActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
        }
    }
}
