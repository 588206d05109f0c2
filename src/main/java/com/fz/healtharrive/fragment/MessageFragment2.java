/*
 * Shows a paged list of interaction messages with pull-to-refresh and load-more, and also sends a
 * one-off batch-read request when data loads. The refresh listener sets current_page and loadType
 * before each presenter call, and onInteractionMessageSuccess reads loadType to decide whether to
 * replace the adapter or append to it. The batch-read reply is parsed on the handler's thread and
 * sets markedRead. onDestroy reads markedRead and posts a sticky EventMessageBean only if that
 * request succeeded first.
 */
package com.fz.healtharrive.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.message.InteractionMessageAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMessageBean;
import com.fz.healtharrive.bean.interactionmessage.InteractionMessageBean;
import com.fz.healtharrive.bean.interactionmessage.InteractionMessageDataList;
import com.fz.healtharrive.bean.notificationread.NotificationReadBean;
import com.fz.healtharrive.mvp.contract.InteractionMessageContract;
import com.fz.healtharrive.mvp.presenter.InteractionMessagePresenter;
import com.fz.healtharrive.net.NetUtil;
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
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment2 extends BaseFragment<InteractionMessagePresenter> implements InteractionMessageContract.View {

    private TextView tvNoDataInteractionMessage;
    private SmartRefreshLayout smartInteractionMessage;
    private RecyclerView recyclerInteractionMessage;
    private InteractionMessageAdapter interactionMessageAdapter;

    /**
     * Result mode for the next response: 3 rebuilds the adapter from the returned page, 2 appends
     * it; the listener must set it before each request.
     */
    private int loadType = 3;
    /**
     * One-based page number; a refresh resets it to 1 and each load-more adds 1, so the second
     * load-more asks for page 3.
     */
    private int current_page = 1;
    private int per_page = 20;

    /**
     * Becomes 1 only after a successful batch-read reply; onDestroy checks it.
     */
    private int markedRead = 0;

    /**
     * OkHttp callbacks run on a background thread. Posting through this handler moves the JSON
     * parsing and the write to `markedRead` onto the handler's thread.
     */
    private static Handler handler = new Handler();

    @Override
    public void initView() {
        tvNoDataInteractionMessage = view.findViewById(R.id.tvNoDataInteractionMessage);
        smartInteractionMessage = view.findViewById(R.id.smartInteractionMessage);
        recyclerInteractionMessage = view.findViewById(R.id.recyclerInteractionMessage);
        // Turns off the overscroll glow so it does not compete with the refresh layout's own pull
        // gestures.
        recyclerInteractionMessage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerInteractionMessage.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //刷新加载监听事件
        smartInteractionMessage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                current_page++;
                // Set before the request so the result is appended rather than replacing the list.
                loadType = 2;
                // 交互消息
                presenter.getInteractionMessage(current_page, per_page);
                // Called right after getInteractionMessage returns, not from the result callback,
                // so the footer stops regardless of how the request ends.
                smartInteractionMessage.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                current_page = 1;
                // Resetting to page 1 with mode 3 makes the next result rebuild the adapter from
                // scratch.
                loadType = 3;
                // 交互消息
                presenter.getInteractionMessage(current_page, per_page);
                smartInteractionMessage.finishRefresh();
            }
        });
    }

    /**
     * The first page is fetched with the field defaults, page 1 and mode 3, so it builds the
     * adapter.
     */
    @Override
    public void initData() {
        // 交互消息
        presenter.getInteractionMessage(current_page, per_page);

        // This body writes no bytes and declares no content type, so the POST goes out with an
        // empty body.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(@NonNull BufferedSink bufferedSink) throws IOException {

            }
        };

        // Fire-and-forget. Nothing here waits for it, and its outcome only sets `markedRead`.
        Request batchReadRequest = new Request.Builder()
                .url("https://backend.example/api/notification/batch/read/9")
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's thread pool; the callbacks below do not run on the
        // caller's thread.
        NetUtil.getInstance().getHttpClient().newCall(batchReadRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; markedRead stays 0, so no event is posted on
                // destroy.
                Log.d("ddd", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string here, before posting, because the response
                // must be consumed on this callback thread.
                String s = response.body().string();
                Log.d("ddd", "onResponse: " + s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        NotificationReadBean notificationReadBean = null;
                        try {
                            notificationReadBean = gson.fromJson(s, NotificationReadBean.class);
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                        // Only a parsed reply with code 200 counts; a parse failure leaves the
                        // bean null and markedRead unchanged.
                        if (notificationReadBean != null && notificationReadBean.getCode() == 200) {
                            markedRead = 1;
                        }
                    }
                });
            }
        });
    }

    @Override
    public InteractionMessagePresenter initPresenter() {
        return new InteractionMessagePresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_message2;
    }

    @Override
    public void onInteractionMessageSuccess(CommonData commonData) {
        int commonCode = commonData.getCode();
        if (commonCode == 200) {
            InteractionMessageBean interactionMessageBean = commonData.getObject(InteractionMessageBean.class);
            interactionMessageBean.getUnreadCount();
            List<InteractionMessageDataList> interactionMessageDataLists = interactionMessageBean.getNotification().getData();
            if (interactionMessageDataLists != null && interactionMessageDataLists.size() != 0) {
                tvNoDataInteractionMessage.setVisibility(View.GONE);
                // A new adapter is also built when none exists yet, for example when a load-more
                // result arrives before any non-empty page.
                if (loadType == 3 || interactionMessageAdapter == null) {
                    interactionMessageAdapter = new InteractionMessageAdapter(getActivity(), interactionMessageDataLists);
                    recyclerInteractionMessage.setAdapter(interactionMessageAdapter);
                } else if (loadType == 2) {
                    // Appending relies on the adapter created by an earlier result.
                    interactionMessageAdapter.loadMore(interactionMessageDataLists);
                }
            } else {
                // An empty page during load-more changes nothing, so earlier pages stay visible;
                // only an empty refresh shows the no-data text.
                if (loadType == 3) {
                    tvNoDataInteractionMessage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-200 code shows the no-data text but keeps the current adapter attached.
            tvNoDataInteractionMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInteractionMessageError(String commonMessage) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (markedRead == 1) {
            EventMessageBean eventMessageBean = new EventMessageBean();
            eventMessageBean.setCode(200);
            // Posting sticky lets a subscriber that registers after this fragment is gone still
            // receive the event.
            EventBus.getDefault().postSticky(eventMessageBean);
        }
    }
}
