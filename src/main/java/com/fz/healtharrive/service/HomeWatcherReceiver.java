/*
 * Turns notification button broadcasts into sticky EventBus events, which a subscriber still
 * receives if it registers after the click. Next and previous post an EventDyCourseLastNextBean
 * with code 202 or 201, but only when Check.isFastClick allows it. Play/pause flips the
 * "lockPlayStatus" value kept in SpUtil and posts an EventCoursePlayOrPauseBean. Exit cancels the
 * notification through NotificationCustom. The other matched actions do nothing.
 */
package com.fz.healtharrive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fz.healtharrive.bean.EventCoursePlayOrPauseBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.Check;

import org.greenrobot.eventbus.EventBus;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();
    /**
     * These action strings are what NotificationCustom puts on the notification's PendingIntents,
     * and onReceive compares the incoming action against them.
     */
    public static final String ACTION_NEXT_SONG = "ACTION_NEXT_SONG";
    public static final String ACTION_PRE_SONG = "ACTION_PRE_SONG";
    public static final String ACTION_PLAY_AND_PAUSE = "ACTION_PLAY_AND_PAUSE";
    public static final String ACTION_EXIT = "ACTION_EXIT";

    @Override

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive: action: " + action);
        //点击下一首
        if (action.equals(ACTION_NEXT_SONG)) {
            // The event is posted only when Check.isFastClick(context) returns true; a false
            // result drops the click and sends nothing.
            if (!Check.isFastClick(context)) {
                return;
            }
            EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
            // 202 marks next and 201 marks previous on the same bean type, so the newest post
            // replaces the older one as the sticky value.
            eventDyCourseLastNextBean.setCode(202);
            EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
        } else if (action.equals("ACTION_PLAY_SONG")) {
            //点击播放
        } else if (action.equals("ACTION_PAUSE")) {
            //点击暂停
        } else if (action.equals(ACTION_PRE_SONG)) {
            //点击上一首
            if (!Check.isFastClick(context)) {
                return;
            }
            EventDyCourseLastNextBean eventDyCourseLastNextBean = new EventDyCourseLastNextBean();
            // 201 is the previous-track code, the counterpart of 202 used for next above.
            eventDyCourseLastNextBean.setCode(201);
            EventBus.getDefault().postSticky(eventDyCourseLastNextBean);
        } else if (action.equals("ACTION_CONTINUE_PLAYING_SONG")) {
            //继续播放
        } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            //关闭系统弹框
        } else if (action.equals(ACTION_EXIT)) {
            //点击退出
            NotificationCustom.cancelNotification(context);
        } else if (action.equals(ACTION_PLAY_AND_PAUSE)) {
            //暂停或播放
            SpUtil spUtil = SpUtil.getInstance();
            // "lockPlayStatus" 1 means paused, 2 playing. Any other stored value, including one
            // never saved, is treated as playing and toggles to 1.
            int playState = spUtil.getSpInt("lockPlayStatus");
            EventCoursePlayOrPauseBean eventCoursePlayOrPauseBean = new EventCoursePlayOrPauseBean();
            // The toggle writes the new state before posting. 1 becomes 2 and posts 202 (play);
            // anything else becomes 1 and posts 201 (pause).
            if (playState == 1) {
                spUtil.saveInt("lockPlayStatus", 2);
                eventCoursePlayOrPauseBean.setCode(202);
            } else {
                spUtil.saveInt("lockPlayStatus", 1);
                eventCoursePlayOrPauseBean.setCode(201);
            }
            EventBus.getDefault().postSticky(eventCoursePlayOrPauseBean);
        }

    }
}
