/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more. Each
 * request passes page and per_page to the presenter, and requestType records which gesture started
 * it so onWithdrawDepositDetailsSuccess can replace the adapter, append to it or show the empty
 * view. page is advanced before a load-more request and stepped back by one when that request
 * fails.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.WithdrawDepositDetailsAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.withdrawdepositdetails.WithdrawDepositDetailsBean;
import com.fz.healtharrive.bean.withdrawdepositdetails.WithdrawDepositDetailsData;
import com.fz.healtharrive.mvp.contract.WithdrawDepositDetailsContract;
import com.fz.healtharrive.mvp.presenter.WithdrawDepositDetailsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 提现明细
 * */
public class WithdrawDepositDetailActivity extends BaseActivity<WithdrawDepositDetailsPresenter> implements WithdrawDepositDetailsContract.View{

    private ImageView imgBackWithdrawDepositDetails;    ////返回按钮
    private LinearLayout linearWithdrawDepositDetails;    ////布局
    private LinearLayout linearNoWithdrawDepositDetails;
    private SmartRefreshLayout smartWithdrawDepositDetails;    ////刷新
    private RecyclerView recyclerWithdrawDepositDetails;
    private WithdrawDepositDetailsAdapter withdrawDepositDetailsAdapter;

    private int requestType;    ////当前请求类型   0或其他 不操作    2 加载更多    3 下拉刷新
    /**
     * Starts at 1; e.g. two load-more gestures after the first load ask for pages 2 and 3.
     */
    private int page = 1;    ////请求第几页
    private int per_page = 10;    ////每页数据条数

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit_detail;
    }

    @Override
    public void initView() {
        linearWithdrawDepositDetails = findViewById(R.id.linearWithdrawDepositDetails);
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearWithdrawDepositDetails.setPadding(0, statusBarHeight, 0, 0);  ////设置view始终处于状态栏下方

        imgBackWithdrawDepositDetails = findViewById(R.id.imgBackWithdrawDepositDetails);
        linearNoWithdrawDepositDetails = findViewById(R.id.linearNoWithdrawDepositDetails);
        smartWithdrawDepositDetails = findViewById(R.id.smartWithdrawDepositDetails);
        recyclerWithdrawDepositDetails = findViewById(R.id.recyclerWithdrawDepositDetails);

        recyclerWithdrawDepositDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);    ////第一次滑动无波纹

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerWithdrawDepositDetails.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartWithdrawDepositDetails.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request is made. A refresh resets it, and a
                // failed request steps it back.
                page++;
                requestType = 2;
                presenter.getWithdrawDepositDetails(1,page,per_page);
                // Finishing right after sending stops the spinner before the response arrives.
                smartWithdrawDepositDetails.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestType = 3;
                presenter.getWithdrawDepositDetails(1,page,per_page);
                // The refresh spinner likewise stops before the reply; the list is replaced when
                // onWithdrawDepositDetailsSuccess runs.
                smartWithdrawDepositDetails.finishRefresh();
            }
        });

        imgBackWithdrawDepositDetails.setOnClickListener(new View.OnClickListener() {    ////返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The first load counts as a refresh, so an empty result shows the empty view and a result
        // creates the adapter.
        requestType = 3;
        presenter.getWithdrawDepositDetails(1,page,per_page);
    }

    @Override
    public WithdrawDepositDetailsPresenter initPresenter() {
        return new WithdrawDepositDetailsPresenter();
    }

    @Override
    public void onWithdrawDepositDetailsSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            WithdrawDepositDetailsBean data = commonData.getObject(WithdrawDepositDetailsBean.class);
            List<WithdrawDepositDetailsData> withdrawDepositDetailsDataList = data.getData();
            // An empty page shows the placeholder only for a refresh; after an empty load-more the
            // list and requestType stay as they were.
            if (withdrawDepositDetailsDataList == null || "".equals(withdrawDepositDetailsDataList) || withdrawDepositDetailsDataList.size() == 0) {    ////第一次未加载到数据
                if (requestType == 3) linearNoWithdrawDepositDetails.setVisibility(View.VISIBLE);
            }else {
                linearNoWithdrawDepositDetails.setVisibility(View.GONE);
                // A refresh, or a load-more arriving before any adapter exists, builds a new
                // adapter; otherwise the page is appended with loadMore.
                if (requestType == 3 || withdrawDepositDetailsAdapter == null) {
                    withdrawDepositDetailsAdapter = new WithdrawDepositDetailsAdapter(this,withdrawDepositDetailsDataList);
                    recyclerWithdrawDepositDetails.setAdapter(withdrawDepositDetailsAdapter);
                }else {
                    withdrawDepositDetailsAdapter.loadMore(withdrawDepositDetailsDataList);
                }
                // Reset once the response is used, so later responses are not taken as refresh or
                // load-more.
                requestType = 0;
            }
        }else {
            // Any non-200 code shows the empty view; for a load-more the page is stepped back,
            // e.g. a failed page 3 returns page to 2 so the next load-more asks for 3 again.
            linearNoWithdrawDepositDetails.setVisibility(View.VISIBLE);
            if (requestType == 2) {
                page -= 1;
            }
        }
    }

    @Override
    public void onWithdrawDepositDetailsError(String error) {
        // Same rollback on a transport error; a refresh needs none because page is already 1.
        if (requestType == 2) {
            page -= 1;
        }
    }
}
