/*
 * Lists the comments of one course in a paged RecyclerView inside a SmartRefreshLayout, with a
 * no-data text shown in its place when there is nothing to list. initData fetches page 1 for the
 * course id taken from the arguments. Pull to refresh fetches page 1 again and replaces the
 * adapter. Load more fetches the next page and hands it to the existing adapter. Each OkHttp
 * response body is read on the callback thread, then parsed with Gson and applied to the views
 * inside a Runnable posted to a shared Handler. The fields page and loadType are shared by all
 * three paths and are read when a response is handled, not when its request was sent.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.JTKDLeaveWordAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.courseleaveword.JTKDCourseDataListBean;
import com.fz.healtharrive.bean.courseleaveword.JTKDCourseLeaveWordBean;
import com.fz.healtharrive.bean.courseleaveword.JTKDCourseLeaveWordDataBean;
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
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课程详情第三个fragment（留言）
 */
public class JTKDFragment3 extends BaseFragment {
    /**
     * Shown instead of the refresh layout whenever a first page is empty, missing or failed.
     */
    private TextView tvCourseWordNoDate;
    /**
     * Wraps the list and supplies both the pull-to-refresh and the load-more gestures handled in
     * initListener.
     */
    private SmartRefreshLayout smartCourseWord;
    private RecyclerView recyclerCourseWord;
    /**
     * Built from the first non-empty first page. A load more appends to it, and a refresh that
     * still has loadType 3 replaces it.
     */
    private JTKDLeaveWordAdapter jtkdLeaveWordAdapter;
    /**
     * Set in initData from the arguments. Refresh shows the no-data text and load more sends
     * nothing while it is null or empty.
     */
    private String id;
    // loadType: 3 = 首次加载/刷新, 2 = 加载更多
    private int page = 1, per_page = 10, loadType = 3;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first loads
     * this class. Every response callback posts through it before touching views or page.
     */
    private static Handler handler = new Handler();


    /**
     * The id goes into the arguments for initData to read back. A null id means initData sends no
     * request.
     */
    public static JTKDFragment3 newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        JTKDFragment3 fragment = new JTKDFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; requests are built and sent directly in this fragment.
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_course_details3;
    }

    @Override
    public void initView() {
        tvCourseWordNoDate = view.findViewById(R.id.tvCourseWordNoDate);
        smartCourseWord = view.findViewById(R.id.smartCourseWord);
        recyclerCourseWord = view.findViewById(R.id.recyclerCourseWord);
        // Turns off the list's own overscroll effect.
        recyclerCourseWord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // A vertical linear layout, so comments stack top to bottom in the order the adapter holds
        // them.
        recyclerCourseWord.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        // One listener serves both gestures. Each callback queues its request and returns without
        // waiting for the answer.
        smartCourseWord.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page count is advanced before the request is sent and goes back if the
                // request fails.
                page = page + 1;
                // Captured so the failure path can tell whether page has moved since this request
                // was sent. Example: page 1 becomes 2 and the request asks for page 2. If it fails
                // while page is still 2, page returns to 1. If another load more has already made
                // it 3, page is left alone.
                final int requestPage = page;
                // Type 2 marks a load more; a non-empty response appends to the current adapter
                // once one exists.
                loadType = 2;
                // With no id nothing is sent, and the list stays as it is.
                if (id != null && !"".equals(id)) {
                    // The course id is in the path, and page and per_page are query parameters,
                    // e.g. page=2&per_page=10 on the first load more.
                    String url = "https://sys.course-app.example/api/course/word/" + id + "?page=" + page + "&per_page=" + per_page;
                    Request build = new Request.Builder().url(url).get().build();
                    // Every request uses the client from the NetUtil singleton. enqueue runs it
                    // off the calling thread and calls back on an OkHttp worker thread.
                    Call call = NetUtil.getInstance().getHttpClient().newCall(build);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // The rollback is posted so that page is changed on the same handler
                            // thread that handles the other responses.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rolls back only if no later load more has moved page since
                                    // this request was sent.
                                    if (page == requestPage) {
                                        page = requestPage - 1;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is read here on the OkHttp thread because reading it can
                            // block. Only the resulting string is passed to the handler.
                            final String json = response.body().string();
                            Log.d("ddd", "onResponse: " + json);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsing runs after the post, on the handler's thread.
                                    Gson gson = new Gson();
                                    JTKDCourseLeaveWordBean jtkdCourseLeaveWordBean = null;
                                    try {
                                        // A body that does not parse leaves the bean null, so it
                                        // takes the same branch as a non-200 code.
                                        jtkdCourseLeaveWordBean = gson.fromJson(json, JTKDCourseLeaveWordBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // Any code other than 200 shows the empty text only when no
                                    // earlier pages are shown.
                                    if (jtkdCourseLeaveWordBean != null && jtkdCourseLeaveWordBean.getCode() == 200) {
                                        // The list is nested two levels deep: getData on the
                                        // response, then getData on that data object.
                                        JTKDCourseLeaveWordDataBean data = jtkdCourseLeaveWordBean.getData();
                                        if (data != null) {
                                            List<JTKDCourseDataListBean> dataList = data.getData();
                                            if (dataList != null && dataList.size() != 0) {
                                                // Shows the list again in case an earlier empty
                                                // answer had replaced it with the no-data text.
                                                smartCourseWord.setVisibility(View.VISIBLE);
                                                tvCourseWordNoDate.setVisibility(View.GONE);
                                                // A later page builds a new adapter only when none
                                                // exists yet; otherwise it is appended.
                                                if (jtkdLeaveWordAdapter == null) {
                                                    // This page becomes the list's first content because
                                                    // no earlier answer built an adapter.
                                                    jtkdLeaveWordAdapter = new JTKDLeaveWordAdapter(getActivity(), dataList);
                                                    recyclerCourseWord.setAdapter(jtkdLeaveWordAdapter);
                                                } else {
                                                    jtkdLeaveWordAdapter.loadMore(dataList);
                                                }
                                            } else {
                                                // During a load more loadType is 2 unless a refresh
                                                // started in between. An empty page therefore
                                                // usually leaves the shown items in place.
                                                if (loadType == 3) {
                                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                    smartCourseWord.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            // A missing data object is treated the same as an
                                            // empty list.
                                            if (loadType == 3) {
                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                smartCourseWord.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        if (jtkdLeaveWordAdapter == null) {
                                            tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                            smartCourseWord.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }
                    });
                }

                // Runs right after the request is queued, so the load-more indicator closes before
                // the response is handled.
                smartCourseWord.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the next load more ask for page 2 again.
                page = 1;
                loadType = 3;
                if (id != null && !"".equals(id)) {
                    String url = "https://sys.course-app.example/api/course/word/" + id + "?page=" + page + "&per_page=" + per_page;
                    Request build = new Request.Builder().url(url).get().build();
                    Call call = NetUtil.getInstance().getHttpClient().newCall(build);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // A failed refresh replaces the list with the no-data text, even if
                            // pages were shown before.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                    smartCourseWord.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is read off the handler thread, as in load more.
                            final String json = response.body().string();
                            Log.d("ddd", "onResponse: " + json);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    JTKDCourseLeaveWordBean jtkdCourseLeaveWordBean = null;
                                    try {
                                        jtkdCourseLeaveWordBean = gson.fromJson(json, JTKDCourseLeaveWordBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e.getMessage());
                                    }
                                    // Unlike load more, a non-200 code or an unparsed body here
                                    // always hides the list behind the no-data text.
                                    if (jtkdCourseLeaveWordBean != null && jtkdCourseLeaveWordBean.getCode() == 200) {
                                        JTKDCourseLeaveWordDataBean data = jtkdCourseLeaveWordBean.getData();
                                        if (data != null) {
                                            // Same two-level nesting as in load more.
                                            List<JTKDCourseDataListBean> dataList = data.getData();
                                            if (dataList != null && dataList.size() != 0) {
                                                smartCourseWord.setVisibility(View.VISIBLE);
                                                tvCourseWordNoDate.setVisibility(View.GONE);
                                                // loadType is read when the response arrives. If a
                                                // load more began after this refresh was sent, it is
                                                // 2 and these items go to the existing adapter's
                                                // loadMore instead of a new adapter.
                                                if (loadType == 3) {
                                                    jtkdLeaveWordAdapter = new JTKDLeaveWordAdapter(getActivity(), dataList);
                                                    recyclerCourseWord.setAdapter(jtkdLeaveWordAdapter);
                                                } else {
                                                    jtkdLeaveWordAdapter.loadMore(dataList);
                                                }
                                            } else {
                                                // An empty first page shows the no-data text; with
                                                // loadType 2 the shown items stay.
                                                if (loadType == 3) {
                                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                    smartCourseWord.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            if (loadType == 3) {
                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                smartCourseWord.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                        smartCourseWord.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }
                    });
                } else {
                    // A refresh without an id shows the no-data text at once, with no request.
                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                    smartCourseWord.setVisibility(View.GONE);
                }
                // Closes the refresh indicator right after queuing, before any response is
                // handled.
                smartCourseWord.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // Resetting both means this first fetch asks for page 1. If loadType is still 3 when the
        // answer arrives, a new adapter is built.
        page = 1;
        loadType = 3;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The id is kept in the field for later refresh and load more. Only null skips this
            // fetch; an empty id is still sent.
            id = arguments.getString("id");
            if (id != null) {
                // Same endpoint and page size as refresh, always page 1 here.
                String url = "https://sys.course-app.example/api/course/word/" + id + "?page=" + page + "&per_page=" + per_page;
                Request build = new Request.Builder().url(url).get().build();
                Call call = NetUtil.getInstance().getHttpClient().newCall(build);
                call.enqueue(new Callback() {
                    // A failed first fetch posts nothing, so the views keep whatever state they
                    // already have.
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // Read on the OkHttp thread, then handed to the handler as a string.
                        final String json = response.body().string();
                        Log.d("ddd", "onResponse: " + json);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                JTKDCourseLeaveWordBean jtkdCourseLeaveWordBean = null;
                                try {
                                    jtkdCourseLeaveWordBean = gson.fromJson(json, JTKDCourseLeaveWordBean.class);
                                } catch (JsonParseException e) {
                                    Log.d("ddd", "onResponse: " + e.getMessage());
                                }
                                // A non-200 code or an unreadable body shows the empty text in place of the list.
                                if (jtkdCourseLeaveWordBean != null && jtkdCourseLeaveWordBean.getCode() == 200) {
                                    JTKDCourseLeaveWordDataBean data = jtkdCourseLeaveWordBean.getData();
                                    if (data != null) {
                                        List<JTKDCourseDataListBean> dataList = data.getData();
                                        // A non-empty list replaces the no-data text with the
                                        // list.
                                        if (dataList != null && dataList.size() != 0) {
                                            smartCourseWord.setVisibility(View.VISIBLE);
                                            tvCourseWordNoDate.setVisibility(View.GONE);
                                            // loadType is 2 here only if a load more started
                                            // before this first answer arrived. In that case the
                                            // items go to the adapter's loadMore.
                                            if (loadType == 3) {
                                                jtkdLeaveWordAdapter = new JTKDLeaveWordAdapter(getActivity(), dataList);
                                                recyclerCourseWord.setAdapter(jtkdLeaveWordAdapter);
                                            } else {
                                                jtkdLeaveWordAdapter.loadMore(dataList);
                                            }
                                        } else {
                                            // An empty first page shows the no-data text in place
                                            // of the list.
                                            if (loadType == 3) {
                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                smartCourseWord.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // A missing data object shows the no-data text, the same
                                        // as an empty list.
                                        if (loadType == 3) {
                                            tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                            smartCourseWord.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                    smartCourseWord.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                });
            }
        }

    }


}
