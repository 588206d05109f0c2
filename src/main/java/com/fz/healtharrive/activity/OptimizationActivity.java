package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerOptimizationAdapter2;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.courseyxkc.CourseYXKCBean;
import com.fz.healtharrive.bean.courseyxkc.CourseYXKCDataBean;
import com.fz.healtharrive.mvp.contract.CourseYXKCContract;
import com.fz.healtharrive.mvp.presenter.CourseYXKCPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 优选课程
 * The "Me" tab's 优选课程 entry. OptimizationListActivity is this list's shell (layout, back button,
 * refresh views) with nothing loading it, so this screen is that shell filled with the course/yxkc
 * pages, shown as the study tab's 优选 page shows them.
 */
public class OptimizationActivity extends OptimizationListActivity implements CourseYXKCContract.View {

    private LinearLayout linearNoDateOptimization;
    private SmartRefreshLayout smartOptimization;
    private RecyclerView recyclerOptimization;
    private RecyclerOptimizationAdapter2 recyclerOptimizationAdapter;
    /**
     * The shell's presenter field is typed BasePresenter, so the typed presenter is kept here too.
     */
    private CourseYXKCPresenter courseYXKCPresenter;
    // 3: refresh (replace the list), 2: load more (append)
    private int page = 1, per_page = 10, loadMode = 3;

    @Override
    public void initView() {
        super.initView();
        // The shell keeps its views private, so the list views are looked up again.
        linearNoDateOptimization = findViewById(R.id.linearNoDateOptimizationList);
        smartOptimization = findViewById(R.id.smartOptimizationList);
        recyclerOptimization = findViewById(R.id.recyclerOptimizationList);
        recyclerOptimization.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerOptimization.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        // Keeps the shell's back button. Its refresh listener only moves the shell's own counters,
        // so it is replaced by one that requests the pages.
        super.initListener();
        smartOptimization.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMode = 2;
                courseYXKCPresenter.getCourseYXKC(page, per_page);
                smartOptimization.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadMode = 3;
                courseYXKCPresenter.getCourseYXKC(page, per_page);
                smartOptimization.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        courseYXKCPresenter.getCourseYXKC(page, per_page);
    }

    @Override
    public CourseYXKCPresenter initPresenter() {
        courseYXKCPresenter = new CourseYXKCPresenter();
        return courseYXKCPresenter;
    }

    @Override
    public void onCourseYXKCSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            CourseYXKCBean courseYXKCBean = commonData.getObject(CourseYXKCBean.class);
            List<CourseYXKCDataBean> courseYXKCDataBeanList = courseYXKCBean.getData();
            if (courseYXKCDataBeanList != null && courseYXKCDataBeanList.size() != 0) {
                linearNoDateOptimization.setVisibility(View.GONE);
                // Status 2 is the 优选 course type, saved as course_type_id when an unbought row is
                // opened.
                if (loadMode == 3 || recyclerOptimizationAdapter == null) {
                    recyclerOptimizationAdapter = new RecyclerOptimizationAdapter2(this, courseYXKCDataBeanList, 2);
                    recyclerOptimization.setAdapter(recyclerOptimizationAdapter);
                } else {
                    recyclerOptimizationAdapter.loadMore(courseYXKCDataBeanList);
                }
            } else {
                // An empty page while appending keeps the list. Only an empty first page shows the
                // no-data view.
                if (loadMode == 3) {
                    linearNoDateOptimization.setVisibility(View.VISIBLE);
                }
            }
        } else {
            linearNoDateOptimization.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCourseYXKCError(String msg) {
        if (loadMode == 2) {
            page--;
        }
    }
}
