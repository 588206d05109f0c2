/*
 * Plays one audio source through a MediaPlayer held in a static field. Every MusicService
 * instance, including ones made with new outside the system, therefore shares the same player and
 * path. Clients bind to reach the service through MyBinder, then call setPlaySource before
 * startPlay, playOrPause or seekTo. stop and onDestroy release the player and null it. While the
 * service is alive, a screen-off broadcast opens LockActivity if a player exists, the app process
 * is still listed, and one of three video activities is on top.
 */
package com.fz.healtharrive.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.lock.LockActivity;

import java.util.List;

/**
 * @Description : Music服务
 */

public class MusicService extends Service {

    ScreenBroadcastReceiver screenBroadcastReceiver;
    /**
     * Return codes of isBackground; KILL means no running process matched this package.
     */
    private int BACKGROUND = 1, SHOW = 2, KILL = 3;

    //service相关对象，用于给外界调用
    private IBinder myBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * Hands a bound client in the same process a direct reference to this service instance.
     */
    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * 播放对象
     */
    public static MediaPlayer mediaPlayer;
    /**
     * 播放资源路径
     */
    private static String mediaPath;

    public MusicService() {
        // A player is created only when the static field is empty, so building another instance
        // reuses the existing player rather than replacing it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册锁屏广播监听器
        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off broadcasts reach only receivers registered at runtime, so this listener lives
        // with the service and is unregistered in stop or onDestroy.
        registerReceiver(screenBroadcastReceiver, intentFilter);
    }

    /**
     * 监听锁屏事件的广播接收器
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleCommandIntent(intent);
        }
    }

    /**
     * 锁屏时若前台是视频页面则打开锁屏页面
     */
    private void handleCommandIntent(Intent intent) {
        // Checks run in order and stop at the first false test: the action must be screen-off, a
        // player must exist, and the process state must not be KILL.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && MusicService.mediaPlayer != null
                && isBackground() != KILL) {
            String pName = "";
            String className = "";

            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> forgroundApp = mActivityManager.getRunningTasks(1);
            // Only the top task is requested; a null or empty result ends the method without
            // opening anything.
            if (forgroundApp == null || forgroundApp.isEmpty()) {
                return;
            }
            ActivityManager.RunningTaskInfo runningTaskInfo = forgroundApp.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            pName = componentName.getPackageName();
            className = componentName.getClassName();
            System.out.println("======pName : " + pName + "");
            System.out.println("======className : " + className + "");
            // Only these exact class names open the lock page; any other top activity does
            // nothing.
            if (className.equals("com.fz.healtharrive.activity.AuthenticationVideoActivity")
                    || className.equals("com.fz.healtharrive.activity.OptimizationVideoActivity")
                    || className.equals("com.fz.healtharrive.activity.FreeJTKDNewActivity")
            ) {
                Intent lockActivity = new Intent(this, LockActivity.class);
                // NEW_TASK is required because the activity is started from a service context
                // rather than from an activity.
                lockActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lockActivity);
            }
        }
    }

    /**
     * 设置播放源
     */
    public void setPlaySource(String path) {
        try {
            // reset returns the player to idle, so a new data source can be set even after an
            // earlier source was prepared or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            Log.d("MusicService", path);
            // mediaPath is recorded before prepare. If prepare throws, the path is cleared in the
            // catch block.
            mediaPath = path;
            // prepare() is synchronous and blocks until buffering is done. Errors are printed and
            // clear mediaPath.
            mediaPlayer.prepare();// 进行缓冲
        } catch (Exception e) {
            e.printStackTrace();
            mediaPath = null;
        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // Playback starts only when a player exists and mediaPath is non-null, which setPlaySource
        // leaves set only after a successful prepare.
        if (mediaPlayer != null && mediaPath != null) {
            mediaPlayer.start();// 开始播放
        }
    }

    /**
     * 播放或暂停
     */
    public boolean playOrPause() {
        Log.d("MusicService", "playOrPause");
        // Toggles the player and returns the new state: false after pausing, true after starting.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return false;
        } else {
            mediaPlayer.start();
            return true;
        }
    }

    /**
     * 跳转到固定位置
     */
    public void seekTo(int position) {
        // position is in milliseconds, as MediaPlayer.seekTo expects.
        mediaPlayer.seekTo(position);
    }

    /**
     * 获取资源路径
     */
    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * 销毁
     */
    public void stop() {
        // Nulling the static field lets the next constructor call create a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.reset(); // 重置播放器
            mediaPlayer.release(); // 释放资源
            mediaPlayer = null;
        }

        // On an instance that never ran onCreate the receiver is null, so nothing is unregistered.
        if (screenBroadcastReceiver != null) {
            unregisterReceiver(screenBroadcastReceiver); //取消广播注册
        }
    }

    //判断程序是否仍存在
    public int isBackground() {
        // Same lookup as KeepLifeService.isBackground, returning BACKGROUND for any importance
        // other than foreground, SHOW for foreground, and KILL when no process matches.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return BACKGROUND;
                } else {
                    return SHOW;
                }
            }
        }
        return KILL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors stop, so a service the system destroys also frees the shared player.
        if (mediaPlayer != null) {
            mediaPlayer.reset(); // 重置播放器
            mediaPlayer.release(); // 释放资源
            mediaPlayer = null;
        }

        if (screenBroadcastReceiver != null) {
            unregisterReceiver(screenBroadcastReceiver); //取消广播注册
        }
    }

    /**
     * 初始化播放对象
     */
    private void initMediaPlayer() {
        try {
            // The path is built from the external storage root plus a fixed file under /data/. On
            // error the stack trace is printed, and mediaPath keeps the built value.
            mediaPath = Environment.getExternalStorageDirectory() + "/data/" + "山高水长.mp3";
            mediaPlayer.setDataSource(mediaPath);
            mediaPlayer.prepare();// 进行缓冲
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Notification getNotification() {
        // Tapping the notification opens this package's system app-details settings page. On API
        // 26 and above the notification is tied to the channel "Demo".
        Notification.Builder builder = new Notification.Builder(this);
        Intent notificationIntent = new Intent();

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        notificationIntent.setData(Uri.fromParts("package", "com.fz.healtharrive", null));

        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setSmallIcon(R.mipmap.health_arrive) // 设置状态栏小图标
                .setContentIntent(mPendingIntent)
                .setContentTitle("\"康到\"正在运行")
                .setContentText("触摸即可了解详情或停止应用"); // 设置上下文内容
        // 以下是对Android 8.0的适配
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("Demo");
        }
        return builder.build();
    }
}
