package app.callbacks;

import android.service.notification.StatusBarNotification;

import com.pp.pdfviewer.PDFViewerActivity;

import java.util.function.Consumer;

public final class ActiveNotificationConsumer implements Consumer {
    public final PDFViewerActivity activity;
    public final Integer notificationId;

    public ActiveNotificationConsumer(PDFViewerActivity activity, Integer notificationId) {
        this.activity = activity;
        this.notificationId = notificationId;
    }

    /**
     * Runs once per status-bar notification. Every id is added to pinnedNotificationIds, but only a match
     * with notificationId sets the pinned notification flag.
     */
    @Override
    public final void accept(Object notification) {
        StatusBarNotification statusBarNotification = (StatusBarNotification) notification;
        PDFViewerActivity.pinnedNotificationIds.add(statusBarNotification.getId());
        // intValue() throws NullPointerException if notificationId is null.
        if (statusBarNotification.getId() == this.notificationId.intValue()) {
            activity.setPinnedNotification(true);
        }
    }
}
