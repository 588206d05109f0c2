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
import android.widget.RelativeLayout;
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

/**
 * 学员管理的页面
 */
public class StudentActivity extends BaseActivity {

    private RelativeLayout relativeStudent;
    private WebView webViewStudent;
    private ImageView imgBackStudent;
    private boolean videoFlag = false;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public int initLayout() {
        return R.layout.activity_student;
    }

    @Override
    public void initView() {
        //窗口像素格式设为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The request is asynchronous: initView continues at once and the page loads whether or
        // not the user grants anything. 200 is only the request code passed back with the result.
        ActivityCompat.requestPermissions(this,
                new String[]{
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
                        Manifest.permission.ACCESS_FINE_LOCATION,
                },
                200);
        relativeStudent = findViewById(R.id.relativeStudent);
        // Same status bar height lookup as elsewhere; padding stays 0 when the dimension is not
        // found.
        int statuBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statuBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statuBarHeightId);
        }
        //这个时候它就自动适配了所有的手机
        relativeStudent.setPadding(0, statusBarHeight, 0, 0);
        //webView布局
        webViewStudent = findViewById(R.id.webViewStudent);
        //返回按钮
        imgBackStudent = findViewById(R.id.imgBackStudent);
    }

    @Override
    public void initListener() {
        imgBackStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Registers this activity with page scripts under the name android, so script code reaches
        // it as window.android.
        webViewStudent.addJavascriptInterface(this, "android");
        webViewStudent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置WebChromeClient用来处理JS脚本
        webViewStudent.setWebChromeClient(webChromeClient);
        //设置WebViewClient，处理本地和在线跳转
        webViewStudent.setWebViewClient(webViewClient);
        WebSettings webSetting = webViewStudent.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许运行JavaScript脚本
        webSetting.setJavaScriptEnabled(true);
        //不阻止加载网络图片
        webSetting.setBlockNetworkImage(false);
        //允许混合内容（HTTP/HTTPS))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets http resources load inside an https page. The
            // setting exists only from Lollipop, hence the version check.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //自动缩放
        webSetting.setSupportZoom(true);
        //支持viewport
        webSetting.setUseWideViewPort(true);
        //开启数据库存储
        webSetting.setDatabaseEnabled(true);
        // getDir creates, if needed, a private app_database directory, and its path becomes the
        // geolocation database path below.
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(databasePath);
        webSetting.setDomStorageEnabled(true);
        //设置默认编码
        webSetting.setDefaultTextEncodingName("UTF-8");
        //缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭缩放
        webSetting.setSupportZoom(false);
        //隐藏缩放控件
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        //设置可以访问文件
        webSetting.setAllowFileAccess(true);
        // File URLs may still be loaded, but scripts in them may not read other file URLs or any
        // other origin.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewStudent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //截获长按事件
        webViewStudent.setDrawingCacheEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        webViewStudent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The token is read through SpUtil and placed after #/?, in the fragment. A fragment is
        // not sent in the HTTP request, so only the page's scripts see it.
        String access_token = SpUtil.getInstance().getSpString("access_token");
        String url = "http://203.0.113.10/myStudents/index.html#/?accessToken="+access_token;
        webViewStudent.loadUrl(NetUtil.url(url));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    //处理JS弹窗、网页标题和文件选择
    private WebChromeClient webChromeClient = new WebChromeClient() {
        //js的方法
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            // Replaces the default alert with a non-cancelable dialog carrying the message and one
            // confirm button.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The result is confirmed right away, so the page's script continues without waiting
            // for the dialog to be dismissed. Returning true tells WebView the alert has been
            // handled, so it shows no dialog of its own.
            result.confirm();
            // 防止弹窗两次
            return true;
        }

        // 获取标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebPage", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // 网页加载进度changed的方法
        }

        // None of the three openFileChooser variants overrides a public WebChromeClient method;
        // older WebView versions look them up by name. Each one stores the single-Uri callback
        // both here and in WebCameraHelper, then opens the helper's options for this activity.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(StudentActivity.this);
        }

        // 扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(StudentActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(StudentActivity.this);
        }

        // The Lollipop-and-later entry point. Returning true promises WebView that
        // filePathCallback will be invoked later, and that is left to WebCameraHelper through
        // mUploadCallbackAboveL.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(StudentActivity.this);
            return true;
        }
    };

    //webView中的内容
    private WebViewClient webViewClient = new WebViewClient() {

        // 覆盖shouldOverrideUrlLoading 方法
        //shouldOverrideUrlLoading只作用于浏览器内跳转页面时，不能处理页面内部方法跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("intent://")) { // 如果是跳转三方APP的scheme
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // 判断对应的App是否存在并且跳转（不存在的APP不会跳转）
                        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
                        if (apps.size() > 0) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Any other scheme not starting with http, such as mailto:, is handed to
                // ACTION_VIEW in a new task. If no app handles it, the thrown exception is caught
                // and a toast says the app is not installed. https passes this check because it
                // starts with http.
                if (!url.startsWith("http")) {
                    Log.e("UrlScheme", "处理自定义scheme-->" + url);

                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(StudentActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                //处理视频标记
                Log.e("url=", "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url)) {
                    videoFlag = url.contains("video");
                }

                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Uri.getPort returns -1 when the URL names no port, so ordinary links go to
                    // loadUrl and return true. Only an explicit port 808 is sent to an ACTION_VIEW
                    // intent, after which the method returns false and the WebView goes on with
                    // the URL itself.
                    if (Uri.parse(url).getPort() == 808) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any unexpected exception is printed and the method returns false, leaving the
                // URL to the WebView.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            //页面开始加载

        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            //页面加载完成

        }

        @Override
        public void onReceivedSslError(WebView webview,
                                       SslErrorHandler handler,
                                       SslError error) {
            // Cancelling makes the WebView stop loading any page whose certificate fails
            // verification.
            handler.cancel();
        }

    };

    /**
     * 监听物理返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the previous WebView page while history exists and is consumed.
        // With no history, or for other keys, the activity's normal handling runs, which for back
        // leaves the screen.
        Log.i("WebPage", "是否有上一个页面:" + webViewStudent.canGoBack());
        //是否有上一个html
        if (webViewStudent.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewStudent.goBack();// 返回webView的上一个页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面销毁的时候webView销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are removed first so the blank load and destruction below raise no callbacks
        // into this activity. The empty page then replaces the current content, the history is
        // dropped, and the WebView is destroyed and the field cleared.
        webViewStudent.setWebViewClient(null);
        webViewStudent.setWebChromeClient(null);
        webViewStudent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewStudent.clearHistory();
        webViewStudent.destroy();
        webViewStudent = null;
    }
}
