package storage;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Holds the application context and the notification manager, and sets up the
 * "pdf_file_notifications" channel that the viewer's pinned notification and the new-PDF
 * notification are posted to.
 */
public final class NotificationHelper {
    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(
                "pdf_file_notifications", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("PDF files")
                .build());
    }
}
