/*
 * Checks that the settings screen keeps each choice in the app's shared preferences, read back
 * through PreferenceHolder after every action. The notification switch toggles a boolean on and
 * off, and the start-tab dialog's fourth item stores "folders". For a free user the open-last
 * switch stays off and opens the upgrade screen. For a user already marked pro it turns on, and a
 * new list start then launches the viewer on the stored last path.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 15, the settings screen: each setting is kept in preferences; opening the last PDF is for pro users. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences preferences() {
        // Reads through a new PreferenceHolder, the class the app and the tests both use for these
        // keys.
        return new PreferenceHolder(RuntimeEnvironment.getApplication()).preferences;
    }

    @Test
    public void theNotificationSwitchAndTheStartTabAreKept() {
        // With the notification permission granted, turning the switch on is expected to store
        // true at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.notificationSwitch.performClick();
        assertTrue(preferences().getBoolean("show_new_file_notifications_key", false));
        settings.notificationSwitch.performClick();
        // The default in this read is true, so false proves the key was written false and is not
        // simply missing.
        assertFalse(preferences().getBoolean("show_new_file_notifications_key", true));

        settings.findViewById(R.id.layout_start_tab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 3 is the fourth entry, Folders; the stored value is lowercase while the label
        // is capitalised.
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals("folders", preferences().getString("start_tab_key", null));
        assertEquals("Folders", ((TextView) settings.findViewById(R.id.tv_start_tab_value)).getText().toString());
    }

    @Test
    public void openingTheLastPdfOnStartAsksAFreeUserToUpgrade() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.openLastPdfSwitch.performClick();

        assertFalse(settings.openLastPdfSwitch.isChecked());
        // With a default of false, this read only shows that no true value was stored.
        assertFalse(preferences().getBoolean("prefs_open_last_pdf", false));
        // The switch sends a free user to PremiumLandingActivity.
        assertEquals(PremiumLandingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProUserGetsTheLastPdfOpenedOnStart() throws Exception {
        String last = TestPdfs.write(Device.download("last.pdf"), "Last", "Ann", 1, null).getAbsolutePath();
        // The test's own call marks the user pro; the app's billing client never does here.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("is_pro_user_key", true)
                .putString("last_opened_pdf_path", last).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.openLastPdfSwitch.performClick();
        assertTrue(preferences().getBoolean("prefs_open_last_pdf", false));

        // A new start of the app.
        PDFListActivity.shouldAutoOpenLast = true;
        // shouldAutoOpenLast is static and was set just above, which stands in for a fresh start
        // of the app.
        PDFListActivity start = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer gets the stored path under the same extra key the tests use to open files.
        assertEquals(last, opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }
}
