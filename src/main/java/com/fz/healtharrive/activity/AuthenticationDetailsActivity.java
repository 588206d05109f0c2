/*
 * Shows the header and certification list of one course, identified by a course id passed in the
 * intent extras. initData opens a loading dialog and sends two independent OkHttp requests. One
 * fetches the course details (name, cover, progress, remaining time, lesson and learner counts),
 * and the other, sent only when the id is not empty, fetches the certification list. Each response
 * body is read on OkHttp's worker thread, and the parsing and view updates are posted through the
 * shared static handler, with every callback path dismissing the dialog. The two sort labels only
 * switch their highlight colours.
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
import com.fz.healtharrive.adapter.recyclerview.AuthenticationCourseAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.courseopendetails.CourseDataCourseBean;
import com.fz.healtharrive.bean.courseopendetails.CourseOpenDetailsBean;
import com.fz.healtharrive.bean.courseopendetails.CourseOpenDetailsDataBean;
import com.fz.healtharrive.bean.courserz.CourseRZBean;
import com.fz.healtharrive.bean.courserz.CourseRZDataBean;
import com.fz.healtharrive.bean.courserz.CourseRZNewDataBean;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.util.radiusimage.RadiusImageView;
import com.fz.healtharrive.weight.MyDialog;
import com.fz.healtharrive.weight.MyTitleYellowView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

//认证课程详情的布局
public class AuthenticationDetailsActivity extends BaseActivity {
    /**
     * Static, so one handler serves every instance of this screen; posted runnables run on the
     * thread whose Looper it was bound to when the class was initialised.
     */
    private static Handler handler = new Handler();
    private LinearLayout linearAuthenticationDetails;
    private MyTitleYellowView myTitleBlackAuthenticationDetails;
    private RadiusImageView imgCoursePhotoAuthenticationDetails;
    private TextView tvCourseNameAuthenticationDetails;
    private TextView tvTimeAuthenticationDetails;
    private TextView tvCourseCountAuthenticationDetails;
    private TextView tvCourseJoinAuthenticationDetails;
    private ProgressBar progressAuthenticationDetails;
    private TextView tvProgressAuthenticationDetails;
    private LinearLayout linearAuthenticationTimeAndNum;
    private TextView tvAuthenticationNumSort;
    private TextView tvAuthenticationTimeSort;
    private TextView tvAuthenticationCourseDirectoryNoDate;
    private SmartRefreshLayout smartAuthenticationDetails;
    private RecyclerView recyclerAuthenticationDetails;

    @Override
    public int initLayout() {
        //导入布局
        return R.layout.activity_authentication_details;
    }

    @Override
    public void initView() {
        linearAuthenticationDetails = (LinearLayout) findViewById(R.id.linearAuthenticationDetails);
        myTitleBlackAuthenticationDetails = (MyTitleYellowView) findViewById(R.id.myTitleBlackAuthenticationDetails);
        imgCoursePhotoAuthenticationDetails = (RadiusImageView) findViewById(R.id.imgCoursePhotoAuthenticationDetails);
        tvCourseNameAuthenticationDetails = (TextView) findViewById(R.id.tvCourseNameAuthenticationDetails);
        tvTimeAuthenticationDetails = (TextView) findViewById(R.id.tvTimeAuthenticationDetails);
        tvCourseCountAuthenticationDetails = (TextView) findViewById(R.id.tvCourseCountAuthenticationDetails);
        tvCourseJoinAuthenticationDetails = (TextView) findViewById(R.id.tvCourseJoinAuthenticationDetails);
        progressAuthenticationDetails = (ProgressBar) findViewById(R.id.progressAuthenticationDetails);
        tvProgressAuthenticationDetails = (TextView) findViewById(R.id.tvProgressAuthenticationDetails);
        linearAuthenticationTimeAndNum = (LinearLayout) findViewById(R.id.linearAuthenticationTimeAndNum);
        tvAuthenticationNumSort = (TextView) findViewById(R.id.tvAuthenticationNumSort);
        tvAuthenticationTimeSort = (TextView) findViewById(R.id.tvAuthenticationTimeSort);
        tvAuthenticationCourseDirectoryNoDate = (TextView) findViewById(R.id.tvAuthenticationCourseDirectoryNoDate);
        smartAuthenticationDetails = (SmartRefreshLayout) findViewById(R.id.smartAuthenticationDetails);
        recyclerAuthenticationDetails = (RecyclerView) findViewById(R.id.recyclerAuthenticationDetails);
        // Makes the screen read 0% until the detail response sets the real value.
        progressAuthenticationDetails.setSecondaryProgress(0);
        tvProgressAuthenticationDetails.setText("0%");
        recyclerAuthenticationDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAuthenticationDetails.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //时间排序功能
        tvAuthenticationTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped label and greys the other; the two handlers mirror each
                // other, so after any click exactly one label is highlighted.
                tvAuthenticationTimeSort.setTextColor(Color.parseColor("#F1A501"));
                tvAuthenticationNumSort.setTextColor(Color.parseColor("#666666"));
            }
        });

        //序号排序功能
        tvAuthenticationNumSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAuthenticationNumSort.setTextColor(Color.parseColor("#F1A501"));
                tvAuthenticationTimeSort.setTextColor(Color.parseColor("#666666"));
            }
        });

    }

    @Override
    public void initData() {
        //请求网络加载对话框
        MyDialog myDialog = MyDialog.showDialog(this);
        // Shown before either request is sent; every success and failure path below dismisses it,
        // so the first request to finish closes it.
        myDialog.show();

        //获取提交的课程id
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Used as the last path segment of both request URLs and captured by the callbacks
            // below.
            String courseId = bundle.getString("courseId");

            String detailUrl = "https://sys.example/api/course/open/detail/" + courseId;
            Request detailRequest = new Request.Builder().url(detailUrl).get().build();
            // enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
            // thread, not on the UI thread.
            NetUtil.getInstance().getHttpClient().newCall(detailRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // When the detail request fails, only the dialog is closed; the header keeps
                    // its initial values, such as 0%.
                    if (myDialog != null) {  //关闭加载网络加载对话框
                        myDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string here, on the worker thread, because reading
                    // it performs network I/O and can be done only once; the posted runnable then
                    // uses that string.
                    String body = response.body().string();
                    Log.d("ddd", "onResponse: " + body);
                    //主线程更新数据
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (myDialog != null) {  //关闭加载网络加载对话框
                                myDialog.dismiss();
                            }
                            Gson gson = new Gson();
                            CourseOpenDetailsBean courseOpenDetailsBean;
                            // Malformed JSON becomes a null bean, so the code check below skips
                            // every update instead of throwing on the UI thread.
                            try {
                                courseOpenDetailsBean = gson.fromJson(body, CourseOpenDetailsBean.class);
                            } catch (JsonParseException e) {
                                courseOpenDetailsBean = null;
                            }
                            if (courseOpenDetailsBean != null && courseOpenDetailsBean.getCode() == 200) {
                                CourseOpenDetailsDataBean data = courseOpenDetailsBean.getData();
                                if (data != null) {
                                    CourseDataCourseBean courseDataCourseBean = data.getCourse();
                                    String name = courseDataCourseBean.getName();
                                    tvCourseNameAuthenticationDetails.setText(name);

                                    // The plan value is rounded to the nearest whole percent: 42.6
                                    // becomes 43 and the label reads 43%. This value drives the
                                    // secondary progress track.
                                    float plan = data.getPlan().floatValue();
                                    int progress = Math.round(plan);
                                    progressAuthenticationDetails.setSecondaryProgress(progress);
                                    tvProgressAuthenticationDetails.setText(progress + "%");

                                    String cover_url = courseDataCourseBean.getCover_url();
                                    // A null cover URL leaves the image view as it is in the
                                    // layout.
                                    if (cover_url != null) {
                                        ImageUtil.getInstance().loadImageView(AuthenticationDetailsActivity.this, cover_url, imgCoursePhotoAuthenticationDetails);
                                    }

                                    //显示还剩多少时间
                                    String courseDayCount = bundle.getString("courseDayCount");
                                    if (courseDayCount == null || "".equals(courseDayCount)) {
                                        Integer validity = courseDataCourseBean.getValidity();
                                        tvTimeAuthenticationDetails.setText("还剩" + validity + "月");
                                    } else {
                                        tvTimeAuthenticationDetails.setText("还剩" + courseDayCount + "天");
                                    }

                                    int course_num = courseDataCourseBean.getCourse_num();
                                    tvCourseCountAuthenticationDetails.setText("共" + course_num + "节");

                                    int view_num = courseDataCourseBean.getView_num();
                                    tvCourseJoinAuthenticationDetails.setText(view_num + "人加入学习");

                                }
                            }
                        }
                    });
                }
            });

            // The certification list is requested only for a non-empty id; otherwise only the
            // detail request runs, and it alone dismisses the dialog.
            if (courseId != null && !"".equals(courseId)) {
                String courseRZUrl = "https://sys.example/api/rz/total/list/" + courseId;
                Request request = new Request.Builder().url(courseRZUrl).get().build();
                NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (myDialog != null) {  //关闭加载网络加载对话框
                            myDialog.dismiss();
                        }
                        //主线程更新界面
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                smartAuthenticationDetails.setVisibility(View.GONE);  //不显示认证课程详情的列表
                                tvAuthenticationCourseDirectoryNoDate.setVisibility(View.VISIBLE);  //显示没有课程的文本
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        Log.d("ddd", "onResponse: " + body);
                        //主线程更新数据
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myDialog != null) {  //关闭加载网络加载对话框
                                    myDialog.dismiss();
                                }
                                Gson gson = new Gson();
                                CourseRZBean courseRZBean;
                                try {
                                    // As with the detail response, a parse error becomes null and
                                    // falls into the empty-state branch.
                                    courseRZBean = gson.fromJson(body, CourseRZBean.class);
                                } catch (JsonParseException e) {
                                    courseRZBean = null;
                                }
                                // Every branch below gives the list and the empty text opposite
                                // visibilities. The list is shown only when the code is 200 and
                                // rzList holds at least one entry; any other case shows the
                                // no-course text.
                                if (courseRZBean != null && courseRZBean.getCode() == 200) {
                                    CourseRZNewDataBean data = courseRZBean.getData();
                                    if (data != null && !"".equals(data)) {
                                        List<CourseRZDataBean> courseRZDataBeans = data.getRzList();
                                        if (courseRZDataBeans != null && courseRZDataBeans.size() != 0) {
                                            smartAuthenticationDetails.setVisibility(View.VISIBLE);  //显示认证课程详情的列表
                                            tvAuthenticationCourseDirectoryNoDate.setVisibility(View.GONE);  //不显示没有课程的文本
                                            // A new adapter is built for each response, so the
                                            // list is replaced rather than extended.
                                            AuthenticationCourseAdapter authenticationCourseAdapter = new AuthenticationCourseAdapter(AuthenticationDetailsActivity.this,courseRZDataBeans);
                                            recyclerAuthenticationDetails.setAdapter(authenticationCourseAdapter);
                                        } else {
                                            smartAuthenticationDetails.setVisibility(View.GONE);  //不显示认证课程详情的列表
                                            tvAuthenticationCourseDirectoryNoDate.setVisibility(View.VISIBLE);  //显示没有课程的文本
                                        }
                                    } else {
                                        smartAuthenticationDetails.setVisibility(View.GONE);  //不显示认证课程详情的列表
                                        tvAuthenticationCourseDirectoryNoDate.setVisibility(View.VISIBLE);  //显示没有课程的文本
                                    }
                                } else {
                                    smartAuthenticationDetails.setVisibility(View.GONE);  //不显示认证课程详情的列表
                                    tvAuthenticationCourseDirectoryNoDate.setVisibility(View.VISIBLE);  //显示没有课程的文本
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Reached when the intent carries no extras at all, so no request exists that could
            // close the dialog later.
            if (myDialog != null) {  //关闭加载网络加载对话框
                myDialog.dismiss();
            }
        }

    }

    /**
     * No presenter is needed because both requests are made directly with OkHttp in initData.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
