/*
 * Shows a paged revenue list in a RecyclerView. initData asks the presenter for page 1.
 * Pull-to-refresh resets to page 1, and load-more asks for the next page, each with per_page 10
 * and two empty strings. Before each request the listener sets loadMode, and onRevenueSuccess
 * reads it to choose between building a new adapter and appending to the old one, then sets it to
 * 0. A failed load-more steps page back so the same page is asked for again. The listener and
 * callbacks use the views looked up in initView, so that lookup must come first.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RevenueAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.revenue.RevenueBean;
import com.fz.healtharrive.bean.revenue.RevenueDataBean;
import com.fz.healtharrive.mvp.contract.RevenueContract;
import com.fz.healtharrive.mvp.presenter.RevenuePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AccountFragment1 extends BaseFragment<RevenuePresenter> implements RevenueContract.View {
    private LinearLayout linearNoAccount1;
    private RecyclerView recyclerAccount1;
    private SmartRefreshLayout smartAccount1;
    private RevenueAdapter revenueAdapter;
    /**
     * Number of the last page asked for, starting at 1. Load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    private int per_page = 10;
    // 3: refresh, 2: load more, 0: idle
    private int loadMode = 3;

    @Override
    public void initView() {
        recyclerAccount1 = view.findViewById(R.id.recyclerAccount1);
        linearNoAccount1 = view.findViewById(R.id.linearNoAccount1);
        smartAccount1 = view.findViewById(R.id.smartAccount1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerAccount1.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        // loadMode starts at 3, so this first response is handled like a refresh and builds the
        // adapter.
        presenter.getRevenue(page, per_page, "", "");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_account1;
    }

    @Override
    public void initListener() {
        smartAccount1.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /*
                 * 上拉加载
                 * */
                page += 1;
                // Setting mode 2 before the call lets the response append and lets a failure roll
                // page back.
                loadMode = 2;
                presenter.getRevenue(page, per_page, "", "");
                // Called as soon as getRevenue returns, without waiting for onRevenueSuccess, so
                // the footer closes independently of the result.
                smartAccount1.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /*
                 * 下拉刷新
                 * */
                page = 1;
                // Mode 3 makes the response replace the shown list instead of appending to it.
                loadMode = 3;
                presenter.getRevenue(page, per_page, "", "");
                smartAccount1.finishRefresh();
            }
        });
    }

    @Override
    public RevenuePresenter initPresenter() {
        return new RevenuePresenter();
    }

    @Override
    public void onRevenueSuccess(CommonData commonData) {
        int code = commonData.getCode();
        // Only code 200 counts as success. Any other code shows the placeholder and is handled
        // like an error.
        if (code == 200) {
            RevenueBean revenueBean = commonData.getObject(RevenueBean.class);
            List<RevenueDataBean> revenueDataBeanList = revenueBean.getData();
            if (revenueDataBeanList == null || "".equals(revenueDataBeanList) || revenueDataBeanList.size() == 0) {
                /*
                 * 无数据
                 * */
                if (loadMode == 3) {
                    // An empty page after a refresh means there are no records at all. An empty
                    // load-more page leaves the list and placeholder as they are, and loadMode is
                    // not reset here, so it stays 2.
                    linearNoAccount1.setVisibility(View.VISIBLE);
                }
            } else {
                /*
                 * 有数据
                 * */
                linearNoAccount1.setVisibility(View.GONE);
                // Refresh builds a new adapter, dropping earlier pages. Modes 2 and 0 append, or
                // build the adapter if none exists yet.
                if (loadMode == 3 || revenueAdapter == null) {
                    revenueAdapter = new RevenueAdapter(getActivity(), revenueDataBeanList);
                    recyclerAccount1.setAdapter(revenueAdapter);
                } else {
                    revenueAdapter.loadMore(revenueDataBeanList);
                }
                // From here on, a response with data appends unless a refresh sets mode 3 again.
                loadMode = 0;
            }
        } else {
            /*
             * 数据请求失败
             * */
            linearNoAccount1.setVisibility(View.VISIBLE);
            // Only a failed load-more is undone. For example, if page 3 fails, page goes back to
            // 2, and the next load-more asks for page 3 again.
            if (loadMode == 2) {
                page -= 1;
                loadMode = 0;
            }
        }
    }

    @Override
    public void onRevenueError(String errorMessage) {
        // Errors roll back a load-more the same way. A failed refresh or first load changes
        // nothing on screen.
        if (loadMode == 2) {
            page -= 1;
            loadMode = 0;
        }

    }
}
