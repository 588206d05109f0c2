// Stand-in for the listener of Umeng's one-tap phone verification (not served by any registry):
// told the login token, or why there is none.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String token);

    void onTokenFailed(String msg);
}
