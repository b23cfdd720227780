/*
 * Reacts to media-scanner broadcasts about a file by posting a notification, but only when the
 * path ends in .pdf and the user's new-file notification preference is on. Tapping the
 * notification opens PDFViewerActivity on the file's URI. The NotificationHelper is created lazily
 * and supplies both the context used to build the intent and strings and the manager that posts
 * the notification.
 */
package com.pp.pdfviewer.utils;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import storage.NotificationHelper;

import java.io.File;

import app.compat.FileUtils;

public class PdfFileReceiver extends BroadcastReceiver {
    /**
     * Created from the application context on the first broadcast this receiver instance handles,
     * and reused after that.
     */
    public NotificationHelper notifier;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("PdfFileReceiver", "Received intent: " + intent.getAction());

        if (notifier == null) {
            notifier = new NotificationHelper(context.getApplicationContext());
        }

        String action = intent.getAction();
        // Only ACTION_MEDIA_SCANNER_SCAN_FILE is acted on. Any other action, or a null one, is
        // just logged above.
        if (action != null && action.equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)) {
            Context applicationContext = context.getApplicationContext();
            SharedPreferences prefs = applicationContext.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
            prefs.edit();
            // Defaults to false, so no notification appears until the preference has been turned
            // on.
            boolean notificationsEnabled = prefs.getBoolean("show_new_file_notifications_key", false);

            if (notificationsEnabled) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String filePath = uri.getPath();
                    // The check is case-insensitive, so "Report.PDF" qualifies. A URI with no path
                    // is skipped.
                    if (filePath != null && filePath.toLowerCase().endsWith(".pdf")) {

                        if (notifier == null) {
                            notifier = new NotificationHelper(context.getApplicationContext());
                        }

                        String fileName = new File(filePath).getName();
                        Context notifierContext = notifier.context;

                        Intent viewPdfIntent = new Intent(notifierContext, PDFViewerActivity.class);
                        viewPdfIntent.setAction(Intent.ACTION_VIEW);
                        // A file URI built from the path, typed as application/pdf, lets the
                        // viewer receive it as an ordinary view request.
                        viewPdfIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
                        // A notification launches the activity from outside any existing task, so
                        // NEW_TASK is set.
                        viewPdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Apps targeting API 31 or later must state mutability, hence
                        // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT refreshes the extras of an existing
                        // matching PendingIntent instead of creating a new one.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                notifierContext,
                                0,
                                viewPdfIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        );

                        String title = notifierContext.getString(R.string.new_pdf_detected);
                        String message = notifierContext.getString(R.string.file_name_format, fileName);
                        // Posting again with the same id replaces the earlier notification, so
                        // several detections show as one entry holding the latest file.
                        int notificationId = 1001;

                        boolean shouldShow = true;
                        // From API 33, posting requires the POST_NOTIFICATIONS runtime permission.
                        // Any result other than granted skips the notification, but the
                        // analytics event below is still logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(notifierContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                shouldShow = false;
                            }
                        }

                        if (shouldShow) {
                            // On API 26 and later, the notification appears only if a channel with
                            // this id exists.
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(notifierContext, "pdf_file_notifications");
                            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
                            notificationBuilder.setContentTitle(title);
                            notificationBuilder.setContentText(message);
                            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                            // Auto-cancel removes the notification once the user taps it and the
                            // viewer opens.
                            notificationBuilder.setAutoCancel(true);
                            if (pendingIntent != null) {
                                notificationBuilder.setContentIntent(pendingIntent);
                            }
                            Notification notification = notificationBuilder.build();
                            notifier.notificationManager.notify(notificationId, notification);
                        }

                        FileUtils.logAnalyticsEvent("new_pdf_detected");
                    }
                }
            }
        }
    }
}
