/*
 * Shows a paged list of withdrawal details, always asked for with a first argument of 1 plus page
 * and per_page 10. initData loads page 1, pull-to-refresh restarts at page 1, and load-more raises
 * page, each through the presenter. onWithdrawDepositDetailsSuccess uses loadMode, set before each
 * request, to decide whether to build a new adapter or append, then sets loadMode to 0. Failures
 * undo a load-more's page increase. Unlike the revenue list, loadMode is left at 2 after that
 * rollback. The listener and callbacks rely on the views found in initView.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.WithdrawDepositDetailsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.withdrawdepositdetails.WithdrawDepositDetailsBean;
import com.fz.healtharrive.bean.withdrawdepositdetails.WithdrawDepositDetailsData;
import com.fz.healtharrive.mvp.contract.WithdrawDepositDetailsContract;
import com.fz.healtharrive.mvp.presenter.WithdrawDepositDetailsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AccountFragment2 extends BaseFragment<WithdrawDepositDetailsPresenter> implements WithdrawDepositDetailsContract.View {
    private LinearLayout linearNoAccount2;
    private RecyclerView recyclerAccount2;
    private SmartRefreshLayout smartAccount2;
    private WithdrawDepositDetailsAdapter withdrawDepositDetailsAdapter;
    /**
     * Last requested page, starting at 1. It goes up before each load-more and down again when
     * that load-more fails.
     */
    private int page = 1;
    private int per_page = 10;
    // 3: refresh, 2: load more, 0: idle
    private int loadMode = 3;

    @Override
    public void initView() {
        recyclerAccount2 = view.findViewById(R.id.recyclerAccount2);
        linearNoAccount2 = view.findViewById(R.id.linearNoAccount2);
        smartAccount2 = view.findViewById(R.id.smartAccount2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerAccount2.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        // The fixed first argument 1 is sent on every request here. loadMode starts at 3, so this
        // response builds the adapter.
        presenter.getWithdrawDepositDetails(1, page, per_page);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_account2;
    }

    @Override
    public void initListener() {
        smartAccount2.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /*
                 * 上拉加载
                 * */
                page += 1;
                // Mode 2 is set before the request so the callbacks know to append or to roll page
                // back.
                loadMode = 2;
                presenter.getWithdrawDepositDetails(1, page, per_page);
                // finishLoadMore runs right after the presenter call returns, not when data
                // arrives.
                smartAccount2.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /*
                 * 下拉刷新
                 * */
                page = 1;
                // Mode 3 makes the next response replace the list rather than extend it.
                loadMode = 3;
                presenter.getWithdrawDepositDetails(1, page, per_page);
                smartAccount2.finishRefresh();
            }
        });
    }

    @Override
    public WithdrawDepositDetailsPresenter initPresenter() {
        return new WithdrawDepositDetailsPresenter();
    }

    @Override
    public void onWithdrawDepositDetailsSuccess(CommonData commonData) {
        int code = commonData.getCode();
        // Any code other than 200 shows the placeholder and rolls back a pending load-more.
        if (code == 200) {
            WithdrawDepositDetailsBean withdrawDepositDetailsBean = commonData.getObject(WithdrawDepositDetailsBean.class);
            List<WithdrawDepositDetailsData> dataList = withdrawDepositDetailsBean.getData();
            if (dataList == null || "".equals(dataList) || dataList.size() == 0) {
                /*
                 * 无数据
                 * */
                if (loadMode == 3) {
                    // The placeholder appears only when a refresh or first load comes back empty.
                    // An empty load-more page changes nothing, and loadMode stays 2.
                    linearNoAccount2.setVisibility(View.VISIBLE);
                }
            } else {
                /*
                 * 有数据
                 * */
                linearNoAccount2.setVisibility(View.GONE);
                // Refresh creates a new adapter and drops older pages. Modes 2 and 0 append, or
                // create the adapter when none was built yet.
                if (loadMode == 3 || withdrawDepositDetailsAdapter == null) {
                    withdrawDepositDetailsAdapter = new WithdrawDepositDetailsAdapter(getActivity(), dataList);
                    recyclerAccount2.setAdapter(withdrawDepositDetailsAdapter);
                } else {
                    withdrawDepositDetailsAdapter.loadMore(dataList);
                }
                // Later responses with data append until a refresh sets mode 3 again.
                loadMode = 0;
            }
        } else {
            /*
             * 数据请求失败
             * */
            linearNoAccount2.setVisibility(View.VISIBLE);
            // Only page is lowered, so loadMode stays 2. For example, if page 2 fails, page
            // returns to 1, and the next load-more raises it to 2 again.
            if (loadMode == 2) {
                page -= 1;
            }
        }
    }

    @Override
    public void onWithdrawDepositDetailsError(String errorMessage) {
        // On error only a load-more is undone. page drops by one and loadMode is left at 2.
        if (loadMode == 2) {
            page -= 1;
        }
    }
}
