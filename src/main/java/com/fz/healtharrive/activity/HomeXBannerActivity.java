/*
 * Shows a banner's web link full screen. initView pads the root below the status bar. initData
 * configures the WebView, makes the page title the title bar text and loads the HomeXBannerUrl
 * extra. Navigation to http and https addresses stays in the WebView, while other schemes are
 * handed to the system as a view intent. The back key steps back through the page history before
 * leaving the screen.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.weight.MyTitleView;

/**
 * 轮播图链接
 * Opened by a tap on a home or study banner; shows the banner's link (HomeXBannerUrl) in a
 * WebView. Links with a scheme other than http go to whichever app handles them.
 */
public class HomeXBannerActivity extends BaseActivity {

    private LinearLayout linearHomeXBanner;
    private MyTitleView myTitleHomeXBanner;
    private WebView webViewHomeXBanner;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix check covers https too. Returning false lets the WebView load the page
            // itself.
            if (url.startsWith("http")) {
                //在当前WebView中加载
                return false;
            }
            Log.e("yxx", "处理自定义scheme-->" + url);
            try {
                // Any other scheme becomes an ACTION_VIEW intent; NEW_TASK lets the target app
                // open in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(HomeXBannerActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
            }
            // This is true in both branches, so the WebView never tries to load the non-http link
            // itself.
            return true;
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_home_xbanner;
    }

    @Override
    public void initView() {
        linearHomeXBanner = findViewById(R.id.linearHomeXBanner);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearHomeXBanner.setPadding(0, statusBarHeight, 0, 0);
        myTitleHomeXBanner = findViewById(R.id.myTitleHomeXBanner);
        webViewHomeXBanner = findViewById(R.id.webViewHomeXBanner);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        webViewHomeXBanner.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewHomeXBanner.setWebViewClient(webViewClient);
        //网页标题作为标题栏文字
        webViewHomeXBanner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows each page's title, changing as the user navigates inside
                // the WebView.
                myTitleHomeXBanner.SetTxt(title);
            }
        });
        WebSettings settings = webViewHomeXBanner.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content. setMixedContentMode
            // exists only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Pages are always fetched from the network, never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Bundle bundle = getIntent().getExtras();
        // The callers only start this screen for a non-null link.
        String url = bundle.getString("HomeXBannerUrl");
        webViewHomeXBanner.loadUrl(url);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * 返回键先回退网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history left, back falls through to the default behaviour and leaves the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewHomeXBanner.canGoBack()) {
            webViewHomeXBanner.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
