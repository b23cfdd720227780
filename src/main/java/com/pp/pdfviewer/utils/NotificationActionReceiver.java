/*
 * Handles the cancel action of a pinned notification. It cancels the notification whose id the
 * intent carries and passes that id to remove on PDFViewerActivity.pinnedNotificationIds.
 */
package com.pp.pdfviewer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pp.pdfviewer.PDFViewerActivity;

import androidx.core.app.NotificationManagerCompat;

public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.pp.pdfviewer.CancelPinnedNotification".equals(intent.getAction())) {
            // If the extra is missing, -1 is used, and cancel then targets id -1 with a null tag.
            int notificationId = intent.getIntExtra("com.pp.pdfviewer.CancelPinnedNotificationID", -1);
            NotificationManagerCompat.from(context).cancel(null, notificationId);
            Log.d("NotificationActionRecei", "onReceive: " + notificationId);
            PDFViewerActivity.pinnedNotificationIds.remove(notificationId);
        }
    }

}
