/*
 * Shows a sorted list of items for the type stored under the jtkdType preference, requested
 * through StudyHearPresenter.getJTKDSort with ASC and sort, and builds a RecyclerJTKDAdapter from
 * the result with that type and the stored course id. The fragment registers with EventBus in
 * initView, unregisters in onDestroy, and receives two sticky events on the posting thread. An
 * EventDyCoursePlayBean with code 200 reloads the list and posts a sticky refresh-job event. An
 * EventDyCourseLastNextBean with code 201 or 202 takes the adapter's getBData or getCData item,
 * brings the app forward when it is in the background, saves that item's id as courseId and posts
 * a sticky EventCoursePlayBean describing it.
 */
package com.fz.healtharrive.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.RecyclerJTKDAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventRefreshJobBean;
import com.fz.healtharrive.bean.jtkdsort.JTKDSort;
import com.fz.healtharrive.bean.jtkdsort.JTKDSortBean;
import com.fz.healtharrive.mvp.contract.StudyHearContract;
import com.fz.healtharrive.mvp.presenter.StudyHearPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.system.TgSystem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JTKDFragment1 extends BaseFragment<StudyHearPresenter> implements StudyHearContract.View {

    private TextView tvOptimizationDYCourseDirectoryNoDate;
    private SmartRefreshLayout smartOptimizationDYDetails;
    private RecyclerView recyclerOptimizationDYDetails;
    private int loadMode = 3 ;
    private int page = 1;
    private int per_page = 200;
    /**
     * Course id captured from preferences when the list is requested; it is passed to the adapter
     * and sent as the first message of lesson events, and it is not updated when a lesson event
     * saves a new courseId.
     */
    private String id;
    /**
     * Type read from preferences; it is also passed to the adapter built in onJTKDSortSuccess.
     */
    private int jtkdType;
    private RecyclerJTKDAdapter recyclerJTKDAdapter;
    private String courseId;
    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded; it
        // is paired with the unregister in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tvOptimizationDYCourseDirectoryNoDate = view.findViewById(R.id.tvOptimizationDYCourseDirectoryNoDate);
        smartOptimizationDYDetails = view.findViewById(R.id.smartOptimizationDYDetails);
        recyclerOptimizationDYDetails = view.findViewById(R.id.recyclerOptimizationDYDetails);
        //去掉水波纹
        recyclerOptimizationDYDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //创建垂直方向的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerOptimizationDYDetails.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        SpUtil spUtil = SpUtil.getInstance();
        if(spUtil != null){
            courseId = spUtil.getSpString("courseId");
            jtkdType = spUtil.getSpInt("jtkdType");
            // A stored type of -1 is skipped, so no request is made and no adapter is set.
            if(jtkdType != -1){
                id = courseId;
                presenter.getJTKDSort(jtkdType, "ASC", "sort");
            }
        }
    }

    @Override
    public StudyHearPresenter initPresenter() {
        return new StudyHearPresenter();
    }

    /**
     * Sticky, so an event posted before registration is delivered as soon as initView registers;
     * POSTING runs the handler on the poster's thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData(EventDyCoursePlayBean eventDyCoursePlayBean){
        int code = eventDyCoursePlayBean.getCode();
        if(code == 200){
                SpUtil spUtil = SpUtil.getInstance();
                if(spUtil != null){
                    courseId = spUtil.getSpString("courseId");
                    int spInt = spUtil.getSpInt("jtkdType");
                    jtkdType = spInt;
                    id = courseId;
                    // spInt goes into the request and, through the jtkdType field, into the
                    // adapter built in onJTKDSortSuccess.
                    presenter.getJTKDSort(spInt, "ASC", "sort");
                }
            // Marks this event object as handled, so it is ignored if EventBus delivers the same
            // sticky instance again on a later registration.
            eventDyCoursePlayBean.setCode(-1);
            EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
            eventRefreshJobBean.setCode(200);
            // Posted sticky so a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(eventRefreshJobBean);
        }
    }

    /**
     * Return codes of isBackground; the shown callers compare only against BACKGROUND.
     */
    private int BACKGROUND = 1;
    private int SHOW = 2;
    private int KILL = 3;
    //EventBus接收上下课方法
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData2(EventDyCourseLastNextBean eventCourseLastNextBean){
        int code = eventCourseLastNextBean.getCode();
        if(code == 201){
            // Brings the app forward only when its process runs below foreground importance; a
            // process missing from the list (KILL) is left alone.
            if(isBackground() == BACKGROUND){
                TgSystem.setTopApp(getActivity());
            }

            if(recyclerJTKDAdapter != null){
                // Code 201 uses the adapter's getBData item and 202 its getCData item; nothing is
                // posted when the adapter is not built yet or returns null.
                JTKDSortBean bData = recyclerJTKDAdapter.getBData();
                if(bData != null){
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    // This id is still the field, because the local id is declared on the next
                    // line, so the event carries the stored course id first and the item's own id
                    // second.
                    eventCoursePlayBean.setMessage(id);
                    String id = bData.getId();
                    eventCoursePlayBean.setSecondMessage(id);
                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    // The refresh-job event goes out first; the lesson event posted below carries
                    // the two ids, URLs, duration and name.
                    EventBus.getDefault().postSticky(eventRefreshJobBean);
                    // Saves the item's id under courseId, so the next getEventData or initData
                    // requests with it; the id field keeps its old value until then.
                    SpUtil.getInstance().saveString("courseId",id);
                    String videoUrl = bData.getVideo_url();
                    String audioUrl = bData.getAudio_url();
                    // Null or empty URLs are left unset on the event.
                    if(videoUrl != null && !"".equals(videoUrl)){
                        eventCoursePlayBean.setThirdMessage(videoUrl);
                    }
                    if(audioUrl != null && !"".equals(audioUrl)){
                        eventCoursePlayBean.setFourthMessage(audioUrl);
                    }
                    //时长
                    String audioDuration = bData.getAudio_duration();
                    eventCoursePlayBean.setSevenMessage(audioDuration);
                    //标题
                    String name = bData.getName();
                    eventCoursePlayBean.setFiveMessage(name);
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }
            // Reset even when nothing was posted, so this sticky instance is not acted on again.
            eventCourseLastNextBean.setCode(-1);
        }else if(code == 202){
            if(isBackground() == BACKGROUND){
                TgSystem.setTopApp(getActivity());
            }

            if(recyclerJTKDAdapter != null){
                JTKDSortBean cData = recyclerJTKDAdapter.getCData();
                if(cData != null){
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    eventCoursePlayBean.setMessage(id);
                    String id = cData.getId();
                    eventCoursePlayBean.setSecondMessage(id);
                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    EventBus.getDefault().postSticky(eventRefreshJobBean);
                    SpUtil.getInstance().saveString("courseId",id);
                    String videoUrl = cData.getVideo_url();
                    String audioUrl = cData.getAudio_url();
                    if(videoUrl != null && !"".equals(videoUrl)){
                        eventCoursePlayBean.setThirdMessage(videoUrl);
                    }
                    if(audioUrl != null && !"".equals(audioUrl)){
                        eventCoursePlayBean.setFourthMessage(audioUrl);
                    }
                    //时长
                    String audioDuration = cData.getAudio_duration();
                    eventCoursePlayBean.setSevenMessage(audioDuration);
                    //标题
                    String name = cData.getName();
                    eventCoursePlayBean.setFiveMessage(name);
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }
            eventCourseLastNextBean.setCode(-1);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization2;
    }

    @Override
    public void onJTKDTypeSuccess(CommonData commonData) {

    }

    @Override
    public void onJTKDTypeError(String e) {

    }

    @Override
    public void onJTKDSortSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if(code == 200){
            // commonData is converted into the JTKDSort shape before its list is read.
            JTKDSort jtkdSort = commonData.getObject(JTKDSort.class);
            List<JTKDSortBean> jtkdSortBeans = jtkdSort.getData();
            if(jtkdSortBeans != null && jtkdSortBeans.size() != 0){
                tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.GONE);
                smartOptimizationDYDetails.setVisibility(View.VISIBLE);
                // Each successful response replaces the adapter, built with jtkdType and id as
                // they stand when the response arrives.
                recyclerJTKDAdapter = new RecyclerJTKDAdapter(getActivity() , jtkdSortBeans, jtkdType, id);
                recyclerOptimizationDYDetails.setAdapter(recyclerJTKDAdapter);
            }else{
                tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                smartOptimizationDYDetails.setVisibility(View.GONE);
            }
        }else{
            // A non-200 code shows the no-data text and hides the list.
            tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
            smartOptimizationDYDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJTKDSortError(String e) {

    }

    @Override
    public void onStudyHearSuccess(CommonData commonData) {

    }

    @Override
    public void onStudyHearError(String e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isForeground=false;
    /**
     * 判断当前应用程序处于前台还是后台
     */
    public int isBackground() {
        // Finds this app's process among the running processes by package name: a non-foreground
        // importance gives BACKGROUND, foreground gives SHOW, and no matching process gives KILL.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getActivity().getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    //"后台"
                    return BACKGROUND;
                } else {
                    //"前台"
                    return SHOW;
                }
            }
        }
        //"未运行"
        return KILL;
    }
}
