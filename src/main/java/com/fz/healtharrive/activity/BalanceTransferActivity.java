/*
 * Hosts a balance-transfer web page in the SDK WebView and bridges it to Android. initView
 * requests a fixed set of runtime permissions, pads the root below the status bar and sets the
 * title. initData configures the WebView, installs the two clients below and loads the page with
 * the stored access token. webViewClient decides which navigations stay in the WebView and which
 * go to other apps. webChromeClient handles location prompts, JavaScript alerts and file pickers,
 * and passes file callbacks to the WebCameraHelper singleton. Back presses walk the page history
 * first, and onDestroy detaches and destroys the WebView.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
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
import com.fz.healtharrive.weight.MyTitleView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

public class BalanceTransferActivity extends BaseActivity {

    private LinearLayout linearBalanceTransfer;
    private MyTitleView myTitleBalanceTransfer;
    private WebView webViewBalanceTransfer;
    /**
     * These fields hold the most recent file-chooser callbacks, set by openFileChooser and
     * onShowFileChooser respectively.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set on each in-WebView http navigation to whether the URL contains "video".
     */
    private boolean videoFlag = false;

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {

        //窗口使用半透明像素格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Request code 200 tags this permission request. The request is issued each time initView
        // runs, before any view is looked up.
        int permissionRequestCode = 200;
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.BROADCAST_STICKY,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        ActivityCompat.requestPermissions(BalanceTransferActivity.this,
                permissions,
                permissionRequestCode);
        linearBalanceTransfer = (LinearLayout) findViewById(R.id.linearBalanceTransfer);
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearBalanceTransfer.setPadding(0,statusBarHeight1,0,0);
        myTitleBalanceTransfer = (MyTitleView) findViewById(R.id.myTitleBalanceTransfer);
        webViewBalanceTransfer = (WebView) findViewById(R.id.webViewBalanceTransfer);
        myTitleBalanceTransfer.SetTxt("余额转账");
    }

    @Override
    public void initListener() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // Exposes this activity object to the page's scripts under the name android.
        webViewBalanceTransfer.addJavascriptInterface(this, "android");
        // 滚动条覆盖在内容区域内
        webViewBalanceTransfer.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewBalanceTransfer.setWebChromeClient(webChromeClient);
        webViewBalanceTransfer.setWebViewClient(webViewClient);

        WebSettings webSetting = webViewBalanceTransfer.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        //设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, an https page may also load http resources.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setLoadsImagesAutomatically(true);
        // Zoom is turned off again further down, and the later setSupportZoom(false) is the call
        // that takes effect.
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSetting.setDatabaseEnabled(true);

        // getDir creates or opens the app-private database directory, which is used below as the
        // geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);


        //关闭缩放
        webSetting.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);                                        //支持文件访问
        // File URLs may be loaded, but scripts in them may not read other file URLs or other
        // origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);                                     //ContentProvider 访问

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // NARROW_COLUMNS is used from KitKat on and NORMAL before it.
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The WebView is drawn in a software layer rather than a hardware one, with the drawing
        // cache switched on.
        webViewBalanceTransfer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewBalanceTransfer.setDrawingCacheEnabled(true);

        webViewBalanceTransfer.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling, such as text selection, does not run.
                return true;
            }
        });

        String token = SpUtil.getInstance().getSpString("access_token");
        // The stored access token is appended as the accessToken query of the page's hash route.
        // The address NetUtil.url returns for that string is what gets loaded.
        webViewBalanceTransfer.loadUrl(NetUtil.url("http://203.0.113.10/balanceTransfer/index.html#/?accessToken=" + token));

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("intent://")) { // for processing the Android Intent URL
                    Intent intent;
                    try {
                        // The parsed intent is made browsable and stripped of its explicit
                        // component and selector, so it resolves like a link followed from a
                        // browser.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) { // an app is found, we can jump to it.
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Any scheme that does not start with http is handed to whichever app handles
                // ACTION_VIEW for it.
                if (!url.startsWith("http")) {
                    Log.e("yxx", "处理自定义scheme-->" + url);
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        e.printStackTrace();
                        Toast.makeText(BalanceTransferActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();

                    }

                    return true;
                }

                Log.e("url=", "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    videoFlag = url.contains("video");
                }

                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    String port = String.valueOf(Uri.parse(url).getPort());
                    // getPort returns -1 when the URL names no port, so only an explicit :808
                    // sends the URL to another app. Every other URL reloads in place.
                    if (port.equals("808")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an exception escapes the routing above; false lets the WebView
            // load the URL itself.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses any page or resource whose certificate fails validation, so that
            // content is not loaded.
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
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            final String requestOrigin = origin;
            final GeolocationPermissionsCallback requestCallback = callback;
            new AlertDialog.Builder(BalanceTransferActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the choice is not retained, so the
                            // same origin is asked again next time.
                            requestCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定",
                    null);
            b.setCancelable(false);
            b.create().show();
            // The alert is confirmed right after the dialog is shown, so the page's script
            // continues without waiting for the user to press the button.
            result.confirm();
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        // The three openFileChooser overloads carry no override annotation. Each one keeps the
        // callback, hands it to WebCameraHelper and shows its options.
        public void openFileChooser(ValueCallback<Uri> mUploadMessage) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(BalanceTransferActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(BalanceTransferActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType, String capture) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(BalanceTransferActivity.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(BalanceTransferActivity.this);
            // Returning true tells the WebView that the app will deliver the chosen files through
            // filePathCallback.
            return true;
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webViewBalanceTransfer.canGoBack());
        // Back first steps through the page history. Only when there is no history does the
        // default back handling run, e.g. finishing the activity.
        if (webViewBalanceTransfer.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewBalanceTransfer.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //一定要先清空，先取消监听，再进行清除，否则会出现问题
        webViewBalanceTransfer.setWebViewClient(null);
        webViewBalanceTransfer.setWebChromeClient(null);
        //释放WebView占用的资源
        webViewBalanceTransfer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewBalanceTransfer.clearHistory();
        webViewBalanceTransfer.destroy();
        // The field is nulled after destroy, so nothing may touch the WebView after onDestroy.
        webViewBalanceTransfer = null;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_balance_transfer;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
