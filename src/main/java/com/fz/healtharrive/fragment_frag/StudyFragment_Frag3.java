/*
 * Shows a paged course list from CourseListPresenter for the status passed in the arguments, with
 * pull-to-refresh and load-more. The listener sets page and loadMode before each request. The
 * response callbacks read loadMode to replace or extend the adapter, and they step page back when
 * an append fails. status is sent with every request and handed to each new adapter; -1 only skips
 * the first request. Every response, success or error, ends by posting a sticky EventDialogBean
 * with code 200.
 */
package com.fz.healtharrive.fragment_frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerOptimizationAdapter3;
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

public class StudyFragment_Frag3 extends BaseFragment<CourseListPresenter> implements CourseListContract.View {

    /**
     * Set in initData. It stays 0 when there are no arguments, and then initData sends no request.
     */
    private int status;
    private SmartRefreshLayout smartStudy3Special;
    private LinearLayout linearStudy3SpecialNoDate;
    private RecyclerView recyclerStudy3Special;
    /**
     * Kept across responses so that load-more can append to it.
     */
    private RecyclerOptimizationAdapter3 recyclerOptimizationAdapter3;
    // loadMode 3: refresh (replace the list), 2: load more (append)
    private int page = 1,per_Page = 10,loadMode = 3;

    public static StudyFragment_Frag3 newInstance(int status) {
        StudyFragment_Frag3 study_frag3 = new StudyFragment_Frag3();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        study_frag3.setArguments(bundle);
        return study_frag3;
    }

    @Override
    public void initView() {
        linearStudy3SpecialNoDate = view.findViewById(R.id.linearStudy3SpecialNoDate);
        smartStudy3Special = view.findViewById(R.id.smartStudy3Special);
        recyclerStudy3Special = view.findViewById(R.id.recyclerStudy3Special);
        recyclerStudy3Special.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerStudy3Special.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        smartStudy3Special.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request. For example, from page 1 this asks for page 2
                // of 10 rows for the same status. finishLoadMore is called at once, not after the
                // response.
                loadMode = 2;
                page++;
                presenter.getCourseList(status,page,per_Page);
                smartStudy3Special.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 in replace mode. Neither listener checks status for
                // -1.
                loadMode = 3;
                page = 1;
                presenter.getCourseList(status,page,per_Page);
                smartStudy3Special.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            status = bundle.getInt("status");
            // With -1 no request is sent here, and the list stays empty until a refresh or
            // load-more.
            if (status != -1){
                presenter.getCourseList(status,page,per_Page);
            }
        }
    }

    @Override
    public CourseListPresenter initPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_study3;
    }

    @Override
    public void onCourseListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200){
            CourseListBean courseListBean = commonData.getObject(CourseListBean.class);
            // The rows come from the data list inside the returned object.
            List<CourseListData> courseListDataList = courseListBean.getData();
            if (courseListDataList != null && courseListDataList.size() != 0){
                linearStudy3SpecialNoDate.setVisibility(View.GONE);
                // Replace mode, or no adapter yet, creates a new adapter. Append mode extends
                // the one built by an earlier response.
                if (loadMode == 3 || recyclerOptimizationAdapter3 == null){
                    recyclerOptimizationAdapter3 = new RecyclerOptimizationAdapter3(getActivity(),courseListDataList,status);
                    recyclerStudy3Special.setAdapter(recyclerOptimizationAdapter3);
                }else {
                    recyclerOptimizationAdapter3.loadMore(courseListDataList);
                }
            }else {
                // An empty page in append mode keeps the current list, and page stays on the
                // advanced value.
                if (loadMode == 3){
                    linearStudy3SpecialNoDate.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-200 code shows the empty view. In append mode it also moves page back so the
            // next load-more retries it; for example, page 3 returns to 2.
            linearStudy3SpecialNoDate.setVisibility(View.VISIBLE);
            if (loadMode == 2){
                page--;
            }
        }
        // postSticky keeps this instance, so subscribers that register afterwards receive it as
        // well.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onCourseListError(String msg) {
        // Applies the same page step-back as a non-200 code, here for a failed request, so the
        // next load-more asks for the same page.
        if (loadMode == 2){
            page--;
        }
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }
}
