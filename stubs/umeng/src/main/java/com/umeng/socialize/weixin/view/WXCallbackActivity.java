// Stand-in for Umeng share's WXCallbackActivity (not served by any registry): the activity that
// WeChat answers to. Umeng's share never reaches WeChat here, so no share answer comes back for it
// to handle; the app's subclass handles its own answers after calling super.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
