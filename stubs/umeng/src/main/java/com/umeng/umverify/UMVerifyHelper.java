// Stand-in for Umeng's one-tap phone verification, UMVerifyHelper (not served by any registry).
// Verifying the phone number is the carriers' service, which can't be reached from here: every
// request for a login token fails, reported through the listener's onTokenFailed, posted on the
// main looper as the service's answer would be.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {

    private final UMTokenResultListener tokenResultListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.tokenResultListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /** Asks for a login token for this phone's number, giving up after timeout ms. */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenResultListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("本机号码认证不可用");
            }
        });
    }
}
