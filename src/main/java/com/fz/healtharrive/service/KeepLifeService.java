/*
 * Polls the app's process state with a chain of one-millisecond CountDownTimers, where each
 * finished timer starts the next. When this package no longer appears among running processes, it
 * cancels the notification and stops playback. onCreate starts the chain and onDestroy cancels it
 * through the countTime field. onFinish overwrites that field each cycle, so the cancel always
 * hits the live timer. Binding is not supported, and onBind returns null.
 */
package com.fz.healtharrive.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.fz.healtharrive.net.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * @Description : 轮询程序状态，程序被杀死时取消通知并停止播放
 */

public class KeepLifeService extends Service {
    private static final String TAG = "KeepLifeService";
    private CountTime countTime;
    private ActivityManager mActivityManager;
    private String mPackName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With 1 ms for both the total time and the interval, onFinish runs right after start, so
        // the check repeats as fast as the timer's handler delivers it.
        countTime = new CountTime(1, 1);
        countTime.start();
    }

    @Override
    public void onDestroy() {
        countTime.cancel();
        super.onDestroy();
    }

    private class CountTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // 3 means no running process entry matched this package; 1 (background) and 2
            // (foreground) leave playback alone.
            int state = isBackground();
            if (state == 3) {
                //程序被杀死时取消通知并停止播放
                NotificationCustom.cancelNotification(App.context);
                // A fresh instance is built only to call stop. Its constructor makes a player only
                // if the static one is null, then stop releases and nulls the shared static
                // player. Its receiver field is null, so nothing is unregistered.
                new MusicService().stop();
            }
            // Restarting here keeps the loop alive, and storing the new timer in the field lets
            // onDestroy cancel whichever timer is current.
            countTime = new CountTime(1, 1);
            countTime.start();
        }
    }

    public static String getProcessName() {
        try {
            // The first line of /proc/<pid>/cmdline is read and trimmed, and trim also drops
            // trailing NUL bytes. Any exception, including a null line from an empty file, returns
            // null.
            File file = new File("/proc/" + android.os.Process.myPid() + "" + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isRunningProcess(ActivityManager am, String packageName) {
        // Returns true only when some running process name equals packageName exactly; a null
        // manager or a null process list gives false.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (TextUtils.equals(appProcess.processName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断app程序在前台，还是在后台
    public int isBackground() {
        // Finds the first process whose name equals this package. It returns 1 when that process's
        // importance is anything but IMPORTANCE_FOREGROUND, 2 when it is foreground, and 3 when no
        // process matches.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
        return 3;
    }
}
