/*
 * Robolectric test of the pinned "continue reading" notification posted from the viewer. It marks
 * the user as paid and opens a two-page PDF, then taps the pin entry in the sheet that a menu item
 * opens. It answers the notification permission request with a grant, then checks the
 * notification's title and text. Finally it fires the notification's first action and checks that
 * the notification and the document's pinned id are both gone.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 7: a pinned "continue reading" notification, and its cancel action. */
@RunWith(RobolectricTestRunner.class)
public class PinNotificationTest {

    @Test
    public void pinAfterThePermissionIsGrantedAndDismissFromTheNotification() throws Exception {
        // The test's own call sets paid; pinning is a paid action.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("is_pro_user_key", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra(
                "com.pp.pdfviewer.PDF_LOCATION", TestPdfs.write(Device.download("pinned.pdf"), "Pinned", "Ann", 2, null).getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView pages = viewer.findViewById(R.id.page_numbers);
        // The page indicator reads "1 / 2" only once the PDF has loaded, so the pin waits for it.
        Device.waitFor(() -> pages.getText().toString().equals("1 / 2"));

        // The menu item clicked here opens a dialog; the test waits for it to show and then taps
        // its pin entry.
        shadowOf(viewer).clickMenuItem(100001);
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.action_pin_notification).performClick();

        // The system asks the user, who allows notifications.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The permission is granted on the shadow before the result is delivered, so any
        // permission check made inside the callback also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission result is delivered by hand; this is what posts the notification.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        ShadowNotificationManager notifications = shadowOf(viewer.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.getAllNotifications().size());
        Notification pinned = notifications.getAllNotifications().get(0);
        // The title is the file name with its extension. The text is continue_reading filled with
        // the current page 1 and the total of 2.
        assertEquals("pinned.pdf", pinned.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(viewer.getString(R.string.continue_reading, 1, 2), pinned.extras.getString(Notification.EXTRA_TEXT));

        // The first action is the cancel action. Sending its PendingIntent removes the
        // notification, so the test waits for the list to empty.
        pinned.actions[0].actionIntent.send();
        Device.waitFor(() -> notifications.getAllNotifications().isEmpty());
        // The cancel also removes the document's id from the static set of pinned ids.
        assertFalse(PDFViewerActivity.pinnedNotificationIds.contains(viewer.getDocumentId()));
    }
}
