/*
 * Shows a paged list of messages of one type, chosen by the "typeId" extra, and marks that type as
 * read on the server. Pages come from the presenter's getSystemMessage, and results return in
 * onSystemMessageSuccess or onSystemMessageError. Pull-to-refresh and load-more share current_page
 * and loadType with those callbacks: loadType 3 means the page replaces the list, and 2 means it
 * is appended. initData also posts a batch-read request through OkHttp. A 200 reply sets
 * markedRead, and onDestroy then posts a sticky EventMessageBean with code 200 through EventBus.
 */
package com.fz.healtharrive.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.message.YXMessageAdapter;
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
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;

public class YXMessageActivity extends BaseActivity<SystemMessagePresenter> implements SystemMessageContract.View {

    private LinearLayout linearYXMessage;
    private MyTitleView myTitleYXMessage;
    private TextView tvNoDateMessageYX;
    private SmartRefreshLayout smartMessageYX;
    private RecyclerView recyclerMessageYX;

    /**
     * Taken from the intent extras in initData. It picks the title, is the message type sent with
     * every page request, and is appended to the batch-read path.
     */
    private int typeId;
    /**
     * 3 means the next result replaces the list (first load and refresh); 2 means it is appended
     * (load more). It starts at 3 so the first load in initData builds the adapter.
     */
    private int loadType = 3;
    /**
     * One-based page number, shared by the refresh listeners and onSystemMessageError; per_page
     * fixes the page size at 20.
     */
    private int current_page = 1;
    private int per_page = 20;
    /**
     * Static and created when the class is initialised, so it posts to the looper of that thread.
     * The batch-read response is parsed through it rather than on OkHttp's callback thread.
     */
    private static Handler handler = new Handler();
    /**
     * Becomes 1 only after a batch-read reply with code 200, and is read once in onDestroy.
     */
    private int markedRead = 0;

    private YXMessageAdapter yxMessageAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_y_x_message;
    }

    @Override
    public void initView() {
        linearYXMessage=(LinearLayout)findViewById(R.id.linearYXMessage);
        // getIdentifier returns 0 when the resource is not found, so height stays 0 and no top
        // padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height=0;
        if (id > 0) {
            height = getResources().getDimensionPixelSize(id);
        }
        // Top padding equal to the status bar height keeps the content below the bar.
        linearYXMessage.setPadding(0,height,0,0);

        myTitleYXMessage = (MyTitleView) findViewById(R.id.myTitleYXMessage);
        tvNoDateMessageYX = (TextView) findViewById(R.id.tvNoDateMessageYX);
        smartMessageYX = (SmartRefreshLayout) findViewById(R.id.smartMessageYX);
        recyclerMessageYX = (RecyclerView) findViewById(R.id.recyclerMessageYX);

        recyclerMessageYX.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMessageYX.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartMessageYX.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If it fails, onSystemMessageError steps
                // it back: page 3 failing returns to 2, and the next load-more asks for 3 again.
                current_page++;
                loadType = 2;
                presenter.getSystemMessage(typeId, current_page, per_page);
                // The footer is closed as soon as the request is issued, independent of when or
                // whether the result arrives.
                smartMessageYX.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 with loadType 3, so the result rebuilds the adapter
                // instead of appending.
                current_page = 1;
                loadType = 3;
                presenter.getSystemMessage(typeId, current_page, per_page);
                smartMessageYX.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent; that value also skips the batch-read
        // call below.
        typeId = bundle.getInt("typeId");
        // Only types 2, 3, 5, 6, 7 and 8 set a title and empty-state text; any other value keeps
        // the layout's own texts.
        switch (typeId) {
            case 2:
                myTitleYXMessage.SetTxt("优选课程助手");
                tvNoDateMessageYX.setText("暂无优选课程助手消息");
                break;
            case 3:
                myTitleYXMessage.SetTxt("直播助手");
                tvNoDateMessageYX.setText("暂无直播助手消息");
                break;
            case 5:
                myTitleYXMessage.SetTxt("物流信息");
                tvNoDateMessageYX.setText("暂无物流信息");
                break;
            case 6:
                myTitleYXMessage.SetTxt("课程助理");
                tvNoDateMessageYX.setText("暂无课程助理消息");
                break;
            case 7:
                myTitleYXMessage.SetTxt("团队助理");
                tvNoDateMessageYX.setText("暂无团队助理消息");
                break;
            case 8:
                myTitleYXMessage.SetTxt("报考助手");
                tvNoDateMessageYX.setText("暂无报考助手消息");
                break;
        }

        // First page request; loadType is still 3 here, so the result creates the adapter.
        presenter.getSystemMessage(typeId, current_page, per_page);

        // 0 (no extra) and -1 skip the batch-read call, so markedRead stays 0 for them.
        if (typeId != 0 && typeId != -1) {
            String url = "https://api.example/api/notification/batch/read/" + typeId;

            // OkHttp's post needs a body, so an empty one with no content type is supplied.
            RequestBody body = new RequestBody() {
                @Nullable
                @Override
                public MediaType contentType() {
                    return null;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                }
            };

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            OkHttpClient okHttpClient = NetUtil.getInstance().getHttpClient();

            // enqueue runs the call asynchronously, and both callbacks run on OkHttp's threads,
            // not the UI thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A failure is only logged; markedRead stays 0, so no event is posted on exit.
                    Log.d("ddd", "onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads and consumes the whole body, so it is read once here on the
                    // callback thread and handed to the posted Runnable.
                    final String data = response.body().string();

                    Log.d("ddd", "onResponse: " + data);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            com.google.gson.Gson gson = new Gson();
                            NotificationReadBean notificationReadBean = null;
                            try {
                                notificationReadBean = gson.fromJson(data, NotificationReadBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: " + e.getMessage());
                            }
                            // Any other code leaves markedRead at 0, so nothing is posted on exit.
                            if (notificationReadBean != null && notificationReadBean.getCode() == 200) {
                                markedRead = 1;
                            }

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sticky posting keeps the event for subscribers that register after this activity is
        // gone. If the activity is destroyed before the read reply arrives, the flag is still 0
        // and nothing is posted.
        if (markedRead == 1) {
            EventMessageBean eventMessageBean = new EventMessageBean();
            eventMessageBean.setCode(200);
            EventBus.getDefault().postSticky(eventMessageBean);
        }
    }

    @Override
    public SystemMessagePresenter initPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    public void onSystemMessageSuccess(CommonData data) {
        // A non-200 code shows the empty-state text for both refresh and load-more.
        if (data.getCode() == 200) {
            MessageDetails object = data.getObject(MessageDetails.class);
            List<MessageDetailsData> messageData = object.getData();
            if (messageData == null || messageData.size() == 0) {
                // An empty page during load-more keeps the current list and hides nothing; the
                // empty-state text appears only when a replacing load comes back empty.
                if (loadType == 3) {
                    tvNoDateMessageYX.setVisibility(View.VISIBLE);
                }
            } else {
                tvNoDateMessageYX.setVisibility(View.GONE);

                // A new adapter is built on a replacing load, or when none exists yet. For
                // example, the first page was empty and a later load-more returns rows.
                if (loadType == 3 || yxMessageAdapter == null) {
                    yxMessageAdapter = new YXMessageAdapter(YXMessageActivity.this, messageData);
                    recyclerMessageYX.setAdapter(yxMessageAdapter);
                } else {
                    yxMessageAdapter.loadMore(messageData);
                }
            }
        } else {
            tvNoDateMessageYX.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSystemMessageError(String errMsg) {
        // Only a failed load-more rolls the page back; a failed refresh leaves it at 1.
        if (loadType == 2) {
            current_page--;
        }
    }
}
