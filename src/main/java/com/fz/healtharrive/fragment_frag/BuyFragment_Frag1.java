/*
 * Shows the user's purchased courses as a paged list with pull-to-refresh and load more. initData
 * loads page 1, onRefresh resets to page 1 in replace mode, and onLoadMore advances the page in
 * append mode. Every response lands in onCoursePurChasedSuccess or onCoursePurChasedError, which
 * share refreshMode, page, refreshPending and the adapter with the listeners. Both callbacks post
 * a sticky EventDialogBean with code 200 when they finish, and the look button posts a sticky
 * EventMainClassBean with code 200.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerBuyClassAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedBean;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedData;
import com.fz.healtharrive.mvp.contract.CoursePurChasedContract;
import com.fz.healtharrive.mvp.presenter.CoursePurChasedPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyFragment_Frag1 extends BaseFragment<CoursePurChasedPresenter> implements CoursePurChasedContract.View {

    private RecyclerView recyclerBuyClass;
    private LinearLayout linearBuyNoDate1;
    private SmartRefreshLayout smartBuyClass;
    private TextView tvBuyCourseLook;


    @Override
    public void initView() {

        recyclerBuyClass = (RecyclerView) view.findViewById(R.id.recyclerBuyClass);
        linearBuyNoDate1 = (LinearLayout) view.findViewById(R.id.linearBuyNoDate1);
        smartBuyClass = (SmartRefreshLayout) view.findViewById(R.id.smartBuyClass);
        tvBuyCourseLook = (TextView) view.findViewById(R.id.tvBuyCourseLook);
        recyclerBuyClass.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerBuyClass.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_buy1;
    }

    // 3 replaces the list on refresh, 0 appends on load more
    private int refreshMode = 3;
    private int page = 1;
    /**
     * Fifty rows are requested per page.
     */
    private int per_page = 50;
    // True while a refresh request has not yet been answered
    private boolean refreshPending = false;

    @Override
    public void initListener() {

        smartBuyClass.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load more during a pending refresh is dropped. Running it would switch to
                // append mode, so the refresh's page 1 would be appended instead of replacing the
                // list.
                if (refreshPending) {
                    smartBuyClass.finishLoadMore();
                    return;
                }
                refreshMode = 0;
                // Advances before the request; a failed request steps it back. An empty page 2
                // means the next load more asks for page 3.
                page++;
                presenter.getCoursePurChased(page, per_page);
                // The spinner is stopped right after the request is sent, not when the response
                // arrives.
                smartBuyClass.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMode = 3;
                // Refresh restarts paging, so the next load more asks for page 2.
                page = 1;
                refreshPending = true;
                presenter.getCoursePurChased(page, per_page);
                smartBuyClass.finishRefresh();
            }
        });


        tvBuyCourseLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                // Posted as sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(eventMainClassBean);
            }
        });

    }

    @Override
    public void initData() {
        // Runs with the defaults page 1 and mode 3, so the first response builds the adapter.
        presenter.getCoursePurChased(page, per_page);
    }

    @Override
    public CoursePurChasedPresenter initPresenter() {
        return new CoursePurChasedPresenter();
    }

    /**
     * Created on refresh or on the first non-empty page, and reused to append pages on load more.
     */
    private RecyclerBuyClassAdapter recyclerBuyClassAdapter;

    @Override
    public void onCoursePurChasedSuccess(CommonData data) {
        // Any response ends the pending refresh, which lets load more run again.
        refreshPending = false;

        if (data.getCode() == 200) {
            CoursePurChasedBean coursePurChasedBean = data.getObject(CoursePurChasedBean.class);
            if (coursePurChasedBean != null) {
                List<CoursePurChasedData> coursePurChasedData = coursePurChasedBean.getData();
                if (coursePurChasedData != null) {
                    if (coursePurChasedData.size() != 0) {
                        linearBuyNoDate1.setVisibility(View.GONE);
                        // Mode 3, or no adapter yet, replaces the list with a new adapter. Any
                        // other mode appends to the existing adapter.
                        if (refreshMode == 3 || recyclerBuyClassAdapter == null) {
                            recyclerBuyClassAdapter = new RecyclerBuyClassAdapter(getActivity(), coursePurChasedData);
                            recyclerBuyClass.setAdapter(recyclerBuyClassAdapter);
                        } else {
                            recyclerBuyClassAdapter.loadMore(coursePurChasedData);
                        }
                    } else {
                        // In append mode, an empty or missing page keeps the rows already shown.
                        // The empty view appears only when a refresh finds nothing.
                        if (refreshMode == 3)
                            linearBuyNoDate1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (refreshMode == 3)
                        linearBuyNoDate1.setVisibility(View.VISIBLE);
                }
            } else {
                if (refreshMode == 3)
                    linearBuyNoDate1.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-200 code shows the empty view in either mode.
            linearBuyNoDate1.setVisibility(View.VISIBLE);
        }

        // Posted after every success branch and also in the error callback, so subscribers learn
        // that the request ended either way.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onCoursePurChasedError(String error) {
        refreshPending = false;
        // Steps back a failed load more so the same page is requested again. If page 3 fails, page
        // returns to 2 and the next load more requests 3. The page > 1 check keeps page at 1 or
        // above.
        if (refreshMode == 0 && page > 1) {
            page--;
        }
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }
}
