/*
 * Shows a vertical list of health-bean rows inside a pull-to-refresh container, with no presenter
 * behind it. initView finds the two views and binds the list to its adapter, and initListener
 * attaches the pull handlers to the container found there, so initView has to run first or the
 * listener would be set on a null field. initData loads nothing, and the adapter is built with
 * only the activity, so nothing here passes it rows.
 */
package com.fz.healtharrive.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerHealthBeansAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MeHealthBeansFragment extends BaseFragment {

    private SmartRefreshLayout smartHealthBeans;
    private RecyclerView recyclerHealthBeans;

    @Override
    public void initView() {
        smartHealthBeans = view.findViewById(R.id.smartHealthBeans);
        recyclerHealthBeans = view.findViewById(R.id.recyclerHealthBeans);

        // Turns off the edge glow and bounce when the list is scrolled past either end.
        recyclerHealthBeans.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerHealthBeans.setLayoutManager(linearLayoutManager);
        RecyclerHealthBeansAdapter recyclerHealthBeansAdapter = new RecyclerHealthBeansAdapter(getActivity());
        recyclerHealthBeans.setAdapter(recyclerHealthBeansAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Both pull gestures end their indicator at once without issuing any request, so the list
        // keeps whatever it already shows.
        smartHealthBeans.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartHealthBeans.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartHealthBeans.finishRefresh();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_health_beans;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
