/*
 * Shows the details of one membership service and lets the user go on to pay for a chosen variant
 * of it. initData reads "VIPId" and "VIPSort" from the launching intent and fetches the detail
 * JSON for that id. The answer fills a horizontal membership list, an intro text and an HTML body.
 * A sticky EventBus event picks a specific service: it stores its code, name and price and fetches
 * the detail for its other id, refreshing only the intro and HTML. The pay button needs both the
 * agreement row tapped and a service picked before it forwards these values to
 * RenewServiceActivity. OkHttp callbacks read the body on their own thread, then hand widget
 * updates to the static handler.
 */
package com.fz.healtharrive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.MembershipServiceAgreementActivity;
import com.fz.healtharrive.adapter.recyclerview.MoreConsumeDetailsAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventServiceBean;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetails;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsBean;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsData;
import com.fz.healtharrive.bean.moreconsumedetails.MoreConsumeDetailsMembership;
import com.fz.healtharrive.net.NetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.utils.LogUtil;

import java.io.IOException;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConcreteServiceActivity extends BaseActivity {
    private LinearLayout linearConcreteService;
    private RecyclerView recyclerConcreteService;
    private ImageView imgBackConcreteService;
    private RichEditor richEditorConcreteService;
    private LinearLayout linearAgreementConcreteService;
    private ImageView imgAgreementConcreteService;
    private TextView tvPayConcreteService;
    private TextView tvJurisdictionConcreteService;
    private TextView tvMembershipServiceAgreement;
    /**
     * One Handler shared by every instance of this screen; the Runnables posted to it capture the
     * instance that made the request.
     */
    private static Handler handler = new Handler();
    private WebView webViewConcreteService;
    /**
     * 0 until the agreement row is tapped, 1 afterwards; the pay button checks for exactly 1.
     */
    private int agreement = 0;
    /**
     * -1 means no specific service has been picked. It holds the code of the last event with a
     * code other than -1, and an event with code -1 puts it back to -1.
     */
    private int typeId = -1;
    /**
     * Name and price of the picked service, passed on unchanged to RenewServiceActivity; both stay
     * empty until an event with a code other than -1 arrives.
     */
    private String serviceName = "";
    private String servicePrice = "";

    @Override
    public int initLayout() {
        return R.layout.activity_concrete_service;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Registering the same subscriber twice makes EventBus throw, hence the check. A sticky
        // EventServiceBean already posted is delivered during this call, before the views below
        // are looked up. That works because getEventCoupon only touches widgets inside Runnables
        // that run later.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearConcreteService = findViewById(R.id.linearConcreteService);
        int statusBarHeight1 = 0;
        // The status bar height comes from the platform dimension looked up by name. If the lookup
        // finds nothing, the id is 0 and the top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearConcreteService.setPadding(0, statusBarHeight1, 0, 0);

        recyclerConcreteService = findViewById(R.id.recyclerConcreteService);
        imgBackConcreteService = findViewById(R.id.imgBackConcreteService);
        richEditorConcreteService = findViewById(R.id.richEditorConcreteService);
        linearAgreementConcreteService = findViewById(R.id.linearAgreementConcreteService);
        imgAgreementConcreteService = findViewById(R.id.imgAgreementConcreteService);
        tvPayConcreteService = findViewById(R.id.tvPayConcreteService);
        tvJurisdictionConcreteService = findViewById(R.id.tvJurisdictionConcreteService);
        tvMembershipServiceAgreement = findViewById(R.id.tvMembershipServiceAgreement);
        recyclerConcreteService.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The membership entries scroll side by side, not stacked.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerConcreteService.setLayoutManager(linearLayoutManager);
        // The rich editor is used only to display server HTML, so typing into it is turned off.
        richEditorConcreteService.setInputEnabled(false);
    }

    @Override
    public void initListener() {
        imgBackConcreteService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearAgreementConcreteService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement can only be switched on. Nothing in this class switches it back off.
                agreement = 1;
                // Marking the image as selected lets its selected-state look show that the
                // agreement was accepted.
                imgAgreementConcreteService.setSelected(true);
            }
        });
        tvMembershipServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConcreteServiceActivity.this, MembershipServiceAgreementActivity.class);
                startActivity(intent);
            }
        });
        tvPayConcreteService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is checked first, so without it the user is asked to agree even if
                // no service was picked. With it but with typeId still -1, the user is asked to
                // pick a service.
                if (agreement == 1) {
                    if (typeId != -1) {
                        Intent intent = new Intent(ConcreteServiceActivity.this, RenewServiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("typeId", typeId);
                        bundle.putString("serviceName", serviceName);
                        bundle.putString("servicePrice", servicePrice);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // This screen closes once payment begins, so going back from the payment
                        // screen does not land here.
                        finish();
                    } else {
                        Toast.makeText(ConcreteServiceActivity.this, "请选择具体服务", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ConcreteServiceActivity.this, "请同意服务协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sticky, so the last posted EventServiceBean is also delivered when this screen registers, on
     * the posting thread. After a request is started, the code on the same event object is set to
     * -1. A later registration that receives that same sticky object therefore takes the else
     * branch and clears typeId. Example: an event with code 5 sets typeId 5, fetches the detail
     * for its aCode, and leaves code -1 behind.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventCoupon(EventServiceBean eventService) {
        int code = eventService.getCode();
        if (code != -1) {
            String serviceStr = eventService.getMessage();
            String servicePriceStr = eventService.getSecondMessage();
            typeId = code;
            serviceName = serviceStr;
            servicePrice = servicePriceStr;
            // The detail is fetched by the event's aCode, not by the code stored in typeId.
            String url = "https://sys.service.example/api/more/consume/detail/" + eventService.getaCode();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the intro text is cleared and the HTML body hidden, so details of
                    // an earlier pick do not stay on screen.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvJurisdictionConcreteService.setText("");
                            richEditorConcreteService.setVisibility(View.GONE);
                            Toast.makeText(ConcreteServiceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the OkHttp thread, because reading it is blocking
                    // I/O. Only the parsed result is touched in the posted Runnable.
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MoreConsumeDetailsBean moreConsumeDetailsBean;
                            try {
                                // Malformed JSON shows the failure toast and leaves the screen as
                                // it was.
                                moreConsumeDetailsBean = new Gson().fromJson(string, MoreConsumeDetailsBean.class);
                            } catch (JsonSyntaxException ex) {
                                Toast.makeText(ConcreteServiceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any answer code other than 200 leaves the screen unchanged without a
                            // message.
                            if (moreConsumeDetailsBean != null && moreConsumeDetailsBean.getCode() == 200) {
                                // Only the detail part is used here. The membership list set up in
                                // initData is kept as it is.
                                MoreConsumeDetails detail = moreConsumeDetailsBean.getData().getDetail();
                                String intro = detail.getIntro();
                                tvJurisdictionConcreteService.setText(intro);
                                String details = detail.getDetails();
                                if (details == null || "".equals(details)) {
                                    richEditorConcreteService.setVisibility(View.GONE);
                                } else {
                                    richEditorConcreteService.setVisibility(View.VISIBLE);
                                    // Each image tag gets an inline style so pictures shrink to
                                    // the editor width. For example "<img src=a.png>" becomes
                                    // "<img style=max-width:100%;height:auto src=a.png>".
                                    details = details.replace("<img", "<img style=max-width:100%;height:auto");
                                    richEditorConcreteService.setHtml(details);
                                }
                            }
                        }
                    });
                }
            });
            //重置
            eventService.setCode(-1);
        } else {
            typeId = -1;
        }
    }

    @Override
    public void initData() {
        //intent传过来的id
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so a launch without "VIPId" still sends a
        // request, for id 0. Only an explicit -1 skips the fetch.
        int vipId = bundle.getInt("VIPId");
        int vipSort = bundle.getInt("VIPSort");

        if (vipId != -1) {
            String url = "https://sys.service.example/api/more/consume/detail/" + vipId;

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Here a failure only shows a toast; nothing on screen is cleared.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ConcreteServiceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    //主线程执行
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            MoreConsumeDetailsBean moreConsumeDetailsBean;
                            try {
                                moreConsumeDetailsBean = gson.fromJson(string, MoreConsumeDetailsBean.class);
                            } catch (JsonSyntaxException ex) {
                                Toast.makeText(ConcreteServiceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Gson returns null for an empty body, and then nothing is shown and
                            // no message appears.
                            if (moreConsumeDetailsBean == null) {
                                return;
                            }
                            if (moreConsumeDetailsBean.getCode() == 200) {
                                MoreConsumeDetailsData data = moreConsumeDetailsBean.getData();
                                List<MoreConsumeDetailsMembership> membership = data.getMembership();
                                MoreConsumeDetails detail = data.getDetail();
                                // The list adapter is only set when the answer carries at least
                                // one membership entry. Otherwise the list keeps whatever it had.
                                // vipSort from the intent goes to the adapter unchanged.
                                if (membership != null && membership.size() != 0) {
                                    MoreConsumeDetailsAdapter moreConsumeDetailsAdapter = new MoreConsumeDetailsAdapter(ConcreteServiceActivity.this, membership, vipSort);
                                    recyclerConcreteService.setAdapter(moreConsumeDetailsAdapter);
                                }
                                String intro = detail.getIntro();
                                tvJurisdictionConcreteService.setText(intro);
                                String details = detail.getDetails();
                                if (details == null || "".equals(details)) {
                                    richEditorConcreteService.setVisibility(View.GONE);
                                } else {
                                    richEditorConcreteService.setVisibility(View.VISIBLE);
                                    // Same image-width rewrite as in getEventCoupon, so pictures
                                    // fit the editor whichever request filled it.
                                    details = details.replace("<img", "<img style=max-width:100%;height:auto");
                                    richEditorConcreteService.setHtml(details);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取适应平板和手机的自适应HTML文本
     *
     * @param data HTML文本内容
     * @return String
     */
    private String getHtmlData(String data) {
        // Wraps an HTML fragment in a full page with a device-width viewport, fixed 13px text
        // styling and images capped at full width. For example "<p>a</p>" becomes the head, then
        // "<p>a</p>", then "</body></html>".
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, " +
                "user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + data + foot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky and later events from reaching a destroyed screen; the check
        // avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A WebViewClient that logs each link the page navigates to and loads it in the same WebView
     * instead of handing it to another app.
     */
    static class MyWebViewClient extends WebViewClient {
        private Activity activity;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);
            // Returning true tells the WebView the navigation was handled here; the loadUrl call
            // is what actually opens the page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
