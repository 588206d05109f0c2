// Stand-in for GSYVideoPlayer's Debuger (not served by any registry): writes the player's error
// log lines to logcat.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
