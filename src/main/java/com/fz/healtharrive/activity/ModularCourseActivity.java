package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.DyCourseListAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDataBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDetailsDataBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseListBean;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryBean;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryDataBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单元课程页面
 * One lesson unit of a course package: its video or audio in the player, its text below, and the
 * package's open units in a list. Started from the course directories, the study list and the
 * search lists with courseId (the package), courseUnitId (the unit), courseType (the unit name)
 * and courseTypeInt (1 text, 2 audio, 3 video).
 */
public class ModularCourseActivity extends BaseActivity {

    private LinearLayout linearModularCourse;
    private MyTitleView myTitleModularCourse;
    private StandardGSYVideoPlayer standardGSYModularCourse;
    private TextView tvNameModularCourse;
    private TextView tvCountModularCourse;
    private RichEditor richEditorModularCourse;
    private TextView tvNoDataModularCourse;
    private RecyclerView recyclerModularCourse;

    private String courseId;
    /**
     * The unit on screen. It is also the row DyCourseListAdapter draws as the one being studied.
     */
    private String courseUnitId;
    /**
     * 1 text, 2 audio, 3 video: which url of the unit is played. A missing extra reads as 0 and
     * plays nothing, like 1.
     */
    private int courseTypeInt;
    /**
     * The package's open units, kept so the adapter can be rebuilt around another current unit.
     */
    private List<AuthenticationDYCourseDataBean> courseList = new ArrayList<>();
    private static Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_modular_course;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearModularCourse = findViewById(R.id.linearModularCourse);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearModularCourse.setPadding(0, statusBarHeight, 0, 0);
        myTitleModularCourse = findViewById(R.id.myTitleModularCourse);
        standardGSYModularCourse = findViewById(R.id.standardGSYModularCourse);
        tvNameModularCourse = findViewById(R.id.tvNameModularCourse);
        tvCountModularCourse = findViewById(R.id.tvCountModularCourse);
        richEditorModularCourse = findViewById(R.id.richEditorModularCourse);
        tvNoDataModularCourse = findViewById(R.id.tvNoDataModularCourse);
        recyclerModularCourse = findViewById(R.id.recyclerModularCourse);

        // Input is disabled so the editor only displays the unit's HTML.
        richEditorModularCourse.setInputEnabled(false);
        recyclerModularCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerModularCourse.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        //设置全屏按键功能
        standardGSYModularCourse.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standardGSYModularCourse.startWindowFullscreen(ModularCourseActivity.this, false, true);
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getString("courseId");
            courseUnitId = bundle.getString("courseUnitId");
            courseTypeInt = bundle.getInt("courseTypeInt");
            // courseType carries the unit name, not a type.
            myTitleModularCourse.SetTxt(bundle.getString("courseType"));
            getUnitDetails();
            getCourseList();
        }
    }

    /**
     * Loads the unit in courseUnitId and shows it: name, view count, text, and the video or audio
     * that courseTypeInt picks.
     */
    private void getUnitDetails() {
        String url = "https://sys.example/api/course/open/dykc/detail/" + courseUnitId;
        final String requestedUnitId = courseUnitId;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("MotionScene", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread. Parsing and view work are posted.
                if (!response.isSuccessful()) {
                    Log.d("MotionScene", "onResponse: " + response.code());
                    response.close();
                    return;
                }
                String json = response.body().string();
                Log.d("ddd", "onResponse: " + json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(requestedUnitId, courseUnitId)) {
                            return;
                        }
                        AuthenticationDYCourseDetailsBean detailsBean = null;
                        try {
                            detailsBean = new Gson().fromJson(json, AuthenticationDYCourseDetailsBean.class);
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                        if (detailsBean != null && detailsBean.getCode() == 200) {
                            AuthenticationDYCourseDetailsDataBean data = detailsBean.getData();
                            if (data != null) {
                                String name = data.getName();
                                tvNameModularCourse.setText(name);
                                tvCountModularCourse.setText("" + data.getView_num());

                                String details = data.getDetails();
                                if (details != null && !"".equals(details)) {
                                    richEditorModularCourse.setVisibility(View.VISIBLE);
                                    tvNoDataModularCourse.setVisibility(View.GONE);
                                    // Images are shrunk to the editor width, as in the other
                                    // lesson text screens.
                                    String replace = details.replace("<img", "<img " + "style=max-width:100%;height:auto");
                                    richEditorModularCourse.setHtml(replace);
                                } else {
                                    richEditorModularCourse.setVisibility(View.GONE);
                                    tvNoDataModularCourse.setVisibility(View.VISIBLE);
                                }

                                String playUrl = null;
                                if (courseTypeInt == 3) {//视频
                                    playUrl = data.getVideo_url();
                                } else if (courseTypeInt == 2) {//音频
                                    playUrl = data.getAudio_url();
                                }
                                play(playUrl, name);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets up the player for a video or audio url, or hides it for a text unit.
     */
    private void play(String url, String name) {
        // The previous unit is stopped first, whatever the new one is.
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
        if (url != null && !"".equals(url)) {
            standardGSYModularCourse.setVisibility(View.VISIBLE);
            standardGSYModularCourse.setUpLazy(url, true, null, null, name);
            //隐藏title
            standardGSYModularCourse.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            standardGSYModularCourse.getBackButton().setVisibility(View.GONE);
            standardGSYModularCourse.setPlayTag("MotionScene");//为列表或者全屏添加tag
            standardGSYModularCourse.setAutoFullWithSize(true);
            standardGSYModularCourse.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放MediaPlayer
            standardGSYModularCourse.setShowFullAnimation(true);//全屏动画
            standardGSYModularCourse.setIsTouchWiget(false);//小屏时不触摸滑动
            standardGSYModularCourse.setLooping(false);
            standardGSYModularCourse.startPlayLogic();
        } else {
            standardGSYModularCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the package directory and lists the units it marks as open (is_see 1).
     */
    private void getCourseList() {
        String url = "https://server.example/api/course/directory/" + courseId + "?" + "page=" + 1 + "&per_page=" + 200;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("MotionScene", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.d("MotionScene", "onResponse: " + response.code());
                    response.close();
                    return;
                }
                String json = response.body().string();
                Log.d("ddd", "onResponse: " + json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same rows are read twice: as list rows for DyCourseListAdapter and
                        // as directory rows for is_see, which the list rows do not carry.
                        Gson gson = new Gson();
                        AuthenticationDYCourseListBean listBean = null;
                        CourseDirectoryBean directoryBean = null;
                        try {
                            listBean = gson.fromJson(json, AuthenticationDYCourseListBean.class);
                            directoryBean = gson.fromJson(json, CourseDirectoryBean.class);
                        } catch (JsonParseException e) {
                            Log.d("ddd", "onResponse: " + e.getMessage());
                        }
                        if (listBean != null && listBean.getCode() == 200 && listBean.getData() != null && listBean.getData().getData() != null) {
                            List<AuthenticationDYCourseDataBean> rows = listBean.getData().getData();
                            List<CourseDirectoryDataBean> directoryRows = directoryBean.getData().getData();
                            courseList = new ArrayList<>();
                            for (int i = 0; i < rows.size(); i++) {
                                if (directoryRows.get(i).getIs_see() == 1) {
                                    courseList.add(rows.get(i));
                                }
                            }
                            recyclerModularCourse.setAdapter(new DyCourseListAdapter(ModularCourseActivity.this, courseList, courseUnitId));
                        }
                    }
                });
            }
        });
    }

    /**
     * A tapped row of DyCourseListAdapter posts its unit here. MAIN_ORDERED runs this after the
     * adapter's bind has finished, so the adapter can be replaced. Not sticky, so a unit posted
     * by another screen's list is not picked up when this screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void getEventData(EventCoursePlayBean bean) {
        String secondMessage = bean.getSecondMessage();
        // The adapter posts again each time the tapped row is rebound, so the unit already on
        // screen is skipped.
        if (secondMessage != null && !secondMessage.equals(courseUnitId)) {
            courseUnitId = secondMessage;
            String video_url = bean.getThirdMessage();
            String audio_url = bean.getFourthMessage();
            if (video_url != null && !"".equals(video_url)) {
                courseTypeInt = 3;
            } else if (audio_url != null && !"".equals(audio_url)) {
                courseTypeInt = 2;
            } else {
                courseTypeInt = 1;
            }
            myTitleModularCourse.SetTxt(bean.getFiveMessage());
            // A new adapter moves the "doing" row to the new unit.
            recyclerModularCourse.setAdapter(new DyCourseListAdapter(ModularCourseActivity.this, courseList, courseUnitId));
            getUnitDetails();
        }
        // The adapter posts sticky; removing it keeps the other players from starting this unit
        // when they next open.
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
