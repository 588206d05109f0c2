/*
 * Shows one community post as a web page in a WebView, with a back button and a share button.
 * initView pads the root layout by the status-bar height, and initData configures the WebView and
 * loads a page built from the stored access token and community id. The share button builds its
 * link from those same stored values. Navigation inside the page goes through the WebViewClient:
 * intent:, custom-scheme and port-808 links go to other apps, and other http(s) links load in
 * place. File-upload requests from the page are handed to the WebCameraHelper singleton, and
 * onDestroy tears the WebView down.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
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
import com.fz.healtharrive.util.share.ShareUniversalUtil;
import com.fz.healtharrive.web.WebCameraHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URISyntaxException;

public class CommunityItemDetailsActivity extends BaseActivity {

    private RelativeLayout relativeCommunityItemDetails;
    private WebView webViewCommunityItemDetails;
    //是否播放的是视频 true为视频 false不是
    private boolean videoFlag = false;

    private ImageView imgBackCommunityItemDetails,imgShareCommunityItemDetails;

    /**
     * Post description, read from SpUtil in initData and null until then; the share button only
     * sets a description when this is non-null and non-empty.
     */
    private String shareContent;

    /**
     * Pending upload callbacks from the page: the single-Uri one comes from the openFileChooser
     * overloads and the Uri[] one from onShowFileChooser. Each is kept here and also set on the
     * WebCameraHelper singleton before its picker options are shown.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public int initLayout() {
        return R.layout.activity_community_item_details;
    }

    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Asks for every listed permission under request code 200 without waiting for the answer,
        // so view setup goes on whatever the user picks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_LOGS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.BROADCAST_STICKY, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.ACCESS_FINE_LOCATION},200);

        relativeCommunityItemDetails = (RelativeLayout) findViewById(R.id.relativeCommunityItemDetails);

        //沉浸状态栏
        int mStateBarResid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system status_bar_height dimension is looked up by name; if the lookup returns 0 the
        // padding stays 0, so the content starts at the very top.
        int statusBarHeight = 0;
        if (mStateBarResid > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(mStateBarResid);
        }
        relativeCommunityItemDetails.setPadding(0, statusBarHeight, 0, 0);


        webViewCommunityItemDetails = (WebView) findViewById(R.id.webViewCommunityItemDetails);
        imgBackCommunityItemDetails = (ImageView) findViewById(R.id.imgBackCommunityItemDetails);
        imgShareCommunityItemDetails = (ImageView) findViewById(R.id.imgShareCommunityItemDetails);
    }

    @Override
    public void initListener() {
        imgBackCommunityItemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgShareCommunityItemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decodes the app drawable as the thumbnail, builds the link from the
                // stored token and community id, and opens a share panel limited to the three
                // WEIXIN targets. Outcomes only reach shareListener.
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.health_arrive);
                //拼接分享的链接
                SpUtil spUtil =SpUtil.getInstance();
                String communityId = spUtil.getSpString("communityId");

                String url = ShareUniversalUtil.getUrl(spUtil.getSpString("access_token"),3,communityId );
                UMWeb web = new UMWeb(url);
                Log.d("url====",url);
                web.setTitle("康到社区帖子");//标题
                web.setThumb(new UMImage(CommunityItemDetailsActivity.this,bitmap));  //缩略图
                if(shareContent!=null&&!"".equals(shareContent)){
                    web.setDescription(shareContent);//描述
                }

                new ShareAction(CommunityItemDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener)
                        .open();
            }
        });

    }

    @Override
    public void initData() {
        // Exposes this activity object to the page's scripts under the global name android.
        webViewCommunityItemDetails.addJavascriptInterface(this, "android");

        webViewCommunityItemDetails.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Both clients are fields set when the activity object is built, so they already exist
        // here.
        webViewCommunityItemDetails.setWebChromeClient(webChromeClient);
        webViewCommunityItemDetails.setWebViewClient(webViewClient);

        WebSettings webSettings = webViewCommunityItemDetails.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        webSettings.setBlockNetworkImage(false);//不阻止加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadsImagesAutomatically(true);   //设置自动加载图片
        // Zoom is switched off again further down with setSupportZoom(false), and that later call
        // is the one that takes effect.
        webSettings.setSupportZoom(true);   //设置可以支持缩放
        webSettings.setUseWideViewPort(true);   //支持viewport
        //其他细节操作
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        // Private app directory named database, created if absent, reused below as the geolocation
        // database path.
        String cacheDirPath = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();    //定位数据库路径
        webSettings.setGeolocationEnabled(true);    //开启定位功能
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true);    //开启 DOM storage
        webSettings.setDefaultTextEncodingName("UTF-8");

        //load和reload不会使用缓存，back和history有可能使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 关闭缩放
        webSettings.setSupportZoom(false);
        // 不使用WebView内置的缩放组件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //其他细节操作
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false); //不允许file协议的页面访问其他file资源
        webSettings.setAllowUniversalAccessFromFileURLs(false); //不允许file协议的页面访问任意来源
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        /***************WebView自适应手机屏幕********************/
        //1.缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //2.不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //软件渲染
        webViewCommunityItemDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewCommunityItemDetails.setDrawingCacheEnabled(true);
        //消除长按网页弹出的长按选择窗口
        webViewCommunityItemDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView never shows its own
                // text-selection menu.
                return true;
            }
        });

        // Token, post id and description come from SpUtil, not from the launching Intent, so they
        // must be saved before this screen opens.
        SpUtil spUtil = SpUtil.getInstance();
        String accessToken = spUtil.getSpString("access_token");
        String communityId = spUtil.getSpString("communityId");
        shareContent = spUtil.getSpString("shareContent");

        // The query follows the # fragment, so the page's own script reads it and it is not sent
        // to the server. The token and id are appended as they are, and the whole address passes
        // through NetUtil.url before loading.
        webViewCommunityItemDetails.loadUrl(NetUtil.url("http://203.0.113.10/communityDetail/index.html#/?accessToken=" + accessToken + "&id=" + communityId));

    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because nothing in this screen uses a presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are detached first so no callbacks reach this activity during teardown. A
        // blank page is loaded and history cleared before destroy, and the field is nulled to drop
        // the reference.
        webViewCommunityItemDetails.setWebViewClient(null);
        webViewCommunityItemDetails.setWebChromeClient(null);
        webViewCommunityItemDetails.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewCommunityItemDetails.clearHistory();
        webViewCommunityItemDetails.destroy();
        webViewCommunityItemDetails = null;

    }

    /**
     * 监听
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert text in a native dialog that only its button can close.
            // result.confirm() runs at once, so the page's script goes on without waiting for the
            // tap.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        // 以下三个方法主要解决h5的input标签打开图库不能用问题
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // These overloads are not overrides; older WebView versions look up these hidden hooks
            // by signature. Each overload stores the callback and opens WebCameraHelper's picker
            // options.
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(CommunityItemDetailsActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(CommunityItemDetailsActivity.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            WebCameraHelper.getInstance().mUploadMessage = uploadMsg;
            WebCameraHelper.getInstance().showOptions(CommunityItemDetailsActivity.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the result will be delivered through uploadMsg. The
            // callback must receive a value or null before the page can open another chooser.
            uploadMessageAboveL = uploadMsg;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = uploadMsg;
            WebCameraHelper.getInstance().showOptions(CommunityItemDetailsActivity.this);
            return true;
        }

    };

    /**
     * 监听
     */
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
                //intent:// 链接
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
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
                // Any other scheme not starting with http is sent to the system with ACTION_VIEW.
                // For example, mailto:a@b opens a mail app, or its exception text is shown as a
                // toast if no app takes it. The WebView never loads it either way. https passes
                // this check because it starts with http.
                if (!url.startsWith("http")) {
                    //非http开头的连接，即自定义的scheme
                    Log.e("yxx", "处理自定义scheme-->" + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("yxx", "无法处理自定义scheme-->" + url);
                        e.printStackTrace();
                        Toast.makeText(CommunityItemDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                    return true;
                }
                //区分视频和图文详情
                Log.e("url=", "shouldOverrideUrlLoading: "+url );
                if (!TextUtils.isEmpty(url)){
                    if (url.contains("video")){
                        // videoFlag is true whenever "video" appears anywhere in the URL, path or
                        // query, and false otherwise.
                        videoFlag = true;

                    }else {
                        videoFlag = false;
                    }
                }
                //拨打电话
                if (url.trim().startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (Uri.parse(url).getPort() == 808) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Loading by hand and returning true keeps the navigation inside this WebView.
                    view.loadUrl(url);
                }
                return true;
            } catch (Exception e) {
                // Any runtime failure, such as a null url reaching startsWith, ends here and
                // returns false, which lets the WebView load the URL itself.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error abandons the load, with no prompt to the user.
            handler.cancel();
        }
    };

    /**
     * 分享的回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

            // Share results are only logged, and nothing is shown to the user.
            Log.d("yes","分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("yes","分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("yes","分享取消了");

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };
}
