package com.fz.healtharrive.util.system;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 把本应用的任务栈切回前台（锁屏或通知栏切歌时用）。
 */
public class TgSystem {

    /**
     * Looks through the running tasks for the one whose top activity belongs to this package and
     * moves it to the front. Nothing happens if no such task is found.
     */
    public static void setTopApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.topActivity != null && taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }
}
