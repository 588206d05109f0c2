/*
 * Shows a paged, pull-to-refresh list of goods orders. An optional numeric status in the fragment
 * arguments chooses between the presenter's filtered and unfiltered requests. The refresh gestures
 * and the first load in initData set the shared page and loadType fields, then send a request. The
 * two success callbacks use those fields to build a new adapter or append to the current one. Both
 * error callbacks are empty, so after a failed load-more the page index stays where onLoadMore
 * left it. The handlers assume initView has already found the views.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.MeGoodsListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListBean;
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListData;
import com.fz.healtharrive.mvp.contract.OrderGoodsListContract;
import com.fz.healtharrive.mvp.presenter.OrderGoodsListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MeGoodsListFragment extends BaseFragment<OrderGoodsListPresenter> implements OrderGoodsListContract.View {

    private RecyclerView recyclerGoodsList;
    private TextView tvNoDateGoodsList;
    private SmartRefreshLayout smartGoodsList;
    /**
     * A value of 3 makes the next reply replace the adapter, and 1 makes it append. initData
     * relies on this initial 3 because it does not set the field itself.
     */
    private int loadType = 3;
    /**
     * A 1-based page index; onLoadMore raises it and onRefresh resets it to 1.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * Null or empty selects the unfiltered request; any other value is parsed as an integer.
     */
    private String status;

    /**
     * Stores status under the "status" key, which initData reads back.
     */
    public static MeGoodsListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        MeGoodsListFragment fragment = new MeGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        recyclerGoodsList = (RecyclerView) view.findViewById(R.id.recyclerGoodsList);
        tvNoDateGoodsList = (TextView) view.findViewById(R.id.tvNoDateGoodsList);
        smartGoodsList = (SmartRefreshLayout) view.findViewById(R.id.smartGoodsList);
        recyclerGoodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerGoodsList.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartGoodsList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sets append mode and moves to the next page before requesting; e.g. page 1
                // becomes 2, so with perPage 10 the reply should hold rows 11 to 20.
                loadType = 1;
                page++;
                if (status == null || "".equals(status)) {
                    presenter.getOrderGoodsListAll(page,perPage);
                } else {
                    // Integer.valueOf throws NumberFormatException if status is not a decimal
                    // integer string.
                    Integer statu = Integer.valueOf(status);
                    presenter.getOrderGoodsList(statu,page,perPage);
                }
                // The footer is closed right after the request is sent, not on the reply.
                smartGoodsList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 in replace mode, so the reply rebuilds the adapter.
                loadType = 3;
                page = 1;
                if (status == null || "".equals(status)) {
                    presenter.getOrderGoodsListAll(page,perPage);
                } else {
                    Integer statu = Integer.valueOf(status);
                    presenter.getOrderGoodsList(statu,page,perPage);
                }
                smartGoodsList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // getArguments() is null when the fragment was not made through newInstance, and this line
        // would then throw.
        status = getArguments().getString("status");
        if (status == null || "".equals(status)) {
            presenter.getOrderGoodsListAll(page,perPage);
        } else {
            Integer statu = Integer.valueOf(status);
            presenter.getOrderGoodsList(statu,page,perPage);
        }

    }

    @Override
    public OrderGoodsListPresenter initPresenter() {
        return new OrderGoodsListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_list_goods;
    }

    /**
     * Stays null until a non-empty page arrives; after that, replace-mode replies swap it and
     * appends extend it.
     */
    private MeGoodsListAdapter meGoodsListAdapter;

    @Override
    public void onOrderGoodsListSuccess(CommonData response) {
        // Only code 200 is read as data; any other code shows the empty-state text.
        if (response.getCode() == 200) {
            List<OrderGoodsListData> data = (response.getObject(OrderGoodsListBean.class)).getData();
            // An empty page on load-more leaves the shown rows alone; only replace mode shows the
            // empty-state text.
            if (data == null || data.size() == 0) {
                if (loadType == 3) {
                    tvNoDateGoodsList.setVisibility(View.VISIBLE);
                }
            } else {
                tvNoDateGoodsList.setVisibility(View.GONE);
                // Building the adapter when none exists lets an append-mode reply still show rows,
                // e.g. when the first page was empty and a load-more then returns page 2.
                if (loadType == 3 || meGoodsListAdapter == null) {
                    meGoodsListAdapter = new MeGoodsListAdapter(getActivity(), data);
                    recyclerGoodsList.setAdapter(meGoodsListAdapter);
                } else {
                    meGoodsListAdapter.loadMore(data);
                }
            }
        } else {
            tvNoDateGoodsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderGoodsListError(String error) {

    }

    @Override
    public void onOrderGoodsListAllSuccess(CommonData response) {
        if (response.getCode() == 200) {
            List<OrderGoodsListData> data = (response.getObject(OrderGoodsListBean.class)).getData();
            if (data == null || data.size() == 0) {
                if (loadType == 3) {
                    tvNoDateGoodsList.setVisibility(View.VISIBLE);
                }
            } else {
                tvNoDateGoodsList.setVisibility(View.GONE);
                if (loadType == 3 || meGoodsListAdapter == null) {
                    meGoodsListAdapter = new MeGoodsListAdapter(getActivity(), data);
                    recyclerGoodsList.setAdapter(meGoodsListAdapter);
                } else {
                    meGoodsListAdapter.loadMore(data);
                }
            }
        } else {
            tvNoDateGoodsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderGoodsListAllError(String error) {

    }
}
