/*
 * Shows the details of one course named by the "courseId" intent extra. A direct OkHttp GET fills
 * the header (name, cover, remaining time, lesson count and learner count). The presenter fills
 * the finish percentage and the paged, sortable lesson list. The fields loadType, page and
 * sortType are shared by the click and refresh listeners and the presenter callbacks: loadType 3
 * means rebuild the list from page 1, and 2 means append the next page. Sort taps and
 * pull-to-refresh reset to page 1, load-more advances the page, and the error callback steps it
 * back. The progress dialog is shown before requests and dismissed in each callback.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OptimizationCourseListAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCBean;
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCDataBean;
import com.fz.healtharrive.bean.optimizationbean.CourseYXKCDYKCBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationCourseDetailsBean;
import com.fz.healtharrive.bean.optimizationbean.OptimizationCourseDetailsDataBean;
import com.fz.healtharrive.mvp.contract.OptimizationCourseDetailsContract;
import com.fz.healtharrive.mvp.presenter.OptimizationCourseDetailsPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleYellowView;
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

public class OptimizationDetailsActivity extends BaseActivity<OptimizationCourseDetailsPresenter> implements OptimizationCourseDetailsContract.View {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * initialised this class; the OkHttp callback uses it to get back onto that thread before
     * touching views.
     */
    private static Handler handler = new Handler();
    private LinearLayout linearOptimizationDetails;
    private MyTitleYellowView myTitleBlackOptimizationDetails;
    private TextView tvProgressOptimizationDetails;
    private ProgressBar progressOptimizationDetails;
    private RadiusImageView imgCoursePhotoOptimizationDetails;
    private TextView tvCourseNameOptimizationDetails;
    private TextView tvTimeOptimizationDetails;
    private TextView tvCourseCountOptimizationDetails;
    private TextView tvCourseJoinOptimizationDetails;
    private LinearLayout linearOptimizationTimeAndNum;
    private TextView tvOptimizationTimeSort;
    private TextView tvOptimizationNumSort;
    private TextView tvOptimizationCourseDirectoryNoDate;
    private SmartRefreshLayout smartOptimizationDetails;
    private RecyclerView recyclerOptimizationDetails;

    @Override
    public int initLayout() {
        return R.layout.activity_optimization_details;
    }

    @Override
    public void initView() {
        linearOptimizationDetails = (LinearLayout) findViewById(R.id.linearOptimizationDetails);
        myTitleBlackOptimizationDetails = (MyTitleYellowView) findViewById(R.id.myTitleBlackOptimizationDetails);
        tvProgressOptimizationDetails = (TextView) findViewById(R.id.tvProgressOptimizationDetails);
        progressOptimizationDetails = (ProgressBar) findViewById(R.id.progressOptimizationDetails);
        imgCoursePhotoOptimizationDetails = (RadiusImageView) findViewById(R.id.imgCoursePhotoOptimizationDetails);
        tvCourseNameOptimizationDetails = (TextView) findViewById(R.id.tvCourseNameOptimizationDetails);
        tvTimeOptimizationDetails = (TextView) findViewById(R.id.tvTimeOptimizationDetails);
        tvCourseCountOptimizationDetails = (TextView) findViewById(R.id.tvCourseCountOptimizationDetails);
        tvCourseJoinOptimizationDetails = (TextView) findViewById(R.id.tvCourseJoinOptimizationDetails);
        linearOptimizationTimeAndNum = (LinearLayout) findViewById(R.id.linearOptimizationTimeAndNum);
        tvOptimizationTimeSort = (TextView) findViewById(R.id.tvOptimizationTimeSort);
        tvOptimizationNumSort = (TextView) findViewById(R.id.tvOptimizationNumSort);
        tvOptimizationCourseDirectoryNoDate = (TextView) findViewById(R.id.tvOptimizationCourseDirectoryNoDate);
        smartOptimizationDetails = (SmartRefreshLayout) findViewById(R.id.smartOptimizationDetails);
        recyclerOptimizationDetails = (RecyclerView) findViewById(R.id.recyclerOptimizationDetails);

        // The finish percentage is drawn as secondary progress, so it starts empty until
        // onCourseYXKCDYKCSuccess sets it.
        progressOptimizationDetails.setSecondaryProgress(0);
        // The list scrolls vertically with the overscroll glow disabled.
        recyclerOptimizationDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerOptimizationDetails.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        tvOptimizationTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped sort label turns highlight colour and the other turns grey, so only
                // one label looks active at a time.
                tvOptimizationTimeSort.setTextColor(Color.parseColor("#F1A501"));
                tvOptimizationNumSort.setTextColor(Color.parseColor("#666666"));
                // Reuses the existing dialog if there is one, and creates one through
                // MyDialog.showDialog otherwise.
                if (myDialog != null) {
                    myDialog.show();
                } else {
                    myDialog = MyDialog.showDialog(OptimizationDetailsActivity.this);
                    myDialog.show();
                }
                // A new sort restarts at page 1 with loadType 3, so the success callback builds a
                // new adapter instead of appending to the old order. sortType is stored so that
                // later refresh and load-more calls keep the same order.
                loadType = 3;
                page = 1;
                sortType = 0;
                presenter.getCourseYXKCDYKC(courseId,0,page,per_page);
            }
        });
        tvOptimizationNumSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvOptimizationNumSort.setTextColor(Color.parseColor("#F1A501"));
                tvOptimizationTimeSort.setTextColor(Color.parseColor("#666666"));
                if (myDialog != null) {
                    myDialog.show();
                } else {
                    myDialog = MyDialog.showDialog(OptimizationDetailsActivity.this);
                    myDialog.show();
                }
                // Same reset as the time sort, but with sort value 1.
                loadType = 3;
                page = 1;
                sortType = 1;
                presenter.getCourseYXKCDYKC(courseId,1,page,per_page);
            }
        });
        smartOptimizationDetails.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; if the request fails, onCourseYXKCDYKCError
                // undoes the increment.
                loadType = 2;
                page++;
                presenter.getCourseYXKCDYKC(courseId,sortType,page,per_page);
                // The footer is closed right away, not when the response arrives.
                smartOptimizationDetails.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 in the current sortType and replaces the list.
                loadType = 3;
                page = 1;
                presenter.getCourseYXKCDYKC(courseId,sortType,page,per_page);
                smartOptimizationDetails.finishRefresh();
            }
        });
    }

    private OptimizationCourseListAdapter optimizationCourseListAdapter;
    private MyDialog myDialog;
    /**
     * 3 = replace the list, 2 = append to it; read by both result callbacks.
     */
    private int loadType = 3;
    /**
     * Page number counted from 1; per_page items are requested per page.
     */
    private int page = 1;
    private int per_page = 20;
    /**
     * Starts at 1, the value the count sort sends, so refresh and load-more before any sort tap
     * use that order.
     */
    private int sortType = 1;
    private String courseId;

    @Override
    public void initData() {
        myDialog = MyDialog.showDialog(this);
        myDialog.show();

        // When there are no extras, the header request is skipped and the dialog is closed, but
        // the list request below still runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            courseId = bundle.getString("courseId");
            String url = "https://sys.coursehost.example/api/course/yxkc/detail/" + courseId;

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's background thread, and only the resulting
                    // string is handed to the handler.
                    final String json = response.body().string();
                    Log.d("ddd", "onResponse: "+json);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            OptimizationCourseDetailsBean optimizationCourseDetailsBean;
                            // Malformed JSON ends the update silently; the dialog has already been
                            // dismissed just above.
                            try {
                                optimizationCourseDetailsBean = new Gson().fromJson(json, OptimizationCourseDetailsBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            // The header is filled only when the response code is 200 and data is
                            // present.
                            if (optimizationCourseDetailsBean != null && optimizationCourseDetailsBean.getCode() == 200){
                                OptimizationCourseDetailsDataBean data = optimizationCourseDetailsBean.getData();
                                if (data != null){
                                    String name = data.getName();
                                    tvCourseNameOptimizationDetails.setText(name);
                                    String cover_url = data.getCover_url();
                                    if (cover_url != null) {
                                        ImageUtil.getInstance().loadImageView(OptimizationDetailsActivity.this, cover_url, imgCoursePhotoOptimizationDetails);
                                    }
                                    // A "courseDayCount" extra that is present and non-empty wins
                                    // and is shown in days (for example "12" gives 还剩12天).
                                    // Otherwise the server's validity is shown in months (for
                                    // example 6 gives 还剩6月).
                                    String courseDayCount = bundle.getString("courseDayCount");
                                    if (courseDayCount != null && !"".equals(courseDayCount)) {
                                        tvTimeOptimizationDetails.setText("还剩" + courseDayCount + "天");
                                    } else {
                                        Integer validity = data.getValidity();
                                        tvTimeOptimizationDetails.setText("还剩" + validity + "月");
                                    }

                                    int course_num = data.getCourse_num();
                                    tvCourseCountOptimizationDetails.setText("共"+course_num+"节");
                                    int study_num_total = data.getStudy_num_total();
                                    tvCourseJoinOptimizationDetails.setText(study_num_total+"人加入学习");
                                }
                            }
                        }
                    });
                }
            });

        }else{
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }

        // The list request runs alongside the header request. Both callbacks dismiss the same
        // dialog, so it closes when the first one finishes.
        loadType = 3;
        // The first load always uses sort value 1, which matches the default sortType.
        presenter.getCourseYXKCDYKC(courseId,1,page,per_page);
    }

    @Override
    public OptimizationCourseDetailsPresenter initPresenter() {
        return new OptimizationCourseDetailsPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCourseYXKCDYKCSuccess(CommonData commonData) {
        // Any code other than 200, or a missing body, falls to the empty-state view whatever the
        // loadType.
        if (commonData.getCode() == 200){
            CourseYXKCDYKCBean courseYXKCDYKCBean = commonData.getObject(CourseYXKCDYKCBean.class);
            if (courseYXKCDYKCBean != null){
                // finish_percent is written both as text and as secondary progress; for example 45
                // shows "45%".
                int finish_percent = courseYXKCDYKCBean.getYxkc().getFinish_percent();
                tvProgressOptimizationDetails.setText(finish_percent+"%");
                progressOptimizationDetails.setSecondaryProgress(finish_percent);

                CourseDYKCBean dykc = courseYXKCDYKCBean.getDykc();
                if (dykc != null){
                    List<CourseDYKCDataBean> data = dykc.getData();
                    if (data != null && data.size() != 0) {
                        smartOptimizationDetails.setVisibility(View.VISIBLE);
                        tvOptimizationCourseDirectoryNoDate.setVisibility(View.GONE);
                        // The adapter is rebuilt on a reload, or when no adapter exists yet;
                        // otherwise the new page is appended through loadMore.
                        if (loadType == 3 || optimizationCourseListAdapter == null) {
                            optimizationCourseListAdapter = new OptimizationCourseListAdapter(this, data,courseId);
                            recyclerOptimizationDetails.setAdapter(optimizationCourseListAdapter);
                        } else {
                            optimizationCourseListAdapter.loadMore(data);
                        }
                    }else {
                        // An empty page during load-more leaves the rows already shown in place.
                        // For example, if page 3 comes back empty, pages 1–2 stay visible. Only an
                        // empty first page switches to the empty-state text.
                        if (loadType == 3){
                            smartOptimizationDetails.setVisibility(View.GONE);
                            tvOptimizationCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    // A missing dykc section hides the list even during load-more.
                    smartOptimizationDetails.setVisibility(View.GONE);
                    tvOptimizationCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                }
            }else {
                smartOptimizationDetails.setVisibility(View.GONE);
                tvOptimizationCourseDirectoryNoDate.setVisibility(View.VISIBLE);
            }
        }else{
            smartOptimizationDetails.setVisibility(View.GONE);
            tvOptimizationCourseDirectoryNoDate.setVisibility(View.VISIBLE);
        }

        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void onCourseYXKCDYKCError(String msg) {
        // Only a failed load-more rolls the page back. For example, page 3 fails, page returns to
        // 2, and the next load-more asks for page 3 again.
        if (loadType == 2) {
            page--;
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
