// Stand-in for qiniu's LogUtil (absent from the served qiniu-android-sdk 7.5.2): writes an error
// line to logcat.
package com.qiniu.android.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "Qiniu";

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
