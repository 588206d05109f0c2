/*
 * Shows a paged list of transfer details filtered by a status string given to newInstance.
 * initData reads that status, parses it with Integer.valueOf and asks the presenter for page 1.
 * Refresh and load-more reuse the stored status. onTransferSuccess uses loadMode, set before each
 * request, to build a new adapter, which also receives status, or to append to the existing one.
 * Both failure paths share rollBackLoadMorePage to undo a load-more's page increase. The fragment
 * must be made through newInstance with a decimal status, and initData must run before the
 * listener fires, since the listener reads status.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.TransferDetailsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.transferbean.TransferBean;
import com.fz.healtharrive.bean.transferbean.TransferDataBean;
import com.fz.healtharrive.mvp.contract.TransferContract;
import com.fz.healtharrive.mvp.presenter.TransferPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AccountFragment3 extends BaseFragment<TransferPresenter> implements TransferContract.View {
    private LinearLayout linearNoAccount3;
    private RecyclerView recyclerAccount3;
    private SmartRefreshLayout smartAccount3;
    private TransferDetailsAdapter transferDetailsAdapter;
    /**
     * Last requested page, starting at 1. Load-more raises it first, and rollBackLoadMorePage
     * lowers it on failure.
     */
    private int page = 1;
    private int per_page = 10;
    // 3: refresh, 2: load more, 0: idle
    private int loadMode = 3;
    /**
     * Set in initData from the arguments, then reused by every refresh and load-more request.
     */
    private String status;

    /**
     * Stores status in the arguments bundle, where initData reads it under the same key.
     */
    public static AccountFragment3 newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        AccountFragment3 fragment = new AccountFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        linearNoAccount3 = view.findViewById(R.id.linearNoAccount3);
        smartAccount3 = view.findViewById(R.id.smartAccount3);
        recyclerAccount3 = view.findViewById(R.id.recyclerAccount3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerAccount3.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // getArguments and the status value must be present, and status must be a decimal string.
        // Otherwise the call chain throws before any request is made.
        status = arguments.getString("status");
        presenter.getTransfer(Integer.valueOf(status), page, per_page);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_account3;
    }

    @Override
    public void initListener() {
        smartAccount3.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /*
                 * 上拉加载
                 * */
                page += 1;
                // Mode 2 is set before the call so the response appends and a failure can be
                // rolled back.
                loadMode = 2;
                presenter.getTransfer(Integer.valueOf(status), page, per_page);
                // finishLoadMore is called as soon as getTransfer returns, not after the response.
                smartAccount3.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /*
                 * 下拉刷新
                 * */
                page = 1;
                // Mode 3 makes the response replace the list with a new adapter.
                loadMode = 3;
                presenter.getTransfer(Integer.valueOf(status), page, per_page);
                smartAccount3.finishRefresh();
            }
        });
    }

    @Override
    public TransferPresenter initPresenter() {
        return new TransferPresenter();
    }

    @Override
    public void onTransferSuccess(CommonData commonData) {
        int code = commonData.getCode();
        if (code == 200) {
            TransferBean transferBean = commonData.getObject(TransferBean.class);
            List<TransferDataBean> transferDataBeanList = transferBean.getData();
            if (transferDataBeanList == null || "".equals(transferDataBeanList) || transferDataBeanList.size() == 0) {
                /*
                 * 无数据
                 * */
                if (loadMode == 3) {
                    // The placeholder shows only when a refresh or first load is empty. An empty
                    // load-more page leaves loadMode at 2.
                    linearNoAccount3.setVisibility(View.VISIBLE);
                }
            } else {
                /*
                 * 有数据
                 * */
                linearNoAccount3.setVisibility(View.GONE);
                // Only mode 3 creates the adapter. Modes 2 and 0 append, so they rely on an
                // adapter already built by an earlier refresh or first load.
                if (loadMode == 3) {
                    transferDetailsAdapter = new TransferDetailsAdapter(getActivity(), transferDataBeanList, status);
                    recyclerAccount3.setAdapter(transferDetailsAdapter);
                } else {
                    transferDetailsAdapter.loadMore(transferDataBeanList);
                }
                // Resetting to 0 means later responses with data append until a refresh sets mode
                // 3.
                loadMode = 0;
            }
        } else {
            /*
             * 数据请求失败
             * */
            linearNoAccount3.setVisibility(View.VISIBLE);
            // Any code other than 200 shows the placeholder and undoes a pending load-more.
            rollBackLoadMorePage();
        }
    }

    @Override
    public void onTransferError(String errorMessage) {
        rollBackLoadMorePage();
    }

    /**
     * Undoes a load-more only. For example, if page 4 fails, page returns to 3 and loadMode to 0,
     * so the next load-more asks for page 4 again. Refresh and first-load failures are left
     * untouched.
     */
    private void rollBackLoadMorePage() {
        if (loadMode == 2) {
            page -= 1;
            loadMode = 0;
        }
    }
}
