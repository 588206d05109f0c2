/*
 * Shows the add-member web page in a WebView under a title bar. initView asks for runtime
 * permissions, pads the root layout by the status bar height and binds the views. initData then
 * configures the WebView and loads the page with the stored access token. The WebViewClient
 * decides for each navigation whether another app, the system or the WebView itself opens it. The
 * WebChromeClient answers location prompts, script alerts and file pickers, handing picker
 * callbacks to WebCameraHelper. Back steps through page history before leaving, and onDestroy
 * detaches both clients and destroys the WebView, which must be the last use of it.
 */
package com.fz.healtharrive.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import java.util.List;

public class AddMemberActivity extends BaseActivity {
    private LinearLayout linearAddMember;
    private MyTitleView myTitleAddMember;
    private WebView webViewAddMember;
    /**
     * Set in shouldOverrideUrlLoading to whether an http(s) URL being opened contains "video".
     */
    private boolean videoFlag = false;
    //    读取相册
    private ValueCallback<Uri> uploadMessage;
    /**
     * Array-result picker callback stored by onShowFileChooser; the single-result one above comes
     * from the openFileChooser variants, and both are also handed to WebCameraHelper.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    @Override
    public int initLayout() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initView() {
        //设置背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Asks for every listed permission in one prompt with request code 200; the call returns
        // at once and the setup below does not wait for the user's answer.
        ActivityCompat.requestPermissions(AddMemberActivity.this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_LOGS",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.WAKE_LOCK",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.RECEIVE_BOOT_COMPLETED",
                        "android.permission.SYSTEM_ALERT_WINDOW",
                        "android.permission.BROADCAST_STICKY",
                        "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                        "android.permission.ACCESS_FINE_LOCATION"},
                200);
        linearAddMember = (LinearLayout) findViewById(R.id.linearAddMember);
        //以状态栏高度作为顶部内边距
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform status_bar_height dimension is looked up by name; if it isn't found the
        // identifier is 0 and no padding is added, otherwise e.g. a 72-pixel bar gives a 72-pixel
        // top padding.
        int stateHeight = 0;
        if (identifier > 0) {
            stateHeight = this.getResources().getDimensionPixelSize(identifier);
        } else {
            stateHeight = 0;
        }
        linearAddMember.setPadding(0, stateHeight, 0, 0);

        myTitleAddMember = (MyTitleView) findViewById(R.id.myTitleAddMember);
        webViewAddMember = (WebView) findViewById(R.id.webViewAddMember);
        myTitleAddMember.SetTxt("添加会员");
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Exposes this activity to page scripts as window.android; only methods marked as
        // JavaScript interfaces are reachable from the page.
        webViewAddMember.addJavascriptInterface(this, "android");
        // 滚动条覆盖在内容内部
        webViewAddMember.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Both clients are set before loadUrl at the end of this method so the very first
        // navigation already goes through them.
        webViewAddMember.setWebChromeClient(webChromeClient);
        webViewAddMember.setWebViewClient(webViewClient);

        WebSettings webSetting = webViewAddMember.getSettings();

// 支持javascript
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        // 允许加载网络图片
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http images and scripts instead of having them blocked.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSetting.setLoadsImagesAutomatically(true);
        // 设置出现缩放工具
        webSetting.setSupportZoom(true);
//扩大比例的缩放
        webSetting.setUseWideViewPort(true);

// 开启数据库存储
        webSetting.setDatabaseEnabled(true);

        // App-private directory named database, created on first use, which serves as the
        // geolocation store below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

// 设置定位的数据库路径
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(dir);


// 开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);

//设置编码格式
        webSetting.setDefaultTextEncodingName("UTF-8");
//设置 缓存模式
        webSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // This later call overrides setSupportZoom(true) above, so zooming ends up off together
        // with the built-in controls.
        webSetting.setSupportZoom(false);//缩放
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);// 隐藏缩放控件
        // Local file and content URLs may be loaded, but pages opened from file URLs get no access
        // to other files or origins.
        webSetting.setAllowFileAccess(true);  //支持访问本地介质文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);

        // Narrow-column layout from KitKat on, normal layout below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);    //设置 缓存模式

        // Renders the WebView in software and keeps a drawing cache of it.
        webViewAddMember.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewAddMember.setDrawingCacheEnabled(true);

        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, never runs.
        webViewAddMember.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件监听
                return true;
            }
        });
        String accessToken = SpUtil.getInstance().getSpString("access_token");

        // The token sits after "#/?", inside the URL fragment, so it is not sent in the HTTP
        // request and is read by the page's own script.
        webViewAddMember.loadUrl(NetUtil.url("http://203.0.113.10/addMember/index.html#/?accessToken=" + accessToken));
    }
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means this method handled the URL; the outer catch returns false so
            // the WebView loads the URL itself when any step throws, including on a null url.
            try {
                if (url.startsWith("intent://")) {// 如果是intent开头的地址
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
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

                if (!url.startsWith("http")) {// 自定义scheme intent 等开头的
                    Log.e("yxx", "处理自定义scheme-->" + url);
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 防止没有安装的情况
                        Toast.makeText(AddMemberActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // 网页链接
                Log.e("url=", "shouldOverrideUrlLoading: " + url);

                if (!TextUtils.isEmpty(url)) {
                    // 判断是否包含视频
                    videoFlag = url.contains("video");
                }

                // tel链接交给系统处理
                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                String port = String.valueOf(Uri.parse(url).getPort());
                if (port.equals("808")) {
                    // 端口为808的链接交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Loading here and returning true keeps every other http(s) page inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Pages with certificate errors are never shown; the load is cancelled rather than
            // allowed to proceed.
            handler.cancel();
        }


    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override//进度条
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            final String requestOrigin = origin;
            final GeolocationPermissionsCallback requestCallback = callback;
            // The dialog can only be closed by a button, so the callback is always answered; the
            // third argument false means the choice is not remembered and the origin is asked
            // again next time.
            new AlertDialog.Builder(AddMemberActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
            // The alert becomes a native dialog and is confirmed at once, so the page's script
            // continues without waiting for the user; returning true stops the WebView from
            // showing its own alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);

        }

        // Not overrides: these three signatures are the older single-file picker hooks; each
        // stores the callback here and in WebCameraHelper and shows its options, ignoring
        // acceptType and capture.
        public void openFileChooser(ValueCallback<Uri> mUploadMessage) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(AddMemberActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(AddMemberActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType, String capture) {
            uploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().mUploadMessage = mUploadMessage;
            WebCameraHelper.getInstance().showOptions(AddMemberActivity.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // Returning true tells the WebView the request is taken, so the stored callback has to
            // receive a result later through WebCameraHelper.
            uploadMessageAboveL = filePathCallback;

            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(AddMemberActivity.this);
            return true;
        }

    };

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webViewAddMember.canGoBack());
        // Back only pops WebView history when there is some; otherwise, and for any other key,
        // default handling runs and back closes the activity.
        if (webViewAddMember.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewAddMember.goBack();// goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached and a blank page loaded before destroy so no callback or page
        // script reaches this activity during teardown; the field is then nulled, so nothing may
        // touch the WebView afterwards.
        webViewAddMember.setWebViewClient(null);
        webViewAddMember.setWebChromeClient(null);
// 清空页面并释放WebView
        webViewAddMember.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewAddMember.clearHistory();
        webViewAddMember.destroy();
        webViewAddMember = null;
    }
}
