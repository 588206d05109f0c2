/*
 * Shows only the user's unpaid goods orders. It fetches the unfiltered order list page by page and
 * keeps the rows whose paid flag is 0. Every request, whether from initData, pull-to-refresh or
 * load-more, goes through the presenter's unfiltered call, so all the work happens in
 * onOrderGoodsListAllSuccess. The shared page and loadType fields are set before each request and
 * read by that callback to build a new adapter or append to the current one. Paging counts all
 * orders, so one page of 10 can add anywhere from 0 to 10 rows to the screen.
 */
package com.fz.healtharrive.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderUnpaidGoodsListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListBean;
import com.fz.healtharrive.bean.ordergoodslist.OrderGoodsListData;
import com.fz.healtharrive.mvp.contract.OrderGoodsListContract;
import com.fz.healtharrive.mvp.presenter.OrderGoodsListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MeGoodsListUnpaidFragment extends BaseFragment<OrderGoodsListPresenter> implements OrderGoodsListContract.View {

    private RecyclerView recyclerGoodsList;
    private TextView tvNoDateGoodsList;
    private SmartRefreshLayout smartGoodsList;
    /**
     * A value of 3 makes the next reply replace the adapter, and 1 makes it append; the first load
     * relies on this initial 3.
     */
    private int loadType = 3;
    /**
     * Counts pages of all orders, not pages of unpaid ones.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * Holds the unpaid rows kept from the last reply. This list, not the raw page, is what goes to
     * the adapter.
     */
    private List<OrderGoodsListData> list = new ArrayList<>();
    @Override
    public void initView() {
        tvNoDateGoodsList = (TextView) view.findViewById(R.id.tvNoDateGoodsList);
        smartGoodsList = (SmartRefreshLayout) view.findViewById(R.id.smartGoodsList);
        recyclerGoodsList = (RecyclerView) view.findViewById(R.id.recyclerGoodsList);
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
                // Sets append mode and moves to the next page of all orders before requesting.
                loadType = 1;
                page++;
                presenter.getOrderGoodsListAll(page, perPage);
                // The footer is closed as soon as the request is sent.
                smartGoodsList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 in replace mode, so the reply rebuilds the adapter
                // from the filtered rows.
                loadType = 3;
                page = 1;
                presenter.getOrderGoodsListAll(page, perPage);
                smartGoodsList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // There is no status argument; the first load always uses the unfiltered request with page
        // 1.
        presenter.getOrderGoodsListAll(page, perPage);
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
     * Replaced on replace-mode replies and extended by load-more replies that hold unpaid rows.
     */
    private OrderUnpaidGoodsListAdapter orderUnpaidGoodsListAdapter;
    @Override
    public void onOrderGoodsListSuccess(CommonData response) {

    }

    @Override
    public void onOrderGoodsListError(String error) {

    }

    @Override
    public void onOrderGoodsListAllSuccess(CommonData response) {
        if (response.getCode() == 200) {
            List<OrderGoodsListData> data = (response.getObject(OrderGoodsListBean.class)).getData();
            // In replace mode, an empty reply installs an empty adapter, so rows shown earlier are
            // cleared along with showing the text.
            if (data == null || data.isEmpty()) {
                if (loadType == 3) {
                    tvNoDateGoodsList.setVisibility(View.VISIBLE);
                    orderUnpaidGoodsListAdapter = new OrderUnpaidGoodsListAdapter(getActivity(), new ArrayList<OrderGoodsListData>());
                    recyclerGoodsList.setAdapter(orderUnpaidGoodsListAdapter);
                }
            } else {
                tvNoDateGoodsList.setVisibility(View.GONE);
                // keep only the orders that are not paid yet
                list.clear();
                for (int i = 0; i < data.size(); i++) {
                    OrderGoodsListData orderGoodsListData = data.get(i);
                    if(orderGoodsListData.getPaid()==0){
                        list.add(orderGoodsListData);
                    }
                }
                // A page that has rows but none unpaid is treated like an empty reply: replace
                // mode shows the text and an empty adapter, and append mode changes nothing.
                if(list==null||list.isEmpty()){
                    if(loadType==3){
                        tvNoDateGoodsList.setVisibility(View.VISIBLE);
                        orderUnpaidGoodsListAdapter = new OrderUnpaidGoodsListAdapter(getActivity(), list);
                        recyclerGoodsList.setAdapter(orderUnpaidGoodsListAdapter);
                    }
                }else {
                    if (loadType == 3) {
                        orderUnpaidGoodsListAdapter = new OrderUnpaidGoodsListAdapter(getActivity(), list);
                        recyclerGoodsList.setAdapter(orderUnpaidGoodsListAdapter);
                    } else {
                        // Appends this page's unpaid rows to the adapter built by an earlier
                        // replace-mode reply.
                        orderUnpaidGoodsListAdapter.loadMore(list);
                    }
                }
            }
        } else {
            // Any code other than 200 shows the empty-state text whatever the load mode.
            tvNoDateGoodsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderGoodsListAllError(String error) {

    }
}
