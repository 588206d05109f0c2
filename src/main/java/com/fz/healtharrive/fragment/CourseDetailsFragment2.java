/*
 * Loads a course's directory page by page from the server and shows it in a vertical list with
 * pull-to-refresh and load-more. initData reads the course id from SpUtil and requests page 1. The
 * refresh and load-more listeners reuse that id, so until initData has stored a non-empty id they
 * send nothing. Each response body is read in the OkHttp callback, then parsed with Gson and
 * applied to the views inside a runnable posted to the static handler. The fields page, loadMode
 * and courseDirectoryAdapter are shared by all three request paths: page picks the page to ask
 * for, loadMode decides whether a result replaces the rows or is appended, and the adapter holds
 * the rows shown so far.
 */
package com.fz.healtharrive.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.CourseDirectoryAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryBean;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryData;
import com.fz.healtharrive.bean.coursedirectory.CourseDirectoryDataBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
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
 * Fragment whose layout holds the list, the refresh container around it and an empty-state text,
 * all looked up by id in initView.
 */
public class CourseDetailsFragment2 extends BaseFragment {

    private RecyclerView recyclerCourseDirectory;
    private TextView tvCourseDirectoryNoDate;
    private SmartRefreshLayout smartCourseDirectory;
    /**
     * Static, so one handler serves every instance of this fragment; all parsing and view changes
     * for the three request paths run through its post calls.
     */
    private static Handler handler = new Handler();
    /**
     * Stays null until initData runs; every request path checks it for null or empty before
     * building a URL, and sends nothing if it fails that check.
     */
    private String courseId;
    /**
     * With 3, the next non-empty page replaces the list with a new adapter. With any other value
     * (load-more sets 2), the page goes to the existing adapter's loadMore. Load-more and initial
     * responses read the value when handled; a refresh response uses the value set when it was sent.
     */
    private int loadMode = 3;
    /**
     * Load-more raises it before sending and rolls it back on failure; refresh resets it to 1.
     */
    private int page = 1;//当前页
    /**
     * Sent unchanged as the per_page query value on every request.
     */
    private int per_page = 10;//当前一页数量
    /**
     * Created by a replacing page (loadMode 3, or no adapter yet), then grown through loadMore by
     * later appended pages.
     */
    private CourseDirectoryAdapter courseDirectoryAdapter;

    @Override
    public void initView() {
        tvCourseDirectoryNoDate = view.findViewById(R.id.tvCourseDirectoryNoDate);
        smartCourseDirectory = view.findViewById(R.id.smartCourseDirectory);
        recyclerCourseDirectory = view.findViewById(R.id.recyclerCourseDirectory);

        recyclerCourseDirectory.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCourseDirectory.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        // One listener handles both gestures; both build the same URL form and differ in how page
        // and loadMode are set and how the response is applied.
        smartCourseDirectory.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request so the URL asks for the next page; after page
                // 1 has been shown, this sends page=2.
                page++;
                loadMode = 2;
                // Captured so the failure handler can tell whether page still refers to this
                // request.
                final int requestedPage = page;
                if (courseId != null && !"".equals(courseId)) {
                    // For course id 7 and page 2 the URL ends in /directory/7?page=2&per_page=10.
                    String url = "https://server.example/api/course/directory/" + courseId + "?" + "page=" + page + "&per_page=" + per_page;
                    Request request = new Request.Builder().url(url).get().build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Rolls page back only if no refresh or later load-more has changed it
                            // since: a failed request for page 3 turns page 3 back to 2, so the
                            // next load-more asks for 3 again, but if a refresh has meanwhile set
                            // page to 1 it is left alone.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (page == requestedPage) {
                                        page--;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, inside the callback, and only the resulting
                            // string is passed to the posted runnable.
                            String string = response.body().string();
                            Log.d("ddd", "onResponse: "+string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    CourseDirectoryBean courseDirectoryBean = gson.fromJson(string, CourseDirectoryBean.class);
                                    // Only code 200 with a non-null data object and a non-empty
                                    // list changes the rows; every other outcome only touches the
                                    // empty-state text.
                                    if (courseDirectoryBean.getCode() == 200) {
                                        CourseDirectoryData courseDirectoryData = courseDirectoryBean.getData();
                                        if (courseDirectoryData != null) {
                                            List<CourseDirectoryDataBean> courseDirectoryDataBeanList = courseDirectoryData.getData();
                                            if (courseDirectoryDataBeanList!=null&&courseDirectoryDataBeanList.size()!=0){
                                                tvCourseDirectoryNoDate.setVisibility(View.GONE);
                                                // Without an adapter from an earlier response, the
                                                // page starts a new list.
                                                if (loadMode == 3 || courseDirectoryAdapter == null) {
                                                    courseDirectoryAdapter = new CourseDirectoryAdapter(getActivity(), courseDirectoryDataBeanList);
                                                    recyclerCourseDirectory.setAdapter(courseDirectoryAdapter);
                                                } else {
                                                    // Appends to the current rows, so a load-more page
                                                    // adds to what is already shown.
                                                    courseDirectoryAdapter.loadMore(courseDirectoryDataBeanList);
                                                }
                                            }else {
                                                // An empty page while loadMode is 2 leaves the rows
                                                // and the empty-state text as they are; with
                                                // loadMode 3 it shows the empty text, though the old
                                                // rows are not removed.
                                                if (loadMode == 3) {
                                                    tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }else {
                                            // A missing data object or a non-200 code shows the
                                            // empty-state text in any mode, without clearing the
                                            // rows.
                                            tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                }
                // Runs right after the request is queued, so the load-more indicator closes before
                // the response is handled; it also runs when no course id is set.
                smartCourseDirectory.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1 in mode 3, so its result replaces whatever
                // rows earlier pages built.
                page = 1;
                loadMode = 3;
                // Captured so this response is applied as a replacement even if a load-more sets
                // loadMode to 2 before it arrives.
                final int requestMode = loadMode;
                if (courseId != null && !"".equals(courseId)) {
                    String url = "https://server.example/api/course/directory/" + courseId + "?" + "page=" + page + "&per_page=" + per_page;
                    Request request = new Request.Builder().url(url).get().build();
                    NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                        // Failure is ignored: page stays at 1 and the rows already shown remain.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            Log.d("ddd", "onResponse: "+string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    CourseDirectoryBean courseDirectoryBean = gson.fromJson(string, CourseDirectoryBean.class);
                                    if (courseDirectoryBean.getCode() == 200) {
                                        CourseDirectoryData courseDirectoryData = courseDirectoryBean.getData();
                                        if (courseDirectoryData != null) {
                                            List<CourseDirectoryDataBean> courseDirectoryDataBeanList = courseDirectoryData.getData();
                                            if (courseDirectoryDataBeanList!=null&&courseDirectoryDataBeanList.size()!=0){
                                                tvCourseDirectoryNoDate.setVisibility(View.GONE);
                                                if (requestMode == 3) {
                                                    courseDirectoryAdapter = new CourseDirectoryAdapter(getActivity(), courseDirectoryDataBeanList);
                                                    recyclerCourseDirectory.setAdapter(courseDirectoryAdapter);
                                                } else {
                                                    courseDirectoryAdapter.loadMore(courseDirectoryDataBeanList);
                                                }
                                            }else {
                                                if (requestMode==3) {
                                                    tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }else {
                                            tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                }
                // Like finishLoadMore above, this closes the refresh indicator as soon as the
                // request is queued.
                smartCourseDirectory.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // Reads the course id stored by SpUtil under the key courseId; the refresh and load-more
        // listeners use this same field later.
        courseId = SpUtil.getInstance().getSpString("courseId");
        if (courseId != null && !"".equals(courseId)) {
            // Uses the current page, which is 1 when the fragment first loads.
            String url = "https://server.example/api/course/directory/" + courseId + "?" + "page=" + page + "&per_page=" + per_page;
            Request request = new Request.Builder().url(url).get().build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                // A network failure leaves the views as they are, so the empty text is not shown.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: "+string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            CourseDirectoryBean courseDirectoryBean = gson.fromJson(string, CourseDirectoryBean.class);
                            if (courseDirectoryBean.getCode() == 200) {
                                CourseDirectoryData courseDirectoryData = courseDirectoryBean.getData();
                                if (courseDirectoryData != null) {
                                    List<CourseDirectoryDataBean> courseDirectoryDataBeanList = courseDirectoryData.getData();
                                    if (courseDirectoryDataBeanList!=null&&courseDirectoryDataBeanList.size()!=0){
                                        tvCourseDirectoryNoDate.setVisibility(View.GONE);
                                        // loadMode is read when the response is handled: if a
                                        // load-more has set it to 2 and built an adapter first,
                                        // this first page is appended to that adapter instead of
                                        // replacing it.
                                        if (loadMode == 3 || courseDirectoryAdapter == null) {
                                            courseDirectoryAdapter = new CourseDirectoryAdapter(getActivity(), courseDirectoryDataBeanList);
                                            recyclerCourseDirectory.setAdapter(courseDirectoryAdapter);
                                        } else {
                                            courseDirectoryAdapter.loadMore(courseDirectoryDataBeanList);
                                        }
                                    }else {
                                        if (loadMode==3) {
                                            tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else {
                                    tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                }
                            }else {
                                tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        } else {
            // Without a course id no request is sent and the empty-state text shows at once.
            tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initLayout() {
        // This layout must contain the three ids looked up in initView.
        return R.layout.fragment_course_details2;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; all requests are made directly in this fragment.
        return null;
    }
}
