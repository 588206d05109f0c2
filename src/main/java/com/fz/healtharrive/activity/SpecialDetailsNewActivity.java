/*
 * Shows one course's header and its lesson directory for the courseId and courseDayCount carried
 * in the launching intent's extras. initData relies on the views found in initView, then fires two
 * independent OkHttp GET requests. The detail response fills the name, cover, remaining-days and
 * learner-count views, and the directory response either feeds SpecialCourseDirectoryAdapter or
 * shows the no-data text. Each body is read on OkHttp's callback thread and parsed with Gson
 * inside a runnable posted to the static handler, so view changes happen on that handler's thread.
 * The two responses touch separate views, so their arrival order does not matter.
 */
package com.fz.healtharrive.activity;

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
import com.fz.healtharrive.adapter.recyclerview.SpecialCourseDirectoryAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationCourseDetailsBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationCourseDetailsDataBean;
import com.fz.healtharrive.bean.courselist.CourseDirectoryData;
import com.fz.healtharrive.bean.courselist.CourseDirectoryDataBean;
import com.fz.healtharrive.bean.courselist.CourseDirectoryListBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;
import com.fz.healtharrive.weight.MyTitleBlackView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 专科详情页面
 */
public class SpecialDetailsNewActivity extends BaseActivity {

    private LinearLayout linearSpecialDetailsNew;
    private MyTitleBlackView myTitleBlackSpecialDetailsNew;
    private RadiusImageView imgCoursePhotoSpecialDetailsNew;
    private TextView tvCourseNameSpecialDetailsNew, tvTimeSpecialDetailsNew;
    private TextView tvCourseCountSpecialDetailsNew, tvCourseJoinSpecialDetailsNew;
    private ProgressBar progressSpecialDetailsNew;
    private TextView tvProgressSpecialDetailsNew;
    private LinearLayout linearTimeAndNumSpecialDetailsNew;
    private TextView tvNumSortSpecialDetailsNew, tvTimeSortSpecialDetailsNew;
    private TextView tvNoDateSpecialDetailsNew;
    private SmartRefreshLayout smartSpecialDetailsNew;
    private RecyclerView recyclerSpecialDetailsNew;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first initializes this class. Being static, one instance is shared by every instance of the
     * activity, and both response callbacks post their view updates through it.
     */
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_special_details_new;
    }

    @Override
    public void initView() {
        linearSpecialDetailsNew = findViewById(R.id.linearSpecialDetailsNew);
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and then the top padding stays 0 and the layout starts at the very
        // top.
        int statuBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight=0;
        if (statuBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statuBarHeightId);
        }
        //这个时候它就自动适配了所有的手机
        linearSpecialDetailsNew.setPadding(0,statusBarHeight,0,0);
        myTitleBlackSpecialDetailsNew = findViewById(R.id.myTitleBlackSpecialDetailsNew);
        imgCoursePhotoSpecialDetailsNew = findViewById(R.id.imgCoursePhotoSpecialDetailsNew);
        tvCourseNameSpecialDetailsNew = findViewById(R.id.tvCourseNameSpecialDetailsNew);
        tvTimeSpecialDetailsNew = findViewById(R.id.tvTimeSpecialDetailsNew);
        tvCourseCountSpecialDetailsNew = findViewById(R.id.tvCourseCountSpecialDetailsNew);
        tvCourseJoinSpecialDetailsNew = findViewById(R.id.tvCourseJoinSpecialDetailsNew);
        progressSpecialDetailsNew = findViewById(R.id.progressSpecialDetailsNew);
        tvProgressSpecialDetailsNew = findViewById(R.id.tvProgressSpecialDetailsNew);
        linearTimeAndNumSpecialDetailsNew = findViewById(R.id.linearTimeAndNumSpecialDetailsNew);
        tvNumSortSpecialDetailsNew = findViewById(R.id.tvNumSortSpecialDetailsNew);
        tvTimeSortSpecialDetailsNew = findViewById(R.id.tvTimeSortSpecialDetailsNew);
        tvNoDateSpecialDetailsNew = findViewById(R.id.tvNoDateSpecialDetailsNew);
        smartSpecialDetailsNew = findViewById(R.id.smartSpecialDetailsNew);
        recyclerSpecialDetailsNew = findViewById(R.id.recyclerSpecialDetailsNew);
        // Turns off the overscroll glow at the list edges.
        recyclerSpecialDetailsNew.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // A RecyclerView shows no rows without a layout manager, so this vertical one must be in
        // place before the directory response sets the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerSpecialDetailsNew.setLayoutManager(layoutManager);
    }

    /**
     * No listeners are attached, so the sort labels and the refresh layout do nothing when touched
     * on this screen.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // When the activity was started without extras, no request is made and every view keeps
        // its layout contents.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String courseId = bundle.getString("courseId");
            // Kept as text and inserted verbatim into the remaining-days label, so an extra of "7"
            // shows 还剩7天. The detail callback below captures it.
            String courseDayCount = bundle.getString("courseDayCount");
            //课程的datil请求
            String url = "https://sys.courses.example/api/course/detail/" + courseId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            // enqueue returns at once and runs the call on OkHttp's dispatcher threads, so the
            // directory request below starts without waiting for this one.
            NetUtil.getInstance().getHttpClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        // Nothing is done on a network failure, so the header views keep whatever
                        // the layout gave them.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body can be read only once and reading it is blocking I/O, so it
                            // is consumed here on the callback thread and only the resulting
                            // string goes to the handler.
                            String body = response.body().string();
                            Log.d("ddd", "onResponse: " + body);
                            // Views may be changed only on the thread that owns them, hence the
                            // hop to the handler before parsing and binding.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    AuthenticationCourseDetailsBean courseDetailsBean = gson.fromJson(body, AuthenticationCourseDetailsBean.class);
                                    // Gson returns null for an empty body, and then nothing is
                                    // shown.
                                    if (courseDetailsBean == null) {
                                        return;
                                    }
                                    // Only a code of 200 fills the header; any other code, or a
                                    // missing data object, leaves the views untouched.
                                    int code = courseDetailsBean.getCode();
                                    //请求是否成功
                                    if (code == 200) {
                                        //数据总的bean
                                        AuthenticationCourseDetailsDataBean dataBean = courseDetailsBean.getData();
                                        if (dataBean != null){
                                            String name = dataBean.getName();
                                            tvCourseNameSpecialDetailsNew.setText(name);
                                            String cover_url = dataBean.getCover_url();
                                            // A null cover URL skips the image load, so the image
                                            // view keeps its layout placeholder.
                                            if (cover_url != null){
                                                ImageUtil.getInstance().loadImageView(SpecialDetailsNewActivity.this,cover_url,imgCoursePhotoSpecialDetailsNew);
                                            }
                                            tvTimeSpecialDetailsNew.setText("还剩"+courseDayCount+"天");
                                            // The count is concatenated as a number, so 35
                                            // produces 35人加入学习.
                                            int study_num_total = dataBean.getStudy_num_total();
                                            tvCourseJoinSpecialDetailsNew.setText(study_num_total+"人加入学习");
                                        }
                                    }

                                }
                            });
                        }
                    });
            //课程列表接口
            String url2 = "https://sys.courses.example/api/course/open/detail/" + courseId + "?page=1&per_page=100";
            // Asks for page 1 with 100 entries per page. No later page is requested anywhere in
            // this class, so only that first page can be listed.
            Request request2 = new Request.Builder()
                    .url(url2)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient()
                    .newCall(request2)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On failure only a log line is written; the list and no-data views
                            // keep their layout visibility.
                            Log.d("===", "onFailure: " + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String body = response.body().string();
                            Log.d("ddd", "onResponse: " + body);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    // Three levels are checked in turn: the parsed bean, its data
                                    // object, then the inner list. A null at any level, or an
                                    // empty list, ends in a branch that shows the no-data text and
                                    // hides the refresh layout.
                                    CourseDirectoryListBean directoryListBean = gson.fromJson(body, CourseDirectoryListBean.class);
                                    if (directoryListBean != null) {
                                        CourseDirectoryDataBean data = directoryListBean.getData();
                                        if (data != null) {
                                            //课程数据列表
                                            List<CourseDirectoryData> dataList = data.getData();
                                            if (dataList != null && dataList.size() != 0) {
                                                //隐藏无数据页面，显示有数据页面
                                                tvNoDateSpecialDetailsNew.setVisibility(View.GONE);
                                                // Each branch sets both visibilities, so exactly one
                                                // of the list container and the no-data text ends up
                                                // shown.
                                                smartSpecialDetailsNew.setVisibility(View.VISIBLE);
                                                // A new adapter is built for every successful
                                                // response and replaces any earlier one; courseId is
                                                // handed on to it along with the entries.
                                                SpecialCourseDirectoryAdapter mAdapter = new SpecialCourseDirectoryAdapter(SpecialDetailsNewActivity.this, dataList,courseId);
                                                recyclerSpecialDetailsNew.setAdapter(mAdapter);
                                            } else {
                                                //设置无数据页面
                                                tvNoDateSpecialDetailsNew.setVisibility(View.VISIBLE);
                                                smartSpecialDetailsNew.setVisibility(View.GONE);
                                            }

                                        } else {
                                            //设置无数据页面
                                            tvNoDateSpecialDetailsNew.setVisibility(View.VISIBLE);
                                            smartSpecialDetailsNew.setVisibility(View.GONE);
                                        }
                                    } else {
                                        //设置无数据页面
                                        tvNoDateSpecialDetailsNew.setVisibility(View.VISIBLE);
                                        smartSpecialDetailsNew.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * No presenter is used; this screen makes its own network calls above.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
