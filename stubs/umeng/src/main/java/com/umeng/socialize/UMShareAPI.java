// Stand-in for Umeng share's UMShareAPI (not served by any registry). Sign-in with WeChat is a
// service that can't be reached from here, so getPlatformInfo passes no sign-in: it reports the
// failure through the listener's onError, posted on the main looper as the service's answer
// would be.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action a getPlatformInfo answer carries. */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("微信登录不可用"));
            }
        });
    }
}
