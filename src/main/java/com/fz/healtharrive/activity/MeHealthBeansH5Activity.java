/*
 * Shows the user's health beans page in a WebView, passing the stored access token in the page
 * address. initView pads the root below the status bar and binds the WebView and back image.
 * initListener makes the image close the screen, and initData configures the WebView and loads the
 * address. Links with a scheme other than http go to another app, back steps through the page
 * history first, and the WebView is destroyed with the screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;

/**
 * 我的健康豆的页面
 * A web page, as the students and team pages are, opened with the user's access token.
 */
public class MeHealthBeansH5Activity extends BaseActivity {

    private RelativeLayout relativeMeHealthBeans;
    private WebView webViewMeHealthBeans;
    private ImageView imgBackMeHealthBeans;

    @Override
    public int initLayout() {
        return R.layout.activity_me_health_beans_h5;
    }

    @Override
    public void initView() {
        relativeMeHealthBeans = findViewById(R.id.relativeMeHealthBeans);
        // Resolves to 0 on a platform without this dimen, which leaves the top padding at 0.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
        relativeMeHealthBeans.setPadding(0, statusBarHeight, 0, 0);
        //webView布局
        webViewMeHealthBeans = findViewById(R.id.webViewMeHealthBeans);
        //返回按钮
        imgBackMeHealthBeans = findViewById(R.id.imgBackMeHealthBeans);
    }

    @Override
    public void initListener() {
        imgBackMeHealthBeans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        webViewMeHealthBeans.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置WebViewClient，处理本地和在线跳转
        webViewMeHealthBeans.setWebViewClient(webViewClient);
        WebSettings webSetting = webViewMeHealthBeans.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许运行JavaScript脚本
        webSetting.setJavaScriptEnabled(true);
        //不阻止加载网络图片
        webSetting.setBlockNetworkImage(false);
        //允许混合内容（HTTP/HTTPS))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ALWAYS_ALLOW lets the page load http resources whatever its own scheme. The call
            // exists only from Lollipop on.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        // Text without a declared charset is decoded as UTF-8.
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭缩放
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);
        String access_token = SpUtil.getInstance().getSpString("access_token");
        // The token goes after the #, in the fragment, which a browser does not send in the HTTP
        // request, so the page's own script reads it from there. The whole address is passed
        // through NetUtil.url before loading.
        String url = NetUtil.url("http://203.0.113.10/myHealthBeans/index.html#/?accessToken=" + access_token);
        webViewMeHealthBeans.loadUrl(url);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    //webView中的内容
    private WebViewClient webViewClient = new WebViewClient() {

        // This follows the same rule as the banner screen. http and https stay in the WebView, and
        // any other scheme is sent as an ACTION_VIEW intent. Returning true stops the WebView from
        // loading that link.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http")) {
                //在当前WebView中加载
                return false;
            }
            Log.e("UrlScheme", "处理自定义scheme-->" + url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                // Reached when no installed app handles the scheme; the user only sees a toast.
                e.printStackTrace();
                Toast.makeText(MeHealthBeansH5Activity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    /**
     * 监听物理返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否有上一个html
        if (webViewMeHealthBeans.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history; once none is left, it leaves the screen.
            webViewMeHealthBeans.goBack();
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
        // Detaching the client before destroy means the dying WebView makes no further calls into
        // this activity's client.
        webViewMeHealthBeans.setWebViewClient(null);
        webViewMeHealthBeans.destroy();
    }
}
