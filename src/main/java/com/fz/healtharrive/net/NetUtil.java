/*
 * Holds one OkHttpClient whose interceptor sends every request to the configured server and adds a
 * bearer token when one is stored. The server comes from a system property, falling back to a
 * string resource. toServer does the rewriting and is reused by uploadZone and url, so every
 * address built here points at the same server. App.context must already be set, because server()
 * reads a resource through it.
 */
package com.fz.healtharrive.net;

import com.fz.healtharrive.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求：OkHttpClient单例。每个请求发往设置的服务器（保留路径），并带上登录令牌
 */
public class NetUtil {

    private static NetUtil netUtil;
    private final OkHttpClient httpClient;

    private NetUtil() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Runs for every request made through this client, including Retrofit's.
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder().url(toServer(request.url()));
                    // The token is read again on each request, so a token saved or cleared later
                    // applies without rebuilding the client.
                    String token = SpUtil.getInstance().getSpString("access_token");
                    // An unsaved key yields null and a cleared one may be empty; either way no
                    // Authorization header is added.
                    if (token != null && !"".equals(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static synchronized NetUtil getInstance() {
        if (netUtil == null) {
            netUtil = new NetUtil();
        }
        return netUtil;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 服务器地址：系统属性 healtharrive.server，否则 R.string.server_url
     */
    public static String server() {
        // The resource string is read even when the property is set, so App.context must not be
        // null here.
        return System.getProperty("healtharrive.server", App.context.getString(R.string.server_url));
    }

    /**
     * The same path and query on the configured server, whatever host the address names.
     */
    static HttpUrl toServer(HttpUrl url) {
        // HttpUrl.get throws IllegalArgumentException if server() is not a valid http or https
        // address.
        HttpUrl server = HttpUrl.get(server());
        // Only scheme, host and port change: an address with path /api/a?b=1 keeps that path and
        // query. If the server gives no port, port() returns the scheme default, 80 or 443.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * 七牛上传地址：设置的服务器 (with Configuration.Builder.useHttps(false))
     */
    public static Zone uploadZone() {
        HttpUrl server = HttpUrl.get(server());
        // Builds a single host:port entry from the server address, using 443 when an https server
        // gives no port.
        return new FixedZone(new String[]{server.host() + ":" + server.port()});
    }

    /**
     * A fixed web-page address (for a WebView) moved to the configured server.
     */
    public static String url(String fixedUrl) {
        // Throws IllegalArgumentException when fixedUrl is not a valid http or https address.
        return toServer(HttpUrl.get(fixedUrl)).toString();
    }
}
