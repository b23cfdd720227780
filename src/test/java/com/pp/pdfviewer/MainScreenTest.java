/*
 * Robolectric tests of the list activity's start and its All files tab. Test PDFs are written into
 * the device's shared storage. The tests cover a tap that opens the viewer, the start tab taken
 * from settings, and the day/night theme entry. A last test runs a start without all-files access,
 * where a prompt sends the user to the system's access screen.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.fragments.FoldersFragment;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 9: the start (with its storage access prompt) and the All files tab, on PDFs copied into the device's shared storage. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Builds the list activity through its full setup, which runs its lifecycle up to the resumed
     * state, and returns the instance.
     */
    private PDFListActivity start() {
        return Robolectric.buildActivity(PDFListActivity.class).setup().get();
    }

    /**
     * The All files tab's list of device PDFs.
     */
    private static RecyclerView list(PDFListActivity activity) {
        return activity.findViewById(R.id.recycler_view_device_pdf);
    }

    @Test
    public void allFilesListsTheDevicePdfsAndATapOpensTheViewer() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 2, null);
        PDFListActivity activity = start();

        RecyclerView list = list(activity);
        // The adapter is set and filled in the background, so the test waits until it holds
        // exactly the one PDF written above.
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates no view holders until it is measured and laid out, so it is
        // given a 720 by 1200 frame before a row is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("alpha", ((TextView) row.itemView.findViewById(R.id.pdf_header)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer receives the absolute path of the tapped file in the
        // "com.pp.pdfviewer.PDF_LOCATION" extra.
        assertEquals(Device.download("alpha.pdf").getAbsolutePath(), opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }

    @Test
    public void theStartTabComesFromSettings() {
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "folders").commit();
        PDFListActivity activity = start();
        // Running the main looper's queued work lets the fragment transaction for the start tab
        // complete before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof FoldersFragment);
    }

    @Test
    public void theThemeEntryTogglesDayAndNight() {
        PDFListActivity activity = start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // Starting from the day theme, one click switches to night. It also stores 2, the value of
        // MODE_NIGHT_YES, under "app.theme.pref.key".
        activity.findViewById(R.id.nav_theme).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, preferences.getInt("app.theme.pref.key", 0));
    }

    /** Without all-files access the start asks for it; granting opens the system screen (one is registered to answer). */
    @Test
    public void withoutAllFilesAccessTheStartAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting MODE_ERRORED for MANAGE_EXTERNAL_STORAGE makes the app's all-files access check
        // fail, which leads to the prompt at start.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "Settings";
        // The registered intent carries the action and a package Uri for this app, so it matches
        // only an intent built the same way.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                Uri.parse("package:com.pp.pdfviewer")), settingsScreen);
        PDFListActivity activity = start();

        // The prompt is the most recent dialog shown during setup, and its message is the
        // storage_permission_required string.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.storage_permission_required),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work, so the main looper is run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
    }
}
