package com.fz.healtharrive.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.List;

//培训课程详情
public class TrainingDetailsActivity extends BaseActivity {
    private LinearLayout linearTrainingDetails;
    private WebView webViewTrainingDetails;
    /**
     * Set on each http navigation to whether the URL contains "video".
     */
    private boolean videoFlag = false;
    @Override
    public int initLayout() {
        return R.layout.activity_training_details;
    }
    @Override
    public void initView() {
        linearTrainingDetails=(LinearLayout)findViewById(R.id.linearTrainingDetails);
        //设置状态栏距离顶部距离
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimension=0;
        if (resourceId > 0) {
            dimension = getResources().getDimensionPixelSize(resourceId);
        }
        linearTrainingDetails.setPadding(0,dimension,0,0);
        webViewTrainingDetails=(WebView)findViewById(R.id.webViewTrainingDetails);
    }

    @Override
    public void initData() {
        webViewTrainingDetails.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewTrainingDetails.setWebViewClient(webViewClient);
        WebSettings settings = webViewTrainingDetails.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //注意安卓5.0以上的权限
        }
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This later call overrides the setSupportZoom(true) above, so zoom stays off and the zoom
        // controls below stay hidden.
        settings.setSupportZoom(false);
        //支持缩放，默认为true。是下面那个的前提
        settings.setBuiltInZoomControls(false);
        //设置内置的缩放控件。默认为false，不显示缩放控件
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        settings.setLoadWithOverviewMode(true);//以概览方式加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载不走缓存，加载重新从网络获取数据
        webViewTrainingDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewTrainingDetails.setDrawingCacheEnabled(true);
        // Returning true consumes the long press, so the WebView shows no selection or context
        // menu.
        webViewTrainingDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webViewTrainingDetails.loadUrl("https://www.baidu.com");


    }
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                if (url.startsWith("intent://")) {//这里是拦截以intent://开头的url
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the component and the selector, and adding BROWSABLE, keeps a
                        // page from naming a specific component, so only implicit resolution can
                        // pick the target.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        PackageManager packageManager = getPackageManager();
                        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
                        // If no activity resolves, true is still returned, so the link does
                        // nothing.
                        if (info.size() > 0) {
                            startActivity(intent);//成功跳转到其他APP
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // The "http" prefix also matches https, so both stay on the WebView path.
                if (!url.startsWith("http")) {//处理自定义scheme-->
                    Log.e("yxx", "处理自定义scheme-->" + url);

                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i); // 启动程序
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TrainingDetailsActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    // The URL is reported as handled even when no app could open it; the failure
                    // is shown only as a Toast.
                    return true;
                }

                Log.e("url=","shouldOverrideUrlLoading: "+url);
                if (!TextUtils.isEmpty(url)) {
                    videoFlag = url.contains("video");
                }

                if (url.trim().startsWith("tel")) {//点击电话时候后跳转电话

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } else if (Uri.parse(url).getPort() == 808) {//端口为808时交给系统处理

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } else { //在当前WebView中加载url
                    // The WebView loads the URL itself and returns true so that it is not loaded a
                    // second time.
                    webView.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError( WebView view, SslErrorHandler handler,  SslError error) {
            // Cancelling stops the load when the page's certificate fails validation.
            handler.cancel();
        }
    };

    @Override
    public void initListener() {

    }
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
