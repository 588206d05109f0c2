// Stand-in for YCNotificationLib's NotificationUtils (not served by any registry): builds a
// notification from NotificationParams and posts it through NotificationManager, on channel
// "channel_1" from Android 8.0 (created here); clearNotification takes the app's notifications
// away.
package com.ycbjie.notificationlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "channel_1";
    private static final String CHANNEL_NAME = "通知";

    private NotificationManager manager;
    private NotificationParams params = new NotificationParams();

    public NotificationUtils(Context base) {
        super(base);
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationUtils setNotificationParams(NotificationParams params) {
        this.params = params;
        return this;
    }

    /** Posts notification notifyId with the title, text and small icon. */
    public void sendNotification(int notifyId, String title, String content, int icon) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(params.ongoing)
                .setOnlyAlertOnce(params.onlyAlertOnce)
                .setPriority(params.priority);
        if (params.content != null) {
            builder.setContent(params.content);
        }
        if (params.ticker != null) {
            builder.setTicker(params.ticker);
        }
        if (params.sound != null) {
            builder.setSound(params.sound);
        }
        Notification notification = builder.build();
        notification.flags |= params.flags;
        getManager().notify(notifyId, notification);
    }

    /** Takes away the notifications this app has posted. */
    public void clearNotification() {
        getManager().cancelAll();
    }
}
