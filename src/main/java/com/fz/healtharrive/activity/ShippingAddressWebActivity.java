/*
 * Shows a web page for managing shipping addresses inside a full-screen WebView and bridges it to
 * native features. initView pads the layout below the status bar and finds the WebView; initData
 * configures the WebView, installs the two clients and loads the page with the stored access token
 * in the URL fragment. The WebViewClient decides per link whether the WebView or another app
 * handles navigation. The WebChromeClient hands file-upload requests to WebCameraHelper. onKeyDown
 * walks back through WebView history, and onDestroy tears the WebView down.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.web.WebCameraHelper;

import java.net.URISyntaxException;
import java.util.List;

public class ShippingAddressWebActivity extends BaseActivity {

    private WebView webViewShippingAddressWeb;
    private LinearLayout linearShippingAddressWeb;


    /**
     * Set to whether the most recently intercepted http(s) URL contains "video"; only non-empty
     * URLs update it.
     */
    private boolean videoFlag = false;

    /**
     * Upload callback from the older single-file chooser path; the same object is also handed to
     * WebCameraHelper, which shows the picker.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Upload callback from onShowFileChooser, which takes an array of Uris; it is also stored in
     * WebCameraHelper.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Asks for all listed permissions at once under request code 200; whichever are granted or
        // denied, the rest of initView continues immediately.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_LOGS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.BROADCAST_STICKY, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.ACCESS_FINE_LOCATION}, 200);

        linearShippingAddressWeb = (LinearLayout) findViewById(R.id.linearShippingAddressWeb);

        // Looks up the platform status bar height by resource name; if the resource is missing the
        // id is 0, the height stays 0 and no top padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        linearShippingAddressWeb.setPadding(0, height, 0, 0);

        webViewShippingAddressWeb = (WebView) findViewById(R.id.webViewShippingAddressWeb);

    }

    @Override
    public void initData() {
        // Exposes this activity to page scripts under the global name "android", so page code can
        // call its JavaScript-interface methods.
        webViewShippingAddressWeb.addJavascriptInterface(this, "android");
        webViewShippingAddressWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条样式
        webViewShippingAddressWeb.setWebChromeClient(webChromeClient);
        webViewShippingAddressWeb.setWebViewClient(webViewClient);

        WebSettings webSettings = webViewShippingAddressWeb.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http sub-resources; before Lollipop the setting does not
            // exist and the platform default applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setUseWideViewPort(true);   //设置此属性，可任意比例缩放
        webSettings.setDatabaseEnabled(true);    //开启 database storage API 功能
        // getDir creates the private "database" directory if needed; its path stores the
        // geolocation permission database set below.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);    //启用地理定位
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true); // 设置适应Html5的一些方法
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes every load go to the network; it is set again further down with the
        // same value.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Overrides the earlier setSupportZoom(true), so pinch zoom ends up disabled together with
        // the zoom controls.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        /* 设置可以访问文件 */
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAllowContentAccess(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Renders the WebView in software rather than with a hardware layer.
        webViewShippingAddressWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewShippingAddressWeb.setDrawingCacheEnabled(true);

        // Consuming every long press stops the WebView's default text selection and context menu.
        webViewShippingAddressWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        String string = SpUtil.getInstance().getSpString("access_token");
        // The token goes into the hash part of the URL, so the page's client-side router reads it
        // rather than the server.
        webViewShippingAddressWeb.loadUrl(NetUtil.url("http://203.0.113.10/myAddress/index.html#/?accessToken=" + string));
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("WebPage", "是否有上一个页面:" + webViewShippingAddressWeb.canGoBack());
        if (webViewShippingAddressWeb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewShippingAddressWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 拦截页面跳转，按链接类型分别处理
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                //处理intent://
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                        if (resolves.size() > 0) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                //处理自定义scheme://
                if (!url.startsWith("http")) {
                    Log.e("WebScheme", "处理自定义scheme-->" + url);
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {// 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        e.printStackTrace();
                        Toast.makeText(ShippingAddressWebActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                Log.e("url=", "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    videoFlag = url.contains("video");
                }

                // After tel and port-808 links are started externally, execution reaches the final
                // return false, so the WebView continues loading the URL as well.
                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    String port = String.valueOf(Uri.parse(url).getPort());
                    // 端口为808的链接交给外部应用打开
                    if (port.equals("808")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } else {
                        // Loads the URL explicitly and returns true, so the navigation runs
                        // through loadUrl instead of the default handling.
                        view.loadUrl(url);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error aborts the load; the page never proceeds past an SSL error.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        //处理alert弹出框
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebPage", "网页标题:" + title);
        }

        // The openFileChooser overloads are not part of the public WebChromeClient API; older
        // WebViews call them by these exact signatures, so they must stay unchanged. Each one
        // stores the callback and opens the WebCameraHelper options.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(ShippingAddressWebActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(ShippingAddressWebActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(ShippingAddressWebActivity.this);
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(ShippingAddressWebActivity.this);
            return true;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViewShippingAddressWeb.setWebViewClient(null);
        webViewShippingAddressWeb.setWebChromeClient(null);
        webViewShippingAddressWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewShippingAddressWeb.clearHistory();
        webViewShippingAddressWeb.destroy();
        webViewShippingAddressWeb = null;

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_shipping_address_web;
    }
}
