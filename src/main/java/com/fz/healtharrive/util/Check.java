package com.fz.healtharrive.util;

import android.content.Context;

/**
 * 防连点：true 表示这次点击放行，false 表示离上一次放行的点击太近，应丢掉。
 */
public class Check {
    // 两次放行之间至少隔这么多毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * The window is shared by every caller, so a tap on one button also holds back a tap on another
     * within the same second. The context is not used.
     */
    public static boolean isFastClick(Context context) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
