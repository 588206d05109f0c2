/*
 * Loads a paged list of course word entries for the course id stored in preferences and shows them
 * in a vertical RecyclerView inside a SmartRefreshLayout, calling the HTTP endpoint directly
 * through the shared OkHttp client. initData fetches the first page, onRefresh fetches page 1
 * again and replaces the adapter, and onLoadMore asks for the next page and appends it. Each
 * response body is read in the network callback and then handled through the static handler. There
 * it is parsed twice: first as CourseWordBean2 to check the code and a positive pagination count,
 * then as CourseWordBean to get the entries. page, loadMode and courseWordAdapter are shared by
 * all three paths, and a failed initial or refresh load shows the no-data text and hides the
 * refresh layout.
 */
package com.fz.healtharrive.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.CourseWordAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.courseword.CourseWordBean;
import com.fz.healtharrive.bean.courseword.CourseWordBean2;
import com.fz.healtharrive.bean.courseword.CourseWordData;
import com.fz.healtharrive.bean.courseword.CourseWordData2;
import com.fz.healtharrive.bean.courseword.CourseWordDataBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class CourseDetailsFragment3 extends BaseFragment {
    private TextView tvCourseWordNoDate;
    private SmartRefreshLayout smartCourseWord;
    private RecyclerView recyclerCourseWord;
    /**
     * Read when a load-more or initial response is handled; a refresh response uses the value set
     * when its request was sent. 3 builds a new adapter and
     * replaces the list; any other value appends to the existing adapter, or builds one if none
     * exists yet. It starts at 3 so the
     * first load from initData replaces.
     */
    private int loadMode = 3 ; //2表示加载更多，3表示刷新或初始化
    /**
     * One-based page index sent with each request; refresh resets it to 1, load-more advances it,
     * and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Page size sent as per_page on every request in this class.
     */
    private int per_page = 10;
    /**
     * Set only in initData from preferences; the refresh and load-more listeners reuse it, and a
     * null or empty value means no request is made.
     */
    private String courseId;
    /**
     * Static, so one handler serves every instance; a no-argument Handler binds to the looper of
     * the thread that creates it, here the thread that initialised the class, and all view updates
     * from network callbacks are posted through it.
     */
    private static Handler handler = new Handler();
    private CourseWordAdapter courseWordAdapter;

    @Override
    public void initView() {
        // These ids must exist in the layout returned by initLayout.
        tvCourseWordNoDate = view.findViewById(R.id.tvCourseWordNoDate);
        smartCourseWord = view.findViewById(R.id.smartCourseWord);
        recyclerCourseWord = view.findViewById(R.id.recyclerCourseWord);
        //去掉水波纹
        recyclerCourseWord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //创建垂直方向的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCourseWord.setLayoutManager(layoutManager);

    }

    @Override
    public void initListener() {
        // One listener handles both gestures, and they share page and loadMode, so a refresh and a
        // load-more in flight together can each change what the other's response does.
        smartCourseWord.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request is built and steps back if the call fails.
                // So with page 1 shown, the next load-more asks for page 2.
                page = page+1;
                loadMode = 2;
                // Snapshot of the page this request asks for, so onFailure rolls back only its own
                // step: if page 2 fails while page is still 2 it returns to 1, but if a refresh
                // has since reset page to 1 the value is left alone.
                final int requestedPage = page;
                if(courseId != null && !"".equals(courseId)){
                    // For a course id of 7 on the second page the URL ends in
                    // word/7?page=2&per_page=10.
                    String url = "https://sys.course-host.example/api/course/word/"+courseId+"?page="+page+"&per_page="+per_page;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    // enqueue runs the call asynchronously and OkHttp invokes the callbacks on its
                    // own thread, so every view change below is posted through the handler.
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(page == requestedPage){
                                        page = requestedPage - 1;
                                    }
                                    smartCourseWord.finishLoadMore();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, before posting, because an OkHttp response
                            // body can be consumed only once; the string is then captured by the
                            // posted Runnable.
                            String string = response.body().string();
                            Log.d("ddd", "onResponse: "+string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The footer is stopped before parsing, so it closes even when
                                    // the response is unusable or holds no entries.
                                    smartCourseWord.finishLoadMore();
                                    Gson gson = new Gson();
                                    CourseWordBean2 courseWordBean2 = parseCourseWordBean2(gson, string);
                                     // A malformed body gives null from the helper and is treated
                                     // as code 0, so the list is left as it is; unlike onFailure,
                                     // this path does not step page back.
                                     int code = courseWordBean2 != null ? courseWordBean2.getCode() : 0;
                                     if(code == 200){
                                         CourseWordData2 data = courseWordBean2.getData();
                                         if(data != null){
                                             // pageCount yields null when meta or pagination is
                                             // missing, and only a positive count lets the second
                                             // parse run, so a page reporting count 0 adds
                                             // nothing.
                                             Integer count = pageCount(data);
                                             if(count != null && count>0){
                                                 // Second pass over the same JSON, this time into the
                                                 // list-shaped bean that carries the entries
                                                 // themselves.
                                                 CourseWordBean courseWordBean = gson.fromJson(string, CourseWordBean.class);
                                                 int code1 = courseWordBean.getCode();
                                                 if(code1 == 200){
                                                     CourseWordData data1 = courseWordBean.getData();
                                                     if(data1 != null){
                                                         List<CourseWordDataBean> courseWordDataBeans = data1.getData();
                                                         // Any non-null list, even an empty one, hides the
                                                         // no-data text before it is shown or appended.
                                                         if(courseWordDataBeans != null && courseWordDataBeans.size() >= 0){
                                                             tvCourseWordNoDate.setVisibility(View.GONE);
                                                             // loadMode is read when the response arrives, not
                                                             // when the request was sent: if a refresh set it to
                                                             // 3 in between, this page replaces the list instead
                                                             // of being appended.
                                                             if(loadMode == 3 || courseWordAdapter == null){
                                                                 courseWordAdapter = new CourseWordAdapter(getActivity(), courseWordDataBeans);
                                                                 recyclerCourseWord.setAdapter(courseWordAdapter);
                                                             }else{
                                                                 // Hands the new page to the adapter already attached
                                                                 // to the RecyclerView rather than building a new
                                                                 // one.
                                                                 courseWordAdapter.loadMore(courseWordDataBeans);
                                                             }
                                                         }else{
                                                             if(loadMode == 3){
                                                                 tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
                                     }
                                }
                            });
                        }
                    });
                }
                // With a course id the footer stops once the call has finished; without one it
                // stops here. finishRefresh below runs as soon as the call is queued.
                if(courseId == null || "".equals(courseId)){
                    smartCourseWord.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, so the next load-more after it asks
                // for page 2.
                page = 1;
                loadMode = 3;
                // Captured so the response handler decides by this request's mode, which is always
                // 3 here, even if a load-more changes loadMode in the meantime.
                final int requestMode = loadMode;
                if(courseId != null && !"".equals(courseId)){
                    String url = "https://sys.course-host.example/api/course/word/"+courseId+"?page="+page+"&per_page="+per_page;
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed refresh hides the whole refresh layout; nothing in
                                    // this class makes it visible again, so the pull gestures are
                                    // unavailable after this.
                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                    smartCourseWord.setVisibility(View.GONE);
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Same pattern as load-more: the body is read once on the callback
                            // thread and handled inside the posted Runnable.
                            String string = response.body().string();
                            Log.d("ddd", "onResponse: "+string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    CourseWordBean2 courseWordBean2 = parseCourseWordBean2(gson, string);
                                    int code = courseWordBean2 != null ? courseWordBean2.getCode() : 0;
                                    if(code == 200){
                                        CourseWordData2 data = courseWordBean2.getData();
                                        if(data != null){
                                            Integer count = pageCount(data);
                                            if(count != null && count>0){
                                                CourseWordBean courseWordBean = gson.fromJson(string, CourseWordBean.class);
                                                int code1 = courseWordBean.getCode();
                                                if(code1 == 200){
                                                    CourseWordData data1 = courseWordBean.getData();
                                                    if(data1 != null){
                                                        List<CourseWordDataBean> courseWordDataBeans = data1.getData();
                                                        if(courseWordDataBeans != null && courseWordDataBeans.size() >= 0){
                                                            tvCourseWordNoDate.setVisibility(View.GONE);
                                                            // Since requestMode is 3, a successful refresh
                                                            // always builds a fresh adapter from page 1 and
                                                            // discards the pages loaded before.
                                                            if(requestMode == 3){
                                                                courseWordAdapter = new CourseWordAdapter(getActivity(), courseWordDataBeans);
                                                                recyclerCourseWord.setAdapter(courseWordAdapter);
                                                            }else{
                                                                courseWordAdapter.loadMore(courseWordDataBeans);
                                                            }
                                                        }else{
                                                            if(loadMode == 3){
                                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                                smartCourseWord.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }else{
                                                        tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                        smartCourseWord.setVisibility(View.GONE);
                                                    }
                                                }else{
                                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                    smartCourseWord.setVisibility(View.GONE);
                                                }
                                            }else{
                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                smartCourseWord.setVisibility(View.GONE);
                                            }
                                        }else{
                                            tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                            smartCourseWord.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // Every unusable outcome in this path, whether a non-200
                                        // or unparsable first pass, missing data, a missing or
                                        // non-positive count, or a failed second pass, ends in the
                                        // same no-data state.
                                        tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                        smartCourseWord.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    // Without a course id no request is sent and the no-data state is shown at
                    // once.
                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                    smartCourseWord.setVisibility(View.GONE);
                }
                smartCourseWord.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        SpUtil spUtil = SpUtil.getInstance();
        // The course id comes from the preference key courseId; the listeners reuse the value
        // stored here and never read preferences again.
        courseId = spUtil.getSpString("courseId");
        if(courseId != null && !"".equals(courseId)){
            // page is 1 here unless a load-more has already advanced it, in which case that page
            // is fetched instead.
            String url = "https://sys.course-host.example/api/course/word/"+courseId+"?page="+page+"&per_page="+per_page;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvCourseWordNoDate.setVisibility(View.VISIBLE);
                            smartCourseWord.setVisibility(View.GONE);
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before posting, as in the listener callbacks.
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: "+string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // Same two-pass parse and empty-state rules as onRefresh. loadMode is
                            // still 3 here unless a load-more has already fired; without an
                            // adapter the page starts the list.
                            CourseWordBean2 courseWordBean2 = parseCourseWordBean2(gson, string);
                            int code = courseWordBean2 != null ? courseWordBean2.getCode() : 0;
                            if(code == 200){
                                CourseWordData2 data = courseWordBean2.getData();
                                if(data != null){
                                    Integer count = pageCount(data);
                                    if(count != null && count>0){
                                        CourseWordBean courseWordBean = gson.fromJson(string, CourseWordBean.class);
                                        int code1 = courseWordBean.getCode();
                                        if(code1 == 200){
                                            CourseWordData data1 = courseWordBean.getData();
                                            if(data1 != null){
                                                List<CourseWordDataBean> courseWordDataBeans = data1.getData();
                                                if(courseWordDataBeans != null && courseWordDataBeans.size() >= 0){
                                                    tvCourseWordNoDate.setVisibility(View.GONE);
                                                    if(loadMode == 3 || courseWordAdapter == null){
                                                        courseWordAdapter = new CourseWordAdapter(getActivity(), courseWordDataBeans);
                                                        recyclerCourseWord.setAdapter(courseWordAdapter);
                                                    }else{
                                                        courseWordAdapter.loadMore(courseWordDataBeans);
                                                    }
                                                }else{
                                                    if(loadMode == 3){
                                                        tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                        smartCourseWord.setVisibility(View.GONE);
                                                    }
                                                }
                                            }else{
                                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                                smartCourseWord.setVisibility(View.GONE);
                                            }
                                        }else{
                                            tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                            smartCourseWord.setVisibility(View.GONE);
                                        }
                                    }else{
                                        tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                        smartCourseWord.setVisibility(View.GONE);
                                    }
                                }else{
                                    tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                    smartCourseWord.setVisibility(View.GONE);
                                }
                            }else{
                                tvCourseWordNoDate.setVisibility(View.VISIBLE);
                                smartCourseWord.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }else{
            // With no stored course id, the no-data state is shown and nothing is requested.
            tvCourseWordNoDate.setVisibility(View.VISIBLE);
            smartCourseWord.setVisibility(View.GONE);
        }
    }

    /**
     * Only a JsonSyntaxException is turned into null; callers read null as code 0 and treat the
     * response as carrying no data.
     */
    private static CourseWordBean2 parseCourseWordBean2(Gson gson, String json) {
        try {
            return gson.fromJson(json, CourseWordBean2.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Walks data.meta.pagination and returns null when either level is missing, otherwise the
     * count; callers require that count to be non-null and above zero before reading entries.
     */
    private static Integer pageCount(CourseWordData2 data) {
        if (data.getMeta() == null || data.getMeta().getPagination() == null) {
            return null;
        }
        return data.getMeta().getPagination().getCount();
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; this fragment makes its requests directly through NetUtil's
        // client.
        return null;
    }

    @Override
    public int initLayout() {
        // This layout must contain tvCourseWordNoDate, smartCourseWord and recyclerCourseWord,
        // which initView looks up.
        return R.layout.fragment_course_details3;
    }
}
