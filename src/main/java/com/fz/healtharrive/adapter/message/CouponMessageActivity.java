/*
 * Shows a paged list of message items in a pull-to-refresh RecyclerView backed by
 * CouponMessageAdapter, asking SystemMessagePresenter for category 4 with 20 items per page. A
 * refresh resets to page 1 and loadMode 3, which rebuilds the adapter. A load-more raises the page
 * and sets loadMode 2, which appends, and a failed load-more rolls the page back. initData also
 * sends a separate OkHttp POST to a batch-read path built with the same 4, and a reply with code
 * 200 sets markedRead. When the activity is destroyed with markedRead set, it posts a sticky
 * EventMessageBean with code 200 on the default EventBus.
 */
package com.fz.healtharrive.adapter.message;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMessageBean;
import com.fz.healtharrive.bean.messagedetails.MessageDetails;
import com.fz.healtharrive.bean.messagedetails.MessageDetailsData;
import com.fz.healtharrive.bean.notificationread.NotificationReadBean;
import com.fz.healtharrive.mvp.contract.SystemMessageContract;
import com.fz.healtharrive.mvp.presenter.SystemMessagePresenter;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;

public class CouponMessageActivity extends BaseActivity<SystemMessagePresenter> implements SystemMessageContract.View {

    private MyTitleView myTitleCouponMessage;
    private RecyclerView recyclerMessageCoupon;
    private SmartRefreshLayout smartMessageCoupon;
    /**
     * Mode 3 means the next successful result replaces the list, as on the first load and on
     * refresh, and mode 2 means the result is appended. It starts at 3, so the first load from
     * initData builds the adapter.
     */
    private int loadMode = 3;
    /**
     * This is a one-based page number. It is raised before a load-more request and lowered again
     * in onSystemMessageError if that request fails.
     */
    private int current_page = 1;
    private int per_page = 20;
    private TextView tvNoDateMessageCoupon;
    private CouponMessageAdapter couponMessageAdapter;
    /**
     * Being static, this handler is shared by all instances. It is bound to the looper of the
     * thread that initialises the class, and it receives the batch-read reply handling from
     * OkHttp's callback thread.
     */
    private static Handler handler = new Handler();
    private LinearLayout linearMessageCoupon;
    /**
     * This is set to 1 only when the batch-read reply parses with code 200. onDestroy reads it to
     * decide whether to post the event.
     */
    private int markedRead = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_coupon_message;
    }

    @Override
    public void initView() {
        linearMessageCoupon = (LinearLayout)findViewById(R.id.linearMessageCoupon);
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the dimension is absent, and then the top padding stays 0.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // A top padding equal to the status bar height starts the content below the status bar.
        linearMessageCoupon.setPadding(0, result, 0, 0);
        myTitleCouponMessage = (MyTitleView) findViewById(R.id.myTitleCouponMessage);
        tvNoDateMessageCoupon = (TextView)findViewById(R.id.tvNoDateMessageCoupon);
        smartMessageCoupon = (SmartRefreshLayout)findViewById(R.id.smartMessageCoupon);
        recyclerMessageCoupon = (RecyclerView)findViewById(R.id.recyclerMessageCoupon);
        recyclerMessageCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMessageCoupon.setLayoutManager(linearLayoutManager);
        myTitleCouponMessage.SetTxt("优惠券");
    }

    @Override
    public void initListener() {
        smartMessageCoupon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request, for example from 2 to 3. If the request
                // fails, onSystemMessageError brings it back to 2, so the next load-more asks for
                // 3 again.
                current_page++;
                loadMode = 2;
                presenter.getSystemMessage(4,current_page,per_page);
                // finishLoadMore runs right after the request starts, so the footer closes without
                // waiting for the result.
                smartMessageCoupon.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 with mode 3, so its result replaces the adapter
                // instead of being added to it.
                current_page = 1;
                loadMode = 3;
                presenter.getSystemMessage(4,current_page,per_page);
                smartMessageCoupon.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // The first load relies on the field defaults: page 1 and mode 3.
        presenter.getSystemMessage(4,current_page,per_page);
        String url = "https://sys.example/api/notification/batch/read/"+4;

        // This body writes no bytes and reports no media type, so the POST carries an empty body
        // and the body supplies no Content-Type.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        Request request =  new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the call asynchronously, and both callbacks arrive on an OkHttp worker
        // thread, not on the UI thread.
        Call call = NetUtil.getInstance().getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failure is only logged. markedRead stays 0, so no event is posted on destroy.
                Log.d("ddd", "onFailure: "+e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply outside the 2xx range is closed to release the connection and leaves
                // markedRead at 0.
                if (!response.isSuccessful()) {
                    Log.d("ddd", "onResponse: " + response.code());
                    response.close();
                    return;
                }
                // string() reads the whole body and closes it. The text is captured here before
                // the work is handed to the handler.
                final String s = response.body().string();
                Log.d("ddd", "onResponse: "+s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationReadBean notificationReadBean = new Gson().fromJson(s,NotificationReadBean.class);
                        // Gson returns null for empty input, and a null bean or any code other
                        // than 200 leaves markedRead at 0.
                        if (notificationReadBean != null && notificationReadBean.getCode() == 200){
                            markedRead = 1;
                        }
                    }
                });
            }
        });

    }

    @Override
    public SystemMessagePresenter initPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    public void onSystemMessageSuccess(CommonData commonData) {
        // Any code other than 200 shows the empty-state text in either mode and leaves the current
        // adapter untouched.
        if (commonData.getCode() == 200){

            MessageDetails messageDetails = commonData.getObject(MessageDetails.class);
            List<MessageDetailsData> data = messageDetails.getData();

            if (data != null && data.size() != 0){
                tvNoDateMessageCoupon.setVisibility(View.GONE);
                // Mode 3, or no adapter yet, creates the adapter; mode 2 appends to it.
                if (loadMode == 3 || couponMessageAdapter == null){
                    couponMessageAdapter = new CouponMessageAdapter(this,data);
                    recyclerMessageCoupon.setAdapter(couponMessageAdapter);
                }else {
                    couponMessageAdapter.loadMore(data);
                }
            }else {
                // An empty page in append mode changes nothing, so the rows already shown stay.
                // Only an empty result in mode 3 shows the empty-state text.
                if (loadMode == 3){
                    tvNoDateMessageCoupon.setVisibility(View.VISIBLE);
                }
            }
        }else {
            tvNoDateMessageCoupon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSystemMessageError(String message) {
        // Only a failed load-more rolls the page back. A failed refresh or first load leaves the
        // page at 1.
        if (loadMode == 2){
            current_page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the event is sticky, the bus keeps it, so subscribers that register after this
        // activity is gone still receive it.
        if (markedRead == 1){
            EventMessageBean eventMessageBean = new EventMessageBean();
            eventMessageBean.setCode(200);
            EventBus.getDefault().postSticky(eventMessageBean);
        }

    }
}
