/*
 * Shows the lesson list of one course and answers previous/next lesson events. The course, lesson
 * and type ids come from SpUtil. initData, and each sticky EventDyCoursePlayBean with code 200,
 * fetch the list over OkHttp. Each fetch then posts to the shared handler, which either fills the
 * RecyclerView with a new AuthenticationDYCourseListAdapter or shows the no-data text. Sticky
 * EventDyCourseLastNextBean events with code 201 or 202 ask that adapter for the previous or next
 * lesson and post a sticky EventCoursePlayBean describing it. Both subscribers work only between
 * registration in initView and unregistration in onDestroy.
 */
package com.fz.healtharrive.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.AuthenticationDYCourseListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.EventCoursePlayBean;
import com.fz.healtharrive.bean.EventDyCourseLastNextBean;
import com.fz.healtharrive.bean.EventDyCoursePlayBean;
import com.fz.healtharrive.bean.EventRefreshJobBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseDataBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseListBean;
import com.fz.healtharrive.bean.authenticationbean.AuthenticationDYCourseListDataBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 * */
public class AuthenticationFragment2 extends BaseFragment{

    private RecyclerView recyclerOptimizationDYDetails;
    /**
     * Shown in place of the refresh layout and its list whenever a fetch fails, cannot be parsed,
     * returns a non-200 code or returns no items.
     */
    private TextView tvOptimizationDYCourseDirectoryNoDate;
    private SmartRefreshLayout smartOptimizationDYDetails;
    /**
     * Static, so all instances share it; OkHttp callbacks post their view updates through it
     * instead of touching views on the callback thread.
     */
    private static Handler handler = new Handler();

    private int retryCount = 3;
    private int page = 1;
    private int per_page = 200;
    /**
     * Lesson id copied from the saved courseDYCourseId when a list fetch starts; it is handed to
     * the adapter and sent as the first message of play events, and getEventData2 never changes
     * it.
     */
    private String id;

    private String courseId;
    private String courseDYCourseId;
    /**
     * Read only in initData and used as the path segment of the list URL; it stays 0 until
     * initData has run.
     */
    private int authenticationCourseTypeId;
    /**
     * Null until a fetch returns a non-empty list and replaced on every such fetch; getEventData2
     * posts nothing while it is null.
     */
    private AuthenticationDYCourseListAdapter authenticationDYCourseListAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_optimization2;
    }


    @Override
    public void initView() {
        // 注册EventBus
        if(!EventBus.getDefault().isRegistered(this)){
            // Registering makes EventBus deliver any sticky events already on the bus during this
            // call, possibly before initData has loaded the type id. The isRegistered check avoids
            // the exception EventBus throws when the same subscriber registers twice.
            EventBus.getDefault().register(this);
        }
        tvOptimizationDYCourseDirectoryNoDate = view.findViewById(R.id.tvOptimizationDYCourseDirectoryNoDate);

        smartOptimizationDYDetails = view.findViewById(R.id.smartOptimizationDYDetails);

        recyclerOptimizationDYDetails = view.findViewById(R.id.recyclerOptimizationDYDetails);
        recyclerOptimizationDYDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the layout manager is set here; the adapter is attached once a fetch returns items.
        recyclerOptimizationDYDetails.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData(EventDyCoursePlayBean bean) {
        // Only code 200 triggers a reload, and the course and lesson ids are reread from SpUtil
        // each time. Setting the code to -1 afterwards makes later deliveries of the same sticky
        // instance, such as to another registering instance, fall through. The sticky
        // EventRefreshJobBean is posted after every handled event, even when the ids were empty
        // and no request was sent.
        int code = bean.getCode();
        if(code == 200){
            SpUtil instance = SpUtil.getInstance();
            if(instance!=null) {
                courseId = instance.getSpString("courseId");
                courseDYCourseId = instance.getSpString("courseDYCourseId");

                // Both ids must be non-null and non-empty; otherwise no request is made and the
                // views keep their current state.
                if(courseId != null && !"".equals(courseId)) {
                    if(courseDYCourseId != null && !"".equals(courseDYCourseId)) {
                        id = courseDYCourseId;
                        //获取课程列表
                        String url = "https://sys.example/api/rz/dykc/" + authenticationCourseTypeId + "?course_base_id=" + courseId + "&page=" + 1 + "&per_page=" + 200;
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        // enqueue returns at once; the callbacks below run later on an OkHttp
                        // worker thread.
                        NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        smartOptimizationDYDetails.setVisibility(View.GONE);
                                        tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read on the worker thread, so the blocking read
                                // stays off the handler's thread and only the string is passed on.
                                String s = response.body().string();
                                Log.d("ddd", "onResponse: " + s);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AuthenticationDYCourseListBean authenticationDYCourseListBean = null;
                                        try {
                                            authenticationDYCourseListBean = new Gson().fromJson(s, AuthenticationDYCourseListBean.class);
                                        } catch (JsonParseException e) {
                                            Log.d("ddd", "onResponse: " + e);
                                        }
                                        // A parse failure leaves the bean null and maps to -1, so
                                        // it takes the same no-data branch as a non-200 server
                                        // code.
                                        int code = authenticationDYCourseListBean != null ? authenticationDYCourseListBean.getCode() : -1;
                                        if (code == 200) {
                                            AuthenticationDYCourseListDataBean data = authenticationDYCourseListBean.getData();
                                            if (data != null) {
                                                List<AuthenticationDYCourseDataBean> dataData = data.getData();
                                                // Only a non-empty list shows the RecyclerView; null
                                                // data or zero items show the no-data text.
                                                if (dataData != null && dataData.size() != 0) {
                                                    smartOptimizationDYDetails.setVisibility(View.VISIBLE);
                                                    tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.GONE);

                                                    // A fresh adapter is built for each response instead
                                                    // of updating the old one; it gets the list and the
                                                    // lesson id held in id.
                                                    authenticationDYCourseListAdapter = new AuthenticationDYCourseListAdapter(getActivity(), dataData, id);
                                                    recyclerOptimizationDYDetails.setAdapter(authenticationDYCourseListAdapter);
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
                                });

                            }
                        });
                    }
                }
            }
            // 处理完后将code改为-1
            bean.setCode(-1);
            EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
            eventRefreshJobBean.setCode(200);
            // Posted sticky, so a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(eventRefreshJobBean);
        }

    }

    //用于上一讲/下一讲
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventData2(EventDyCourseLastNextBean bean) {
        // Code 201 asks for the previous lesson and 202 for the next; any other code is ignored
        // and left as it is. The adapter chooses the item through getBData or getCData. When the
        // adapter or that item is null nothing is posted, but the code is still reset to -1 so the
        // sticky event is not acted on again.
        int code = bean.getCode();
        if(code == 201){
            //上一讲
            if(authenticationDYCourseListAdapter != null) {
                AuthenticationDYCourseDataBean bData = authenticationDYCourseListAdapter.getBData();
                if(bData!=null) {
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    // Here id is still the field, the lesson id the list was loaded with. The
                    // local id declared next shadows it for the rest of the block, so the first
                    // message carries the loaded lesson and the second the chosen one.
                    eventCoursePlayBean.setMessage(id);

                    String id = bData.getId();
                    eventCoursePlayBean.setSecondMessage(id);

                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    EventBus.getDefault().postSticky(eventRefreshJobBean);

                    // Only the saved preference moves to the chosen lesson; the field id and the
                    // adapter keep their values until a later fetch reads the preference back.
                    SpUtil.getInstance().saveString("courseDYCourseId", id);

                    String video_url = bData.getVideo_url();
                    String audio_url = bData.getAudio_url();
                    // A null or empty URL is left unset on the event rather than sent as an empty
                    // string, so the event may carry video, audio, both or neither.
                    if (video_url != null && !"".equals(video_url)) {
                        eventCoursePlayBean.setThirdMessage(video_url);
                    }
                    if (audio_url != null && !"".equals(audio_url)) {
                        eventCoursePlayBean.setFourthMessage(audio_url);
                    }
                    // The slots are not filled in numeric order: duration goes to the seventh and
                    // the name to the fifth.
                    eventCoursePlayBean.setSevenMessage(bData.getAudio_duration());
                    eventCoursePlayBean.setFiveMessage(bData.getName());
                    // Posted once the media fields are filled. For sticky delivery the bus keeps
                    // only the latest event of each class.
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }
            // 处理完后将code改为-1
            bean.setCode(-1);
        } else if(code == 202){
            //下一讲
            if(authenticationDYCourseListAdapter != null) {
                // Same steps as the 201 branch, with getCData choosing the item.
                AuthenticationDYCourseDataBean cData = authenticationDYCourseListAdapter.getCData();
                if(cData!=null) {
                    EventCoursePlayBean eventCoursePlayBean = new EventCoursePlayBean();
                    eventCoursePlayBean.setMessage(id);

                    String id = cData.getId();
                    eventCoursePlayBean.setSecondMessage(id);

                    EventRefreshJobBean eventRefreshJobBean = new EventRefreshJobBean();
                    eventRefreshJobBean.setCode(200);
                    EventBus.getDefault().postSticky(eventRefreshJobBean);

                    SpUtil.getInstance().saveString("courseDYCourseId", id);

                    String video_url = cData.getVideo_url();
                    String audio_url = cData.getAudio_url();
                    if (video_url != null && !"".equals(video_url)) {
                        eventCoursePlayBean.setThirdMessage(video_url);
                    }
                    if (audio_url != null && !"".equals(audio_url)) {
                        eventCoursePlayBean.setFourthMessage(audio_url);
                    }
                    eventCoursePlayBean.setSevenMessage(cData.getAudio_duration());
                    eventCoursePlayBean.setFiveMessage(cData.getName());
                    // Sticky like the 201 branch, so only the latest EventCoursePlayBean is kept
                    // for late subscribers.
                    EventBus.getDefault().postSticky(eventCoursePlayBean);
                }
            }

            // 处理完后将code改为-1
            bean.setCode(-1);
        }
    }


    @Override
    public void initData() {
        // Loads the ids, including the course type id that getEventData also relies on, and
        // fetches the list once; EventBus is not touched here.
        SpUtil instance = SpUtil.getInstance();
        if(instance!=null) {
            courseId = instance.getSpString("courseId");
            courseDYCourseId = instance.getSpString("courseDYCourseId");
            authenticationCourseTypeId = instance.getSpInt("authenticationCourseTypeId");
            // Same rule as the event path: both ids must be non-empty, or no request is made and
            // the views keep their layout state.
            if(courseId != null && !"".equals(courseId)) {
                if(courseDYCourseId != null && !"".equals(courseDYCourseId)) {

                    id = courseDYCourseId;

                    //获取课程列表
                    String url = "https://sys.example/api/rz/dykc/" + authenticationCourseTypeId + "?course_base_id=" + courseId + "&page=" + 1 + "&per_page=" + 200;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed call shows the no-data text; nothing retries the request.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    smartOptimizationDYDetails.setVisibility(View.GONE);
                                    tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String s = response.body().string();
                            Log.d("ddd", "onResponse: " + s);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AuthenticationDYCourseListBean authenticationDYCourseListBean = null;
                                    try {
                                        authenticationDYCourseListBean = new Gson().fromJson(s, AuthenticationDYCourseListBean.class);
                                    } catch (JsonParseException e) {
                                        Log.d("ddd", "onResponse: " + e);
                                    }
                                    // A null bean after a parse error counts as code -1 and shows
                                    // the no-data text.
                                    int code = authenticationDYCourseListBean != null ? authenticationDYCourseListBean.getCode() : -1;
                                    if (code == 200) {
                                        AuthenticationDYCourseListDataBean data = authenticationDYCourseListBean.getData();
                                        if (data != null) {
                                            List<AuthenticationDYCourseDataBean> dataData = data.getData();
                                            if (dataData != null && dataData.size() != 0) {
                                                smartOptimizationDYDetails.setVisibility(View.VISIBLE);
                                                tvOptimizationDYCourseDirectoryNoDate.setVisibility(View.GONE);

                                                // Replaces any adapter created by an earlier
                                                // event-driven fetch.
                                                authenticationDYCourseListAdapter = new AuthenticationDYCourseListAdapter(getActivity(), dataData, id);
                                                recyclerOptimizationDYDetails.setAdapter(authenticationDYCourseListAdapter);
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
                            });

                        }
                    });
                }
            }
        }

    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter; this fragment does its own networking.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops both subscribers from receiving events after the fragment is
        // destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
