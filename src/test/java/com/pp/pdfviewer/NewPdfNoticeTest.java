/*
 * Robolectric tests of the notification offered for a new PDF. The scan helper grants the
 * notification permission, stores the setting and writes new.pdf. It then broadcasts a media
 * scanner intent for that file and runs the main looper so the app's receiver can handle it. The
 * notification manager is then checked for a posted notice, or for none when the setting is off.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import settings.PreferenceHolder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 15, the new-PDF notice: a PDF the media scanner reports is offered in a notification when the setting is on. */
@RunWith(RobolectricTestRunner.class)
public class NewPdfNoticeTest {

    private static NotificationManager scan(boolean setting) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first, so only the "show_new_file_notifications_key" setting
        // decides whether a notification is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new PreferenceHolder(app).editor.putBoolean("show_new_file_notifications_key", setting).commit();
        File pdf = TestPdfs.write(Device.download("new.pdf"), "New", "Ann", 1, null);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pdf)));
        // Runs the queued broadcast delivery on the main looper before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void aNewPdfIsOfferedForTheViewer() throws Exception {
        NotificationManager notifications = scan(true);

        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The shadow of the notification's PendingIntent exposes the intent it wraps, which is the
        // intent the tap would start.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(PDFViewerActivity.class.getName(), open.getComponent().getClassName());
        // The viewer receives a file Uri for new.pdf as the intent's data, not the path extra the
        // list screen uses.
        assertEquals(Uri.fromFile(Device.download("new.pdf")), open.getData());
    }

    @Test
    public void withTheSettingOffNothingIsPosted() throws Exception {
        assertTrue(shadowOf(scan(false)).getAllNotifications().isEmpty());
    }
}
