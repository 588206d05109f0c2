/*
 * Lists the sub-lessons of the course whose ids are stored under the keys courseId and
 * courseDYCourseId, and steers playback through sticky EventBus events. initData, ReStart and a
 * code-200 EventDyCoursePlayBean each read those keys and request one page of up to 200 items, and
 * onCourseYXKCDYKCSuccess builds the adapter from it. An EventDyCourseLastNextBean with code 201
 * or 202 takes an item from the adapter, saves its id under courseDYCourseId and posts a refresh
 * event and a sticky play event built from it. Each handled event has its code set to -1 so it is
 * not acted on twice. Registration happens in initView and unregistration in onDestroy.
 */
package com.fz.healtharrive.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OptimizationDYCourseListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventRefreshJobBean;
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCBean;
import com.fz.healtharrive.bean.optimizationbean.CourseDYKCDataBean;
import com.fz.healtharrive.bean.optimizationbean.CourseYXKCDYKCBean;
import com.fz.healtharrive.mvp.contract.OptimizationCourseDetailsContract;
import com.fz.healtharrive.mvp.presenter.OptimizationCourseDetailsPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.system.TgSystem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptimizationFragment2 extends BaseFragment<OptimizationCourseDetailsPresenter> implements OptimizationCourseDetailsContract.View {

    private TextView tvOptimizationDYCourseDirectoryNoDate;
    private SmartRefreshLayout smartOptimizationDYDetails;
    private RecyclerView recyclerOptimizationDYDetails;
    private OptimizationDYCourseListAdapter optimizationDYCourseListAdapter;

    /**
     * Nothing in this class changes it from 3, so every result replaces the adapter.
     */
    private int loadType = 3;
    private int page = 1;
    /**
     * With a single page of up to 200, the whole lesson list is expected in one response.
     */
    private int per_page = 200;

    /**
     * Written by initData and getEventData; ReStart uses a local variable of the same name and
     * leaves this field as it was.
     */
    private String courseId;

    /**
     * The courseDYCourseId read when the list was last requested; it is passed to the adapter and
     * sent as the play event's first message.
     */
    private String id;

    public boolean isForeground = false;

    //APP所在状态
    private int BACKGROUND = 1;
    private int SHOW = 2;
    private int KILL = 3;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvOptimizationDYCourseDirectoryNoDate = view.findViewById(R.id.tvOptimizationDYCourseDirectoryNoDate);
        smartOptimizationDYDetails = view.findViewById(R.id.smartOptimizationDYDetails);

        recyclerOptimizationDYDetails = view.findViewById(R.id.recyclerOptimizationDYDetails);
        recyclerOptimizationDYDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerOptimizationDYDetails.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    /**
     * As a sticky subscriber it receives the last posted EventDyCoursePlayBean at registration,
     * and POSTING runs it on the posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData(EventDyCoursePlayBean eventDyCoursePlayBean) {
        int code = eventDyCoursePlayBean.getCode();
        if (code == 200) {
            SpUtil spUtil = SpUtil.getInstance();
            if (spUtil != null) {
                courseId = spUtil.getSpString("courseId");
                String courseDYCourseId = spUtil.getSpString("courseDYCourseId");
                if (courseId != null && !"".equals(courseId)) {
                    if (courseDYCourseId != null && !"".equals(courseDYCourseId)) {
                        // id is updated before the request so the adapter built from the response
                        // gets the new value.
                        id = courseDYCourseId;
                        // 根据课程id获取训练课程的递阶课程
                        presenter.getCourseYXKCDYKC(courseId, 1, page, per_page);
                    }
                }
            }
            // The stored sticky event is the same object, so a later registration still receives
            // it but skips it because the code is no longer 200.
            eventDyCoursePlayBean.setCode(-1);
            EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
            eventRefreshJobBean.setCode(200);
            // This refresh event is posted even when a stored value is empty and no request was
            // made.
            EventBus.getDefault().postSticky(eventRefreshJobBean);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventData2(EventDyCourseLastNextBean eventDyCourseLastNextBean) {
        int code = eventDyCourseLastNextBean.getCode();
        if (code == 201) {
            // Only a BACKGROUND result calls setTopApp; SHOW and KILL skip it.
            if (isBackground() == BACKGROUND) {
                TgSystem.setTopApp(getActivity());
            }
            if (optimizationDYCourseListAdapter != null) {
                // A null adapter or null item posts nothing, but the event code is still reset
                // below.
                CourseDYKCDataBean previousData = optimizationDYCourseListAdapter.getBData();
                if (previousData != null) {
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    eventCoursePlayBean.setMessage(id);
                    String courseDYCourseId = previousData.getId();
                    eventCoursePlayBean.setSecondMessage(courseDYCourseId);
                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    // The play event is posted once, below, after the media fields are filled in.
                    EventBus.getDefault().postSticky(eventRefreshJobBean);
                    // Saving the new id means the next initData, ReStart or code-200 event loads
                    // with this item as current.
                    SpUtil.getInstance().saveString("courseDYCourseId", courseDYCourseId);

                    String videoUrl = previousData.getVideo_url();
                    String audioUrl = previousData.getAudio_url();
                    // Empty or null URLs leave the third and fourth messages unset, so an item
                    // with only an audio URL sends just the fourth.
                    if (videoUrl != null && !"".equals(videoUrl)) {
                        eventCoursePlayBean.setThirdMessage(videoUrl);
                    }
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        eventCoursePlayBean.setFourthMessage(audioUrl);
                    }
                    eventCoursePlayBean.setSevenMessage(previousData.getAudio_duration());
                    eventCoursePlayBean.setFiveMessage(previousData.getName());
                    eventCoursePlayBean.setSexMessage(previousData.getCover_url());
                    // Posted once, after all fields are filled, so a subscriber never sees a
                    // half-built play event.
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }
            // Marks the event handled so its sticky copy is ignored on redelivery.
            eventDyCourseLastNextBean.setCode(-1);
        } else if (code == 202) {
            if (isBackground() == BACKGROUND) {
                TgSystem.setTopApp(getActivity());
            }
            if (optimizationDYCourseListAdapter != null) {
                CourseDYKCDataBean nextData = optimizationDYCourseListAdapter.getCData();
                if (nextData != null) {
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    eventCoursePlayBean.setMessage(id);
                    String courseDYCourseId = nextData.getId();
                    eventCoursePlayBean.setSecondMessage(courseDYCourseId);
                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    EventBus.getDefault().postSticky(eventRefreshJobBean);
                    SpUtil.getInstance().saveString("courseDYCourseId", courseDYCourseId);

                    String videoUrl = nextData.getVideo_url();
                    String audioUrl = nextData.getAudio_url();
                    if (videoUrl != null && !"".equals(videoUrl)) {
                        eventCoursePlayBean.setThirdMessage(videoUrl);
                    }
                    if (audioUrl != null && !"".equals(audioUrl)) {
                        eventCoursePlayBean.setFourthMessage(audioUrl);
                    }
                    eventCoursePlayBean.setSevenMessage(nextData.getAudio_duration());
                    eventCoursePlayBean.setFiveMessage(nextData.getName());
                    eventCoursePlayBean.setSexMessage(nextData.getCover_url());
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }
            eventDyCourseLastNextBean.setCode(-1);
        }
    }

    /**
     * Both stored values must be non-empty; otherwise no request is made and the list keeps its
     * layout state.
     */
    @Override
    public void initData() {
        SpUtil spUtil = SpUtil.getInstance();
        if (spUtil != null) {
            courseId = spUtil.getSpString("courseId");
            String courseDYCourseId = spUtil.getSpString("courseDYCourseId");
            if (courseId != null && !"".equals(courseId)) {
                if (courseDYCourseId != null && !"".equals(courseDYCourseId)) {
                    id = courseDYCourseId;
                    // 根据课程id获取训练课程的递阶课程
                    presenter.getCourseYXKCDYKC(courseId, 1, page, per_page);
                }
            }
        }
    }

    /**
     * Public hook that repeats initData's lookup and request so a host can reload the list; unlike
     * initData it does not update the courseId field.
     */
    public void ReStart() {
        SpUtil spUtil = SpUtil.getInstance();
        if (spUtil != null) {
            String courseId = spUtil.getSpString("courseId");
            String dyCourseId = spUtil.getSpString("courseDYCourseId");
            if (courseId != null && !"".equals(courseId)) {
                if (dyCourseId != null && !"".equals(dyCourseId)) {
                    id = dyCourseId;
                    // 根据课程id获取训练课程的递阶课程
                    presenter.getCourseYXKCDYKC(courseId, 1, page, per_page);
                }
            }
        }
    }

    @Override
    public OptimizationCourseDetailsPresenter initPresenter() {
        return new OptimizationCourseDetailsPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization2;
    }

    /**
     * Any missing level, a non-200 code, a null bean or a null lesson group, hides the list and
     * shows the no-data text.
     */
    @Override
    public void onCourseYXKCDYKCSuccess(CommonData commonData) {
        int commonCode = commonData.getCode();
        if (commonCode == 200) {
            CourseYXKCDYKCBean courseYXKCDYKCBean = commonData.getObject(CourseYXKCDYKCBean.class);
            if (courseYXKCDYKCBean != null) {
                CourseDYKCBean courseDYKCBean = courseYXKCDYKCBean.getDykc();
                if (courseDYKCBean != null) {
                    List<CourseDYKCDataBean> courseDYKCDataBeans = courseDYKCBean.getData();
                    if (courseDYKCDataBeans != null && courseDYKCDataBeans.size() != 0) {
                        smartOptimizationDYDetails.setVisibility(View.VISIBLE);
                        tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.GONE);
                        if (loadType == 3) {
                            optimizationDYCourseListAdapter = new OptimizationDYCourseListAdapter(getActivity(), courseDYKCDataBeans, id);
                            recyclerOptimizationDYDetails.setAdapter(optimizationDYCourseListAdapter);
                        } else {
                            optimizationDYCourseListAdapter.loadMore(courseDYKCDataBeans);
                        }
                    } else {
                        // An empty list hides the list only in mode 3, which is the only mode used
                        // here.
                        if (loadType == 3) {
                            smartOptimizationDYDetails.setVisibility(View.GONE);
                            tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    smartOptimizationDYDetails.setVisibility(View.GONE);
                    tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                }
            } else {
                smartOptimizationDYDetails.setVisibility(View.GONE);
                tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
            }
        } else {
            smartOptimizationDYDetails.setVisibility(View.GONE);
            tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are ignored, so the list keeps showing whatever it showed before.
     */
    @Override
    public void onCourseYXKCDYKCError(String commonMessage) {

    }

    /**
     * Finds this app's process by package name: IMPORTANCE_FOREGROUND gives SHOW (2), any other
     * importance gives BACKGROUND (1), and a process not in the list gives KILL (3).
     */
    public int isBackground() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getActivity().getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return BACKGROUND;
                } else {
                    return SHOW;
                }
            }
        }
        return KILL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky and later events from reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
