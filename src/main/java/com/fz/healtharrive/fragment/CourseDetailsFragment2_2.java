/*
 * Fetches the full list for the stored course id from the rz/total/list endpoint in a single
 * request and shows it with CourseRZClassAdapter. initData reads the course id from SpUtil and
 * sends the request only when that id is non-empty; there is no paging or refresh. Both callbacks
 * post their work to the static handler. Every outcome other than a code-200 reply with a
 * non-empty list hides the list and shows the empty-state text. A network failure, an unparsable
 * body, a non-200 code, a null data object and an empty or null list all lead to that same empty
 * state.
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
import com.fz.healtharrive.adapter.recyclerview.CourseRZClassAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.courserz.CourseRZBean;
import com.fz.healtharrive.bean.courserz.CourseRZDataBean;
import com.fz.healtharrive.bean.courserz.CourseRZNewDataBean;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class CourseDetailsFragment2_2 extends BaseFragment {

    private RecyclerView recyclerCourseDirectory;
    private TextView tvCourseDirectoryNoDate;
    /**
     * Shared by all instances; both callbacks post their view changes through it.
     */
    private static Handler handler = new Handler();
    private String courseId;
    private int loadMode = 3;
    private int page = 1;//当前页
    private int per_page = 10;//当前一页数量
    private CourseDirectoryAdapter courseDirectoryAdapter;
    /**
     * Replaced by a new adapter on each successful response.
     */
    private CourseRZClassAdapter courseRZClassAdapter;

    @Override
    public void initView() {
        tvCourseDirectoryNoDate = view.findViewById(R.id.tvCourseDirectoryNoDate);
        recyclerCourseDirectory = view.findViewById(R.id.recyclerCourseDirectory);

        recyclerCourseDirectory.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCourseDirectory.setLayoutManager(linearLayoutManager);
    }

    /**
     * Nothing to register: this list has no pull-to-refresh or load-more.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        courseId = SpUtil.getInstance().getSpString("courseId");
        // With no stored course id no request is sent and the views keep the visibility set by the
        // layout.
        if (courseId != null && !"".equals(courseId)) {
            // The whole list comes from one URL with no page parameters, such as /rz/total/list/7
            // for course id 7.
            String url = "https://server.example/api/rz/total/list/" + courseId;
            Request request = new Request.Builder().url(url).get().build();
            NetUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a worker thread; views must be touched on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerCourseDirectory.setVisibility(View.GONE);
                            tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read inside the callback; only the string is handed to the posted runnable.
                    String string = response.body().string();
                    Log.d("ddd", "onResponse: "+string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            CourseRZBean courseRZBean = null;
                            // A malformed body is logged and leaves courseRZBean null, which the
                            // check below sends to the empty state instead of throwing.
                            try {
                                courseRZBean = gson.fromJson(string, CourseRZBean.class);
                            } catch (JsonParseException e) {
                                Log.d("ddd", "onResponse: unparsable body", e);
                            }
                            if (courseRZBean != null && courseRZBean.getCode() == 200) {
                                CourseRZNewDataBean courseRZNewDataBean = courseRZBean.getData();
                                // Returns early so a null data object is never dereferenced when
                                // the list is read below.
                                if (courseRZNewDataBean==null||"".equals(courseRZNewDataBean)) {
                                    recyclerCourseDirectory.setVisibility(View.GONE);
                                    tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                    return;
                                }
                                List<CourseRZDataBean> courseRZDataBeanList = courseRZNewDataBean.getRzList();
                                if (courseRZDataBeanList!=null&&courseRZDataBeanList.size()!=0){
                                    // Both visibilities are set explicitly rather than relying on
                                    // the layout defaults, so the list shows and the empty text
                                    // hides together.
                                    recyclerCourseDirectory.setVisibility(View.VISIBLE);
                                    tvCourseDirectoryNoDate.setVisibility(View.GONE);
                                    courseRZClassAdapter = new CourseRZClassAdapter(getActivity(),courseRZDataBeanList);
                                    recyclerCourseDirectory.setAdapter(courseRZClassAdapter);
                                }else {
                                    recyclerCourseDirectory.setVisibility(View.GONE);
                                    tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                                }
                            }else {
                                recyclerCourseDirectory.setVisibility(View.GONE);
                                tvCourseDirectoryNoDate.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }
    @Override
    public int initLayout() {
        // This layout must hold tvCourseDirectoryNoDate and recyclerCourseDirectory, which
        // initView looks up.
        return R.layout.fragment_course_details2_2;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
