/*
 * Shows a paged course list from CourseYXKCPresenter, with pull-to-refresh and load-more. The
 * refresh listener sets page and loadMode before each request. The response callbacks read
 * loadMode to either replace the adapter or append to it, and they undo the page step when a
 * load-more fails. The status argument is not sent with requests; it only goes to each new
 * adapter. Each response ends by posting a sticky EventDialogBean with code 200.
 */
package com.fz.healtharrive.fragment_frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerOptimizationAdapter2;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.courseyxkc.CourseYXKCBean;
import com.fz.healtharrive.bean.courseyxkc.CourseYXKCDataBean;
import com.fz.healtharrive.mvp.contract.CourseYXKCContract;
import com.fz.healtharrive.mvp.presenter.CourseYXKCPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyFragment_Frag2 extends BaseFragment<CourseYXKCPresenter> implements CourseYXKCContract.View {

    /**
     * page is 1-based and per_page is fixed at 10. status comes from the arguments.
     */
    private int status,page = 1,per_page = 10;
    private RecyclerView recyclerOptimization;
    /**
     * Kept across responses so that load-more can append to it.
     */
    private RecyclerOptimizationAdapter2 recyclerOptimizationAdapter;
    // 3: refresh (replace the list), 2: load more (append)
    private int loadMode = 3;
    private SmartRefreshLayout smartOptimization;
    private LinearLayout linearOptimizationNoDate;

    public static StudyFragment_Frag2 newInstance(int status) {
        StudyFragment_Frag2 study_frag2 = new StudyFragment_Frag2();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        study_frag2.setArguments(bundle);
        return study_frag2;
    }

    @Override
    public void initView() {
        linearOptimizationNoDate = view.findViewById(R.id.linearOptimizationNoDate);
        recyclerOptimization = view.findViewById(R.id.recyclerOptimization);
        smartOptimization = view.findViewById(R.id.smartOptimization);
        recyclerOptimization.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerOptimization.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        smartOptimization.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request. For example, from page 1 this asks for page 2
                // with 10 rows. finishLoadMore runs right away, without waiting for the response.
                page++;
                loadMode = 2;
                presenter.getCourseYXKC(page, per_page);
                smartOptimization.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 in replace mode.
                page = 1;
                loadMode = 3;
                presenter.getCourseYXKC(page, per_page);
                smartOptimization.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing key reads as 0. status does not gate the first request, which always asks
            // for page 1.
            status = bundle.getInt("status");
        }
        presenter.getCourseYXKC(page,per_page);
    }

    @Override
    public CourseYXKCPresenter initPresenter() {
        return new CourseYXKCPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_study2;
    }

    @Override
    public void onCourseYXKCSuccess(CommonData commonData) {
        if (commonData.getCode() == 200){
            CourseYXKCBean courseYXKCBean = commonData.getObject(CourseYXKCBean.class);
            List<CourseYXKCDataBean> courseYXKCDataBeanList = courseYXKCBean.getData();
            if (courseYXKCDataBeanList != null && courseYXKCDataBeanList.size() != 0){
                linearOptimizationNoDate.setVisibility(View.GONE);
                // Replace mode, or no adapter yet, builds a new adapter. Append mode adds to the
                // existing one.
                if (loadMode == 3 || recyclerOptimizationAdapter == null){
                    recyclerOptimizationAdapter = new RecyclerOptimizationAdapter2(getActivity(),courseYXKCDataBeanList,status);
                    recyclerOptimization.setAdapter(recyclerOptimizationAdapter);
                }else {
                    recyclerOptimizationAdapter.loadMore(courseYXKCDataBeanList);
                }
            }else {
                // An empty page in append mode leaves the shown list and the hidden empty view as
                // they are, while page stays advanced.
                if (loadMode == 3){
                    linearOptimizationNoDate.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // Any non-200 code shows the empty view, in either mode, and page keeps its value.
            linearOptimizationNoDate.setVisibility(View.VISIBLE);
        }
        // postSticky keeps this latest instance, so a subscriber that registers later still
        // receives it.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onCourseYXKCError(String msg) {
        // Undoes the step taken by onLoadMore so the next load-more asks for the same page again;
        // for example, a failed request for page 3 sets page back to 2. The page > 1 check keeps
        // page at 1 or above.
        if (loadMode == 2 && page > 1){
            page--;
        }
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }
}
