/*
 * Shows a paged course list with pull-to-refresh and load-more for the status given to
 * newInstance, fetched by CourseListPresenter and drawn by RecyclerOptimizationAdapter6. initData
 * makes the first request for page 1. The two listeners set refreshMode and page before each later
 * request, and onCourseListSuccess reads refreshMode to decide whether to replace or extend the
 * list. onCourseListError rolls page back after a failed load-more, never below 1. Both callbacks
 * end by posting a sticky EventDialogBean on the default EventBus.
 */
package com.fz.healtharrive.fragment_frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerOptimizationAdapter6;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.courselist.CourseListBean;
import com.fz.healtharrive.bean.courselist.CourseListData;
import com.fz.healtharrive.mvp.contract.CourseListContract;
import com.fz.healtharrive.mvp.presenter.CourseListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyFragment_Frag6 extends BaseFragment<CourseListPresenter> implements CourseListContract.View {
    private RecyclerView recyclerStudy6Special;
    private SmartRefreshLayout smartStudy6Special;
    private LinearLayout linearStudy6SpecialNoDate;
    /**
     * Read from the arguments in initData and sent with each request and to the adapter; it is 0
     * if there are no arguments.
     */
    private int status;
    /**
     * Page last requested: 1 initially and after refresh, incremented by each load-more, and
     * decremented after a failed one.
     */
    private int page = 1;
    /**
     * Requested page size.
     */
    private int per_Page = 10;
    // 3: refresh (replace the list), 2: load more (append)
    private int refreshMode = 3;
    /**
     * Null until a non-empty page arrives; it is recreated on refresh and extended on load-more.
     */
    private RecyclerOptimizationAdapter6 recyclerOptimizationAdapter6;

    /**
     * Saves status in the argument Bundle for initData; -1 disables the first automatic load.
     */
    public static StudyFragment_Frag6 newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        StudyFragment_Frag6 studyFragment = new StudyFragment_Frag6();
        studyFragment.setArguments(bundle);
        return studyFragment;
    }

    @Override
    public void initView() {
        linearStudy6SpecialNoDate = view.findViewById(R.id.linearStudy6SpecialNoDate);
        smartStudy6Special = view.findViewById(R.id.smartStudy6Special);
        recyclerStudy6Special = view.findViewById(R.id.recyclerStudy6Special);
        recyclerStudy6Special.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStudy6Special.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        smartStudy6Special.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The mode is set before the request so the result is appended; page 1 becomes 2
                // on the first load-more.
                refreshMode = 2;
                page = page + 1;
                presenter.getCourseList(status, page, per_Page);
                // Finished right after the request call, not when the response comes back.
                smartStudy6Special.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh mode makes the success callback replace the adapter and so the whole
                // list.
                refreshMode = 3;
                page = 1;
                presenter.getCourseList(status, page, per_Page);
                smartStudy6Special.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt("status");
            // -1 suppresses only this first request; the listeners still request with this status.
            if (-1 != status) {
                presenter.getCourseList(status, page, per_Page);
            }
        }
    }

    @Override
    public CourseListPresenter initPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_study6;
    }


    @Override
    public void onCourseListSuccess(CommonData data) {
        // Anything but code 200 shows the no-data view in either mode.
        if (200 == data.getCode()) {
            CourseListBean courseListBean = data.getObject(CourseListBean.class);
            List<CourseListData> courseListDataList = courseListBean.getData();
            if (null != courseListDataList && 0 != courseListDataList.size()) {
                linearStudy6SpecialNoDate.setVisibility(View.GONE);
                // A new adapter is built on refresh, or when a load-more result arrives with no
                // adapter yet; otherwise the page is appended.
                if (3 == refreshMode || null == recyclerOptimizationAdapter6) {
                    recyclerOptimizationAdapter6 = new RecyclerOptimizationAdapter6(getActivity(), courseListDataList, status);
                    recyclerStudy6Special.setAdapter(recyclerOptimizationAdapter6);
                } else {
                    recyclerOptimizationAdapter6.loadMore(courseListDataList);
                }
            } else {
                // An empty page on load-more keeps the current list visible; only an empty refresh
                // shows the no-data view.
                if (3 == refreshMode) {
                    linearStudy6SpecialNoDate.setVisibility(View.VISIBLE);
                }
            }
        } else {
            linearStudy6SpecialNoDate.setVisibility(View.VISIBLE);
        }
        // Posted sticky with code 200, so later subscribers still receive it.
        EventDialogBean event = new EventDialogBean();
        event.setCode(200);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onCourseListError(String error) {
        // The page > 1 check keeps page at 1 or above; a failed load-more of page 2 returns page
        // to 1, so the next load-more asks for page 2 again.
        if (2 == refreshMode && page > 1) {
            page = page - 1;
        }
        // Same sticky code-200 event as on success.
        EventDialogBean event = new EventDialogBean();
        event.setCode(200);
        EventBus.getDefault().postSticky(event);
    }

}
