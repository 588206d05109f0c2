/*
 * Shows an order's detail page in a WebView and lets the user confirm receipt of the goods.
 * initView finds the views, pads the layout by the status bar height and requests permissions.
 * initData configures the WebView and loads the page with the access token and order id read from
 * SpUtil. The confirm button is shown only when the launching intent's "status" extra is 1. Its
 * popup's OK button sends the stored id to the presenter, and onOrderConfirmSuccess closes the
 * screen when the reply code is 200. The two WebView clients send non-http links to system intents
 * and hand file-chooser requests to WebCameraHelper.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderConfirmContract;
import com.fz.healtharrive.mvp.presenter.OrderConfirmPresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.web.WebCameraHelper;
import com.fz.healtharrive.weight.MyTitleView;

import java.net.URISyntaxException;
import java.util.List;

public class BuyGoodsDetailsActivity extends BaseActivity<OrderConfirmPresenter> implements OrderConfirmContract.View {

    private MyTitleView myTitleGoodsDetails;
    private WebView webViewBuyGoodsDetails;
    private TextView tvGoodsConfirmReceipt;
    private LinearLayout linearBuyGoodsDetails;
    private String id;
    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The request is asynchronous, so setup continues without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{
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
        }, 200);
        linearBuyGoodsDetails = (LinearLayout) findViewById(R.id.linearBuyGoodsDetails);
        // Looks up the platform status bar height by resource name. If the lookup fails it returns
        // 0, height stays 0 and no top padding is added.
        int resourceId = getResources().getIdentifier(   "status_bar_height",   "dimen",   "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the whole layout down by that height. For example, a 63 px status bar gives a 63
        // px top padding.
        linearBuyGoodsDetails.setPadding(0, height, 0, 0);
        webViewBuyGoodsDetails = (WebView)findViewById(R.id.webViewBuyGoodsDetails);
        tvGoodsConfirmReceipt = findViewById(R.id.tvGoodsConfirmReceipt);
        myTitleGoodsDetails = (MyTitleView)findViewById(R.id.myTitleGoodsDetails);
        myTitleGoodsDetails.SetTxt("订单详情页");

    }

    @Override
    public void initListener() {
        tvGoodsConfirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOrderConfirmPopWindow();
            }
        });
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras. A "status" of 1 reveals the
        // confirm-receipt button; any other value, or a missing key (read as 0), leaves its
        // visibility as set in the layout.
        if (getIntent().getExtras().getInt("status") == 1){
            tvGoodsConfirmReceipt.setVisibility(View.VISIBLE);
        }
        // Exposes this activity to page JavaScript under the name "android". On API 17 and later,
        // only methods annotated @JavascriptInterface can be called from the page.
        webViewBuyGoodsDetails.addJavascriptInterface(this,"android");
        webViewBuyGoodsDetails.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewBuyGoodsDetails.setWebChromeClient(webChromeClient);
        webViewBuyGoodsDetails.setWebViewClient(webViewClient);
        WebSettings webseting = webViewBuyGoodsDetails.getSettings();
        webseting.setJavaScriptEnabled(true);
        webseting.setJavaScriptCanOpenWindowsAutomatically(true);

        webseting.setBlockNetworkImage(false);
        // Mixed-content modes exist only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webseting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webseting.setLoadsImagesAutomatically(true);
        // A later call turns zoom off again, and that later setting is the one that stays.
        webseting.setSupportZoom(true);
        webseting.setUseWideViewPort(true);
        //支持申请定位
        webseting.setDatabaseEnabled(true);
        // Geolocation permissions are stored in the app-private "database" directory, which is
        // created if absent.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webseting.setGeolocationEnabled(true);
        webseting.setGeolocationDatabasePath(dir);
        webseting.setDomStorageEnabled(true);
        webseting.setDefaultTextEncodingName("UTF-8");
        // With LOAD_NO_CACHE, every load is fetched from the network rather than from the HTTP
        // cache.
        webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webseting.setSupportZoom(false);
        webseting.setBuiltInZoomControls(false);
        webseting.setDisplayZoomControls(false);
        webseting.setAllowFileAccess(true);
        webseting.setAllowFileAccessFromFileURLs(false);
        webseting.setAllowUniversalAccessFromFileURLs(false);
        webseting.setAllowContentAccess(true);
        // Picks NARROW_COLUMNS on KitKat and later, and NORMAL before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webseting.setLoadWithOverviewMode(true);
        webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Forces software rendering for the WebView instead of hardware acceleration.
        webViewBuyGoodsDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webViewBuyGoodsDetails.setDrawingCacheEnabled(true);
        //禁用长按事件
        webViewBuyGoodsDetails.setOnLongClickListener(new View.OnLongClickListener() {

            // Returning true consumes the long press, so the WebView's own selection or context
            // menu never starts.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        SpUtil spUtil = SpUtil.getInstance();
        String token = spUtil.getSpString("access_token");
        // The id is kept in a field because the confirm popup sends it to the presenter later.
        id = spUtil.getSpString("buyGoodsId");
        // Both values come after the '#', so they sit in the URL fragment. The page script reads
        // them; they are not sent to the server with the request.
        webViewBuyGoodsDetails.loadUrl(NetUtil.url("http://203.0.113.10/goodOrderDetail/index.html#/?accessToken="+token+"&id="+id));
    }

    @Override
    public OrderConfirmPresenter initPresenter() {
        return new OrderConfirmPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_goods_details;
    }

    /**
     * Builds a new full-screen popup on every button press. The close icon and the cancel text
     * only dismiss it; the OK text dismisses it and then confirms the order.
     */
    private void initOrderConfirmPopWindow(){
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_pop_order_confirm,null,false);
        ImageView imgOrderCancel = convertView.findViewById(R.id.imgPopOrderConfirmCancel);
        TextView tvOrderConfirmCancel = convertView.findViewById(R.id.tvPopOrderConfirmCancel);
        TextView tvOrderConfirmOk = convertView.findViewById(R.id.tvPopOrderConfirmOk);
        PopupWindow orderConfirmPopWindow = new PopupWindow(this);
        orderConfirmPopWindow.setContentView(convertView);
        orderConfirmPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        orderConfirmPopWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        orderConfirmPopWindow.setAnimationStyle(R.anim.anim_pop);
        orderConfirmPopWindow.setTouchable(true);
        orderConfirmPopWindow.setFocusable(true);
        orderConfirmPopWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        orderConfirmPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Centred over the root layout, so the activity window must already be attached when the
        // button is pressed.
        orderConfirmPopWindow.showAtLocation(linearBuyGoodsDetails, Gravity.CENTER,0,0);

        imgOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfirmPopWindow.dismiss();
            }
        });
        tvOrderConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfirmPopWindow.dismiss();
            }
        });
        tvOrderConfirmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfirmPopWindow.dismiss();
                // Only the order id is filled in; the other three arguments are passed as empty
                // strings.
                presenter.getOrderConfirm(id,"","","");
            }
        });
    }

    /**
     *    确认订单
     */
    @Override
    public void onOrderConfirmSuccess(CommonData data) {
        // Only reply code 200 shows the server message and closes the activity. Any other code
        // leaves the screen as it is, with no message.
        if (data.getCode() == 200){
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onOrderConfirmError(String error) {

    }

    /***************    WebView ************************/

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) { }
        /**
         * 处理alert弹出框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert as a native dialog that can be closed only by its button.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定",
                    null);
            b.setCancelable(false);
            b.create().show();
            // Confirming at once lets the page's script continue without waiting for the dialog to
            // be closed. Returning true tells the WebView the alert was handled, so it shows no
            // dialog of its own.
            result.confirm();
            return true;
        }

        /**
         * 获取网页的title数据
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen","网页标题:" + title);
        }

        // The three openFileChooser overloads are not part of the public WebChromeClient API. They
        // match the signatures older WebView versions call for a file input, and each stores the
        // single-Uri callback both here and in the WebCameraHelper singleton.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(BuyGoodsDetailsActivity.this);
        }

        public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType ) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(BuyGoodsDetailsActivity.this);
        }

        public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            WebCameraHelper.getInstance().mUploadMessage = valueCallback;
            WebCameraHelper.getInstance().showOptions(BuyGoodsDetailsActivity.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback, so the WebView waits until that
            // callback is invoked.
            uploadMessageAboveL = filePathCallback;
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(BuyGoodsDetailsActivity.this);
            return true;
        }
    };

    /**
     * Upload callbacks for the single-Uri (older) and Uri-array (Lollipop and later) chooser
     * paths.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set to true whenever the last http(s) URL seen by shouldOverrideUrlLoading contained
     * "video".
     */
    private boolean videoFlag = false;
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) { }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // intent 协议系统处理
                if (url.startsWith("intent://")) {
                    try {
                        // Adding BROWSABLE and clearing the component and selector means only
                        // activities that accept browsable links can resolve the intent. A page
                        // cannot name a specific component directly.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,0);
                        // When nothing resolves, the method still returns true, so the page stays
                        // where it is and nothing opens.
                        if(list.size()>0){//这个Url中描述的应用程序已经安装
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // The "http" prefix also matches "https". Every other scheme, for example
                // "mailto:", goes to the system as an ACTION_VIEW intent.
                if (!url.startsWith("http")) {
                    Log.e("yxx","处理自定义scheme-->"+url);
                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch(Exception e) {
                        //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        Log.e("yxx","无法处理scheme-->"+url);
                        e.printStackTrace();
                        // The exception message is shown to the user. The URL is still reported as
                        // handled, so the WebView does not try to load it.
                        Toast.makeText(BuyGoodsDetailsActivity.this,e .getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                Log.e("url=", "shouldOverrideUrlLoading: "+ url );
                if(!TextUtils.isEmpty(url)){
                    videoFlag = url.contains("video");
                }
                // 电话
                if (url.trim().startsWith("tel")) {
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else if(Uri.parse(url).getPort()==808){
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else {
                    view.loadUrl(url);
                }
                return true;
            } catch (Exception e) {
                // Any exception thrown here, such as no activity resolving the ACTION_VIEW intent
                // above, ends with false, so the WebView loads the URL itself.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate fails validation. The user
            // sees no prompt about it.
            handler.cancel();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching both clients first stops late callbacks from reaching this finishing activity.
        // A blank page and cleared history then release the old content before destroy().
        webViewBuyGoodsDetails.setWebViewClient(null);
        webViewBuyGoodsDetails.setWebChromeClient(null);
        webViewBuyGoodsDetails.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webViewBuyGoodsDetails.clearHistory();
        webViewBuyGoodsDetails.destroy();
        // Nulling the field drops the reference after destroy(), so any later call through it in
        // this activity fails.
        webViewBuyGoodsDetails = null;
    }
}
