/*
 * Lazily created singleton that builds the ApiService once on the first createService call. It
 * reuses NetUtil's client, so the host rewrite and token header apply to every call. net() reports
 * connectivity through App.context.
 */
package com.fz.healtharrive.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit单例：接口地址为 服务器/api/，共用NetUtil的OkHttpClient（令牌与服务器设置）
 */
public class RetrofitUtil {

    private static RetrofitUtil retrofitUtil;
    private ApiService apiService;

    public static synchronized RetrofitUtil getInstance() {
        if (retrofitUtil == null) {
            retrofitUtil = new RetrofitUtil();
        }
        return retrofitUtil;
    }

    /**
     * 是否有网络
     */
    public boolean net() {
        // Returns false when the service is unavailable, when there is no active network, or when
        // that network is not connected.
        ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Builds the service once and reuses it. The base URL is read only at this first call, but
     * NetUtil's interceptor still moves each request to the current server.
     */
    public synchronized ApiService createService() {
        if (apiService == null) {
            // server() is expected to end with "/", so that appending "api/" forms a path segment
            // and gives Retrofit the trailing slash its base URL needs.
            apiService = new Retrofit.Builder()
                    .baseUrl(NetUtil.server() + "api/")
                    .client(NetUtil.getInstance().getHttpClient())
                    // 整数保持整数（否则 fastjson 转出 "5.0"）
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
