// Stand-in for YCNotificationLib's NotificationParams (not served by any registry): the settings
// of a notification that NotificationUtils posts.
package com.ycbjie.notificationlib;

import android.app.Notification;
import android.net.Uri;
import android.widget.RemoteViews;

public class NotificationParams {

    boolean ongoing;
    RemoteViews content;
    boolean onlyAlertOnce;
    String ticker;
    Uri sound;
    int priority = Notification.PRIORITY_DEFAULT;
    /** Added to Notification.flags. */
    int flags;

    public NotificationParams setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationParams setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationParams setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationParams setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationParams setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationParams setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }
}
