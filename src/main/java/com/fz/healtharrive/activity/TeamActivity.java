/*
 * Shows a web page in a WebView and routes what the page does to the rest of the app. initView
 * pads the root layout below the status bar and requests a batch of runtime permissions.
 * initListener lets the back image close the screen. initData configures the WebView and loads a
 * page whose URL carries the stored access token. The WebViewClient decides which links open in
 * other apps and which load in place, and the WebChromeClient handles JS alerts and passes
 * file-chooser callbacks to the WebCameraHelper singleton.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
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
import android.widget.ImageView;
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

public class TeamActivity extends BaseActivity {


    private WebView webViewTeam;
    private ImageView imgBackTeam;
    private boolean videoFlag = false;
    private LinearLayout linearTeam;

    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Request code 200 labels this batch for any result callback; the page load in initData
        // does not wait for the user's answers.
        ActivityCompat.requestPermissions(TeamActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_LOGS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.BROADCAST_STICKY,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        linearTeam=(LinearLayout)findViewById(R.id.linearTeam);
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // the top padding is simply 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        linearTeam.setPadding(0, height, 0, 0);
        webViewTeam = (WebView) findViewById(R.id.webViewTeam);
        imgBackTeam = (ImageView) findViewById(R.id.imgBackTeam);

    }

    @Override
    public void initListener() {
        imgBackTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //表示它可以和JS进行交互
        webViewTeam.addJavascriptInterface(this, "android");
        // Scroll bars are drawn over the content, so they take no layout width.
        webViewTeam.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webViewTeam.setWebChromeClient(webChromeClient);//漂亮的webView必备良品
        webViewTeam.setWebViewClient(webViewClient);//监听web页面的某些状态 and 向web页面通通知信息，提供web页面的访问
        //WebSettings告诉web页面如何处理它加载的元素
        WebSettings webSeting = webViewTeam.getSettings();
        webSeting.setJavaScriptCanOpenWindowsAutomatically(true);//允许js打开window.open
        webSeting.setJavaScriptEnabled(true);
        webSeting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSeting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSeting.setLoadsImagesAutomatically(true);
        // The later setSupportZoom(false) call overrides this one, because the last call wins.
        webSeting.setSupportZoom(true);//设置是否支持缩放
        webSeting.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSeting.setDatabaseEnabled(true);//设置数据库缓存
        // getDir creates the private directory if it does not exist, so the geolocation database
        // path below always points at a real folder.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();//设置定位的数据库路径
        webSeting.setGeolocationEnabled(true);//启用地理定位
        webSeting.setGeolocationDatabasePath(dir);
        webSeting.setDomStorageEnabled(true);//开启DOM storage(HTML本地储存功能)
        webSeting.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes every load go to the network and skip the HTTP cache; the same mode
        // is set again further down.
        webSeting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 关闭webview中缩放按钮
        webSeting.setSupportZoom(false);
        webSeting.setBuiltInZoomControls(false);
        webSeting.setDisplayZoomControls(false);
        //WebView内核新增的对存储Android系统文件, 系统的SdCard文件, 以及通过ContentProvider暴露给WebView内核的数据的访问的禁用与启用接口,这个接口默认是启用的,
        //当禁用时,上述资源通过file URLs进行访问将出现 file not found的错误,需要注意的是这里仅仅指通过file URLs进行的访问,
        // 这里并不影响 通过Java代码使用ContentResolver对ContentProvider暴露的资源进行访问.
        webSeting.setAllowFileAccess(true);
        //如果设置为false，则WebView内核无法对通过file URLs路径方式 取出的Android系统文件,系统的SdCard文件, 以及通过ContentProvider暴露给WebView内核的数据进行访问.
        webSeting.setAllowFileAccessFromFileURLs(false);
        // 如果设置为false,则WebView内核无法访问从通过file URLs路径方式取出的跨域数据,包括Javascript的XMLHttpRequest.
        webSeting.setAllowUniversalAccessFromFileURLs(false);

        webSeting.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        // NARROW_COLUMNS is used on KitKat and later and NORMAL on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSeting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSeting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSeting.setLoadWithOverviewMode(true);
        webSeting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // layerType 主要分为如下三种：
        // View.LAYER_TYPE_HARDWARE 硬件
        // View.LAYER_TYPE_SOFTWARE 软件
        // View.LAYER_TYPE_NONE 无
        webViewTeam.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewTeam.setDrawingCacheEnabled(true);
        // webView长按事件
        webViewTeam.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning false leaves the long press unconsumed, so the WebView's default
            // long-press handling still runs.
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // The token is appended as-is after accessToken= in the URL's hash route, so the page
        // reads it from the fragment.
        String accessToken = SpUtil.getInstance().getSpString("access_token");

        webViewTeam.loadUrl(NetUtil.url("http://203.0.113.10/myTeam/index.html#/?accessToken=" + accessToken));
    }

    /**
     * WebViewClient就是帮助WebView处理各种通知、请求事件的。
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts the load instead of proceeding, so such a page fails to
            // show.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means this method handled the URL and the WebView will not load it
            // itself, while false lets the WebView load it. Any exception goes to the outer catch
            // and ends in false.
            try {
                // 处理intent协议
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the explicit component and selector, and adding BROWSABLE,
                        // means the page cannot target a named class. Only activities that declare
                        // themselves browsable and match the intent's data can receive it.
                        intent.setComponent(null);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // When nothing matches, the URL is still reported as handled, so nothing
                        // opens and the current page stays.
                        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                        if (resolves.size() > 0) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // 处理自定义scheme协议
                if (!url.startsWith("http")) {
                    Log.e("TeamScheme", "处理自定义scheme-->" + url);
                    // startActivity throws when no installed app handles the scheme, and the catch
                    // turns that into the "not installed" toast.
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 防止没有安装的情况
                        Toast.makeText(TeamActivity.this,
                                "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    }
                    // The URL is reported as handled whether or not an app opened, so the WebView
                    // never tries to load a non-http scheme.
                    return true;
                }

                Log.e("url=", "shouldOverrideUrlLoading: " + url);
                // Only http and https URLs reach this point. For example, a URL containing
                // /video/1 sets videoFlag to true, and one containing only /list sets it to false.
                if (!TextUtils.isEmpty(url))
                    videoFlag = url.contains("video");

                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    String port = String.valueOf(Uri.parse(url).getPort());
                    if (port.equals("808")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // After the external app starts, control falls through to return false.
                        startActivity(intent);
                    } else {
                        // Every other http(s) link loads in this same WebView, so onKeyDown can
                        // step back through it.
                        view.loadUrl(url);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    /**
     * WebClient主要帮助WebView处理Javascript的对话框,网站图标,网站标题等等
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        /**
         * 处理网页中的alert对话框。
         * @param view 当前网页WebView
         * @param url 当前页网址
         * @param message 对话框显示的文本信息
         * @param result 确认或取消对话框的标记位
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // 构建一个Builder来显示网页中的对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // A null listener means the button only dismisses the dialog.
            builder.setMessage(message).setPositiveButton("确定", null);
            //去除系统默认的点击其它地方让dialog消失的方法
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed as soon as the dialog appears, so the page's script resumes
            // without waiting for the button. Returning true stops the WebView from showing its
            // own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 配置标题
            super.onReceivedTitle(view, title);
            Log.i("TeamWeb", "网页标题:" + title);
        }

        /**
         * 网页选择文件时，保存回调并交给WebCameraHelper弹出选择方式
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // These openFileChooser overloads override nothing; older WebView versions call them
            // by name. Each overload stores the single-Uri callback here and in the helper, then
            // opens the helper's chooser.
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(TeamActivity.this);
        }

        // The acceptType and capture arguments of this overload and the next one are ignored.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(TeamActivity.this);

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(TeamActivity.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app owns filePathCallback and must later
            // deliver a result through it, null included, for the chooser to work again.
            uploadMessageAboveL = filePathCallback;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(TeamActivity.this);
            return true;
        }
    };

    /**
     * 上传文件的回调代码
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * uploadMessage holds the older single-Uri callback and uploadMessageAboveL the Uri-array one;
     * the next chooser request overwrites each.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;


    @Override
    public int initLayout() {
        return R.layout.activity_team;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so the base class gets no presenter for this screen.
        return null;
    }

    /**
     * 接收android发来的通知
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("TeamWeb", "是否有上一个页面:" + webViewTeam.canGoBack());
        // Back steps through the WebView's history while it has any, and the event is consumed.
        if (webViewTeam.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewTeam.goBack();// goBack()表示返回WebView的上一页面
            return true;
        }
        // Other keys, and back with no history left, fall to the default handling, which closes
        // the activity on back.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are detached first so no callback reaches this activity during teardown. The
        // page is then blanked and its history cleared before destroy releases the WebView, and
        // the field is nulled so nothing here uses the destroyed view.
        webViewTeam.setWebViewClient(null);
        webViewTeam.setWebChromeClient(null);
        webViewTeam.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewTeam.clearHistory();
        webViewTeam.destroy();
        webViewTeam = null;
    }
}
