// Stand-in for Umeng share's UMShareConfig (not served by any registry): whether fetching the
// user's info asks for authorization every time.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
    }
}
