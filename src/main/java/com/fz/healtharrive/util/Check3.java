/*
 * Static click throttle: a tap passes only if at least one second has gone by since the last tap
 * that passed.
 */
package com.fz.healtharrive.util;

/**
 * 防连点（登录按钮用）：true 表示这次点击放行。它有自己的计时，与 Check 互不影响。
 */
public class Check3 {
    // 两次放行之间至少隔这么多毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first tap in the process always passes.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
