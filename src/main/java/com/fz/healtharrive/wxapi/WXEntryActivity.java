/*
 * Receives WeChat SDK callbacks in an activity: it pads its root layout below the status bar,
 * creates and registers an IWXAPI with the configured app ID, and when a mini-program launch
 * response arrives it logs the returned extra data and closes itself.
 */
package com.fz.healtharrive.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.fz.healtharrive.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private LinearLayout linearWXEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_entry);
        initView();
        // Height of the status bar comes from the platform's "status_bar_height" dimen; if that
        // resource is not found (id 0), the top padding stays 0.
        int statusBarHeight = 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        linearWXEntry.setPadding(0,statusBarHeight,0,0);
        api = WXAPIFactory.createWXAPI(this,WxUtil.APP_ID,false);
        api.registerApp(WxUtil.APP_ID);
    }

    private void initView() {
        linearWXEntry = (LinearLayout) findViewById(R.id.linearWXEntry);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // The parent class sees every response first; only a mini-program launch response finishes
        // this activity.
        super.onResp(baseResp);
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProResp.extMsg;
            Log.d("小程序==",String.valueOf(extraData));
            finish();
        }
    }

}
