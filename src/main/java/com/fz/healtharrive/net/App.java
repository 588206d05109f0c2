package com.fz.healtharrive.net;

import android.app.Application;
import android.content.Context;

import com.fz.healtharrive.wxapi.WxUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局Context，用户同意协议后再初始化第三方SDK
 */
public class App extends Application {

    /**
     * The application context, set in onCreate. SpUtil, RetrofitUtil and NetUtil take no Context
     * and read this one.
     */
    public static Context context;

    private static App app;

    /**
     * True once the consent-gated SDKs are started, so that later calls do nothing.
     */
    private boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
    }

    public static App init() {
        return app;
    }

    /**
     * 同意服务协议后初始化（微信）。Called on every tick of the agreement box, so it runs once.
     */
    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        WXAPIFactory.createWXAPI(context, WxUtil.APP_ID, true).registerApp(WxUtil.APP_ID);
    }
}
