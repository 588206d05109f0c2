/*
 * Builds and clears the player notification. sendCustomViewNotification fills a custom RemoteViews
 * layout with the track name and a play or pause icon. It wires the layout's buttons to broadcasts
 * that HomeWatcherReceiver handles, then posts the notification with id 9 through the library's
 * NotificationUtils. cancelNotification calls the library's clearNotification and, on API 26 and
 * above, deletes the channel "channel_1". The most recently built RemoteViews stays in a static
 * field.
 */
package com.fz.healtharrive.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.fz.healtharrive.R;
import com.ycbjie.notificationlib.NotificationParams;
import com.ycbjie.notificationlib.NotificationUtils;

/**
 * @Description : 自定义通知
 */

public class NotificationCustom extends Notification {

    private static RemoteViews remoteViews;

    /**
     * 发送自定义布局的通知
     */
    public static void sendCustomViewNotification(Activity activity, String notificationName, boolean hintStatus) {
        NotificationUtils notificationUtils = new NotificationUtils(activity);
        NotificationParams notificationParams = new NotificationParams();
        //可取消类型
        notificationParams.setOngoing(false)
                //设置自定义布局
                .setContent(getRemoteViews(activity, notificationName, hintStatus))
                //只在首次提醒
                .setOnlyAlertOnce(true)
                //设置内容
                .setTicker(notificationName)
                //设置声音
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                //设置优先级别
                .setPriority(Notification.PRIORITY_DEFAULT)
                //设置不可被清除
                .setFlags(Notification.FLAG_NO_CLEAR);
        // Id 9, notificationName as title, an empty content string and the app icon are passed to
        // the library to send.
        notificationUtils.setNotificationParams(notificationParams).sendNotification(9, notificationName, "", R.mipmap.health_arrive);
    }

    private static RemoteViews getRemoteViews(Activity activity, String notificationName, boolean
            hintStatus) {
        // A new RemoteViews is built on each call and replaces the one in the static field. Its
        // clickable views get PendingIntents for types 11 to 15 from getPendingIntent.
        remoteViews = new RemoteViews(activity.getPackageName(), R.layout.normal_notification);
        //按钮1 上一首
        remoteViews.setOnClickPendingIntent(R.id.imgButtonLast, getPendingIntent(activity, 11));
        //按钮2 下一首
        remoteViews.setOnClickPendingIntent(R.id.imgButtonNext, getPendingIntent(activity, 12));
        //按钮3 播放暂停
        remoteViews.setOnClickPendingIntent(R.id.imgButtonStartEnd, getPendingIntent(activity, 13));
        //添加点击事件
        remoteViews.setOnClickPendingIntent(R.id.linearNotification, getPendingIntent(activity, 14));
        //添加点击事件
        remoteViews.setOnClickPendingIntent(R.id.imgXNotification, getPendingIntent(activity, 15));
        remoteViews.setTextViewText(R.id.tvNotificationName, notificationName);

        // true shows health_doing on the play/pause button; false shows health_end.
        if (hintStatus) {
            remoteViews.setImageViewResource(R.id.imgButtonStartEnd, R.drawable.health_doing);
        } else {
            remoteViews.setImageViewResource(R.id.imgButtonStartEnd, R.drawable.health_end);
        }
        return remoteViews;
    }

    private static PendingIntent getPendingIntent(Activity activity, int type) {
        // Each type doubles as the PendingIntent request code, which keeps the four broadcasts
        // distinct and makes FLAG_UPDATE_CURRENT refresh only the intent of the same type.
        // Unhandled types, such as 14, return null.
        PendingIntent broadCast = null;
        switch (type) {
            case 11:
                // Only the previous action names HomeWatcherReceiver as its component; the next,
                // play/pause and exit intents carry only an action string.
                Intent intentLast = new Intent(activity, HomeWatcherReceiver.class);
                intentLast.setAction(HomeWatcherReceiver.ACTION_PRE_SONG);
                broadCast = PendingIntent.getBroadcast(activity, type, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 12:
                Intent intentNext = new Intent();
                intentNext.setAction(HomeWatcherReceiver.ACTION_NEXT_SONG);
                broadCast = PendingIntent.getBroadcast(activity, type, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 13:
                Intent intentSuspend = new Intent();
                intentSuspend.setAction(HomeWatcherReceiver.ACTION_PLAY_AND_PAUSE);
                broadCast = PendingIntent.getBroadcast(activity, type, intentSuspend, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 15:
                Intent intentExit = new Intent();
                intentExit.setAction(HomeWatcherReceiver.ACTION_EXIT);
                broadCast = PendingIntent.getBroadcast(activity, type, intentExit, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            default:
                break;
        }
        return broadCast;
    }


    //取消通知并删除通知渠道
    public static void cancelNotification(Context context) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils.clearNotification();
        // Notification channels exist only from API 26, hence the version check before deleting
        // "channel_1".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationUtils.getManager().deleteNotificationChannel("channel_1");
        }
    }
}
