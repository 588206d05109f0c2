package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

import java.net.URISyntaxException;

public class MainGoodsClassDetailsActivity extends BaseActivity {

    /**
     * Set to true when the most recent http(s) URL seen by shouldOverrideUrlLoading contains
     * "video".
     */
    private boolean videoFlag = false;
    private LinearLayout linearMainGoodsClassDetails;
    private WebView webViewMainGoodsClassDetails;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // 自定义scheme
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            // setSelector only exists from API 15.
                            intent.setSelector(null);
                        }
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                }
                // Matches both http and https. A URL with explicit port 808 goes to an external
                // viewer; any other URL is reloaded in this WebView, after which the method falls
                // through to return false.
                if (url.startsWith("http")) {
                    Log.e("url=", "shouldOverrideUrlLoading: " + url);
                    if (!TextUtils.isEmpty(url)) {
                       videoFlag = url.contains("video");
                    }

                    if (url.trim().startsWith("tel")) {// 处理拨号请求
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else if (Uri.parse(url).getPort() == 808) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    // Non-http schemes are opened by whichever app handles ACTION_VIEW; if none
                    // does, startActivity throws, and the message is shown as a toast. Either way
                    // the WebView is told not to load the URL.
                    Log.e("yxx", "处理自定义scheme-->" + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MainGoodsClassDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any other exception is only logged, and the WebView then handles the URL itself.
                e.printStackTrace();
            }

            return false;// 返回false，让webView处理
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling on every SSL error stops the page load instead of proceeding with the bad
            // certificate.
            handler.cancel();
        }
    };


    @Override
    public void initView() {
        linearMainGoodsClassDetails = (LinearLayout)findViewById(R.id.linearMainGoodsClassDetails);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (identifier > 0) {
            statusHeight = getResources().getDimensionPixelSize(identifier);
        }
        linearMainGoodsClassDetails.setPadding(0,statusHeight,0,0);
        webViewMainGoodsClassDetails = (WebView)findViewById(R.id.webViewMainGoodsClassDetails);
    }

    @Override
    public void initData() {
        webViewMainGoodsClassDetails.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewMainGoodsClassDetails.setWebViewClient(webViewClient);

        WebSettings set = webViewMainGoodsClassDetails.getSettings();

        // 與js交互
        set.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        //加快HTML网页加载完成速度
        set.setBlockNetworkImage(false);

        //混合模式       允许从https加载http的图片资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources, such as images.
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        set.setLoadsImagesAutomatically(true);
        set.setSupportZoom(true);  //支持缩放
        set.setUseWideViewPort(true);  //调整图片至适合webview的大小
        // LOAD_NO_CACHE ignores the cache and always loads from the network; it is set again
        // further down with the same value.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //禁用 网页缩放
        set.setSupportZoom(false);
        set.setBuiltInZoomControls(false);
        set.setDisplayZoomControls(false);

        set.setAllowFileAccess(true);// 设置可以访问文件
        set.setAllowFileAccessFromFileURLs(false);//关键点
        set.setAllowUniversalAccessFromFileURLs(false);

        set.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        set.setLoadWithOverviewMode(true);
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //解决页面长按问题
        webViewMainGoodsClassDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewMainGoodsClassDetails.setDrawingCacheEnabled(true);
        webViewMainGoodsClassDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Loaded only after the client and settings are in place, so the first navigation already
        // goes through them.
        webViewMainGoodsClassDetails.loadUrl("https://www.baidu.com");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_main_goods_class_details;
    }

    @Override
    public void initListener() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the page needs no app data.
        return null;
    }
}
