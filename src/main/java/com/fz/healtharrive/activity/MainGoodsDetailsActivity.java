/*
 * Shows one shop item fetched by the "goodsId" intent extra, lets the user share it, and opens a
 * quantity popup that hands the chosen item to GoodsBuyActivity. initData queues an OkHttp GET,
 * and its callback posts the Gson-parsed result through the static handler, so the view updates
 * run on the handler's thread rather than on OkHttp's worker thread. That callback fills the
 * fields id, name, intro, price, freight, stock and master_pic, which the share button and the
 * popup read later. Until a response with code 200 arrives, those fields keep their defaults: null
 * strings and stock 0. No presenter is used, since initPresenter returns null.
 */
package com.fz.healtharrive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.homegoodsdetails.HomeGoodsBean;
import com.fz.healtharrive.bean.homegoodsdetails.HomeGoodsDetailsBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.share.ShareUniversalUtil;
import com.fz.healtharrive.weight.AmountView;
import com.google.gson.Gson;
import com.qiniu.android.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MainGoodsDetailsActivity extends BaseActivity {

    /**
     * Handler() binds to the Looper of the thread that runs the class initializer. initData uses
     * it to hand work from the OkHttp callback thread back to that thread before views are
     * touched.
     */
    private static Handler handler = new Handler();
    /**
     * Filled by the detail response and forwarded to the buy screen as "GoodsFreight".
     */
    private String freight;
    /**
     * Stays 0 until the response arrives, so tapping the popup's OK button before loading finishes
     * shows the out-of-stock toast.
     */
    private int stock;
    private String name;
    private String intro;
    /**
     * Goods id taken from the response. It is used both in the share link and as the "GoodsId"
     * extra, and it is null until the detail loads.
     */
    private String id;
    private String price;

    @Override
    public void initView() {
        linearMainGoodsDetails = findViewById(R.id.linearMainGoodsDetails);
        // Looks up the platform's status bar height dimension by name. getIdentifier returns 0
        // when the dimension is absent, which leaves the padding at 0. For example, a 72 px status
        // bar gives the root layout 72 px of top padding, so the content starts below the bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearMainGoodsDetails.setPadding(0, statusHeight, 0, 0);

        imgBackMainGoodsDetails = findViewById(R.id.imgBackMainGoodsDetails);
        tvNameMainGoodsDetailsTitle = findViewById(R.id.tvNameMainGoodsDetailsTitle);
        imgShareMainGoodsDetails = findViewById(R.id.imgShareMainGoodsDetails);

        tvMainGoodsDetailsName = findViewById(R.id.tvMainGoodsDetailsName);
        tvMainGoodsDetailsBody = findViewById(R.id.tvMainGoodsDetailsBody);
        tvNewMoneyMainGoodsDetails = findViewById(R.id.tvNewMoneyMainGoodsDetails);
        tvOldMoneyMainGoodsDetails = findViewById(R.id.tvOldMoneyMainGoodsDetails);
        tvMainGoodsDetailsMarketCount = findViewById(R.id.tvMainGoodsDetailsMarketCount);
        tvMainGoodsDetailsMoney = findViewById(R.id.tvMainGoodsDetailsMoney);
        tvMainGoodsDetailsBuy = findViewById(R.id.tvMainGoodsDetailsBuy);

        imgMainGoodsDetails = findViewById(R.id.imgMainGoodsDetails);
        richEditor = findViewById(R.id.richEditor);
        tvNoMainGoodsDetails = findViewById(R.id.tvNoMainGoodsDetails);

        //设置不可编辑
        richEditor.setInputEnabled(false);

    }

    @Override
    public void initListener() {

        imgBackMainGoodsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        imgShareMainGoodsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The thumbnail comes from a bundled drawable rather than master_pic, so it is
                // available even before the detail response arrives.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_arrive); //设置缩略图
                // The link is built from the stored "access_token", the constant 1 and the goods
                // id. The id is null if the detail request has not succeeded yet.
                String shareUrl = ShareUniversalUtil
                        .getUrl(SpUtil.getInstance().getSpString("access_token"), 1, id); //分享的H5分享的网页的网址

                UMWeb web = new UMWeb(shareUrl);
                Log.d("url====", shareUrl);
                // Title and description are set only when non-empty, so a share made before
                // loading carries just the link and the thumbnail.
                if (name != null && !"".equals(name)) {
                    web.setTitle(name); //title标题
                }
                web.setThumb(new UMImage(MainGoodsDetailsActivity.this, bitmap)); //缩略图

                if (intro != null && !"".equals(intro)) {
                    web.setDescription(intro); //描述简介
                }

                // Opens the share panel limited to the three listed SHARE_MEDIA targets. The
                // outcome goes to shareListener.
                new ShareAction(MainGoodsDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener)
                        .open();
            }
        });

        tvMainGoodsDetailsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh popup is built on each tap from the current field values.
                initGoodsCountPopWindow();
            }
        });

    }

    @Override
    public void initData() {

        //进行具体商品的数据请求
        String goodsId = getIntent().getExtras().getString("goodsId");
        // When the extra is null or empty, no request is made and the screen keeps its layout
        // defaults.
        if (goodsId != null && !"".equals(goodsId)) {
            String url = "https://sys.shop.example/api/shop/goods/detail/" + goodsId;
            Request request = new Request.Builder().url(url).get().build();
            // enqueue runs the call on OkHttp's worker threads. onFailure only logs, so a network
            // error leaves the screen unchanged.
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.d("ddd", "onFailure: " + e.getMessage());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read here on the worker thread because string() does blocking
                    // I/O and can be consumed only once. Only the resulting text is captured by
                    // the posted Runnable.
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            HomeGoodsBean homeGoodsBean = new Gson().fromJson(body, HomeGoodsBean.class);
                            // Only code 200 updates the screen; any other code leaves every field
                            // and view as it was.
                            if (homeGoodsBean.getCode() == 200) {
                                HomeGoodsDetailsBean goodsData = homeGoodsBean.getData();

                                // Kept in a field because the buy popup shows the same image and
                                // forwards it.
                                master_pic = goodsData.getMaster_pic();
                                if (master_pic != null && !"".equals(master_pic)) {
                                    //设置商品主图
                                    ImageUtil.getInstance().loadImageView(MainGoodsDetailsActivity.this, master_pic, imgMainGoodsDetails);
                                }

                                //商品ID
                                id = goodsData.getId();
                                //商品标题name
                                name = goodsData.getName();
                                tvNameMainGoodsDetailsTitle.setText(name);
                                tvMainGoodsDetailsName.setText(name);
                                //商品简介
                                intro = goodsData.getIntro();
                                tvMainGoodsDetailsBody.setText(intro);
                                //销售价格
                                price = goodsData.getPrice();
                                tvNewMoneyMainGoodsDetails.setText(price);
                                tvMainGoodsDetailsMoney.setText(price);
                                //折扣价格 添加删除线
                                tvOldMoneyMainGoodsDetails.getPaint().setFlags(tvOldMoneyMainGoodsDetails.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                String discount_price = goodsData.getDiscount_price();
                                // The struck-through old price gets a ￥ prefix, so "99.00" becomes
                                // "￥99.00". The two current-price views get the raw string.
                                tvOldMoneyMainGoodsDetails.setText("￥" + discount_price);
                                //展示销量
                                int sales = goodsData.getSales();
                                // Concatenation turns the int into text, so 35 becomes "35".
                                // Passing the int to setText directly would make it a string
                                // resource id.
                                tvMainGoodsDetailsMarketCount.setText(sales + "");

                                //配送
                                freight = goodsData.getFreight();
                                //库存 stock
                                stock = goodsData.getStock();
                                //规格参数goods_pic
                                goodsData.getGoods_pic();
                                //详细信息details
                                String details = goodsData.getDetails();
                                // Exactly one of the rich editor and the fallback text is visible
                                // after this branch.
                                if (details != null && !"".equals(details)) {
                                    richEditor.setVisibility(View.VISIBLE);
                                    tvNoMainGoodsDetails.setVisibility(View.GONE); // 隐藏文字展示

                                    //自动适配富文本内网页尺寸
                                    String htmlText = details.replace("<img", "<img style=max-width:100%;height:auto");
                                    richEditor.setHtml(htmlText);
                                } else {
                                    richEditor.setVisibility(View.GONE);
                                    tvNoMainGoodsDetails.setVisibility(View.VISIBLE); // 文字展示
                                }

                            }
                        }
                    });
                }
            });
        }

    }


    private TextView tvMainGoodsDetailsName;

    private TextView tvNewMoneyMainGoodsDetails;
    private TextView tvOldMoneyMainGoodsDetails;
    private TextView tvMainGoodsDetailsMarketCount;
    private TextView tvMainGoodsDetailsMoney;
    private TextView tvMainGoodsDetailsBuy;

    private ImageView imgMainGoodsDetails;

    private RichEditor richEditor;

    private LinearLayout linearMainGoodsDetails;
    private ImageView imgBackMainGoodsDetails;
    private TextView tvNameMainGoodsDetailsTitle;
    private ImageView imgShareMainGoodsDetails;
    private TextView tvMainGoodsDetailsBody;
    private TextView tvNoMainGoodsDetails;

    @Override
    public int initLayout() {
        return R.layout.activity_main_goods_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private String master_pic;

    /**
     * Builds the quantity popup from the fields loaded by initData and shows it centred over the
     * root layout.
     */
    private void initGoodsCountPopWindow() {
        View goodsCountPopView = LayoutInflater.from(this).inflate(R.layout.item_pop_goods_count, null, false);

        ImageView imgPopGoodsCountCancel = goodsCountPopView.findViewById(R.id.imgPopGoodsCountCancel);
        ImageView imgPopGoods = goodsCountPopView.findViewById(R.id.imgPopGoods);
        TextView tvPopGoodsName = goodsCountPopView.findViewById(R.id.tvPopGoodsName);
        TextView tvPopGoodsPrice = goodsCountPopView.findViewById(R.id.tvPopGoodsPrice);
        TextView tvGoodsStock = goodsCountPopView.findViewById(R.id.tvGoodsStock);
        AmountView amountViewGoods = goodsCountPopView.findViewById(R.id.amountViewGoods);
        TextView tvPopGoodsOK = goodsCountPopView.findViewById(R.id.tvPopGoodsOK);

        // Same null/empty guard as the main image. With no picture loaded, the popup's image view
        // keeps its layout default.
        if (master_pic != null && !"".equals(master_pic)) {
            ImageUtil.getInstance().loadRound6ImageView(this, master_pic, imgPopGoods);
        }

        tvPopGoodsName.setText(name);
        tvPopGoodsPrice.setText(price);


        // Stock goes both to the AmountView and to the label; a stock of 3 gives "(库存量：3件)".
        amountViewGoods.setGoods_storage(stock);
        tvGoodsStock.setText("(库存量：" + stock + "件)");

        // MATCH_PARENT on both axes makes the popup cover the window. Being focusable lets it
        // receive key input such as back, and the transparent drawable gives it a background
        // without drawing over its content.
        PopupWindow popupWindow = new PopupWindow(MainGoodsDetailsActivity.this);
        popupWindow.setContentView(goodsCountPopView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // linearMainGoodsDetails supplies the window to attach to. Gravity.CENTER with zero
        // offsets centres the popup.
        popupWindow.showAtLocation(linearMainGoodsDetails, Gravity.CENTER, 0, 0);

        imgPopGoodsCountCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvPopGoodsOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stock of 0 shows a toast instead of opening the buy screen; this includes the
                // default before the detail loads.
                if (stock > 0) {
                    int amount = amountViewGoods.getAmount();

                    // The extras carry everything the buy screen receives from this page, so their
                    // keys must match the ones GoodsBuyActivity reads.
                    Intent intent = new Intent(MainGoodsDetailsActivity.this, GoodsBuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("GoodsMasterPic", master_pic);
                    bundle.putString("GoodsName", name);
                    bundle.putString("GoodsPrice", price);

                    bundle.putString("GoodsId", id);
                    bundle.putString("GoodsFreight", freight);

                    bundle.putInt("GoodsAmount", amount);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainGoodsDetailsActivity.this, "抱歉，当前商品暂无存货", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the popup closes whether or not the buy screen opened.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 把text包进带样式的html页面
     *
     * @param text 数据
     * @return 完整的html文本
     */
    private String getHtmlData(String text) {
        // Wraps text in a full HTML page. Its viewport meta fixes the width to the device and
        // disables zoom, and its styles give 15px page padding, 13px text and images capped at
        // 100% width.
        String header = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} " +
                "p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} " +
                "img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}" +
                "</style></head><body>";
        String footer = "</body></html>";

        return header + text + footer;
    }


    /**
     * Each callback either does nothing or writes a log line; none of them changes the UI.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        //分享开始的回调
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        //分享成功的回调
        public void onResult(SHARE_MEDIA platform) {

            Log.d("yes", "分享成功了");
        }

        @Override
        //分享失败的回调
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.d("yes", "分享失败了");
        }

        @Override
        //分享取消的回调
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yes", "分享取消了");
        }
    };


    //为webView设置点击事件,用shouldOverrideUrlLoading方法处理它
    static class MyWebViewClient extends WebViewClient {
        private Activity activity;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * Every clicked link is logged and then loaded in the same WebView. Returning true keeps
         * the navigation inside that WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // ssl校验错误时拒绝访问
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
