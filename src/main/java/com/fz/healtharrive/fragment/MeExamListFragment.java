/*
 * Shows a paged, pull-to-refresh list of exam orders, optionally filtered by a numeric status from
 * the fragment arguments. The refresh gestures and initData each set the shared loadType and page
 * fields, then pick the presenter's unfiltered or status-filtered call. The success callbacks read
 * those fields to rebuild or extend the adapter. When a replace-mode reply is empty, the adapter
 * is swapped for an empty one, so rows from an earlier load are cleared from the screen. initView
 * must have run before any callback, because every handler uses the views it finds.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderExamListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.orderexamlist.OrderExamListBean;
import com.fz.healtharrive.bean.orderexamlist.OrderExamListData;
import com.fz.healtharrive.mvp.contract.OrderExamListContract;
import com.fz.healtharrive.mvp.presenter.OrderExamListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MeExamListFragment extends BaseFragment<OrderExamListPresenter> implements OrderExamListContract.View{


    private TextView tvNoDateExamList;
    private SmartRefreshLayout smartExamList;
    private RecyclerView recyclerExamList;
    /**
     * A value of 3 means the next reply replaces the adapter, and 1 means it appends. It starts at
     * 3 so the first reply builds the list.
     */
    private int loadType=3;
    /**
     * A 1-based page index; it is raised before each load-more and reset to 1 on refresh.
     */
    private int page=1;
    private int perPage=10;
    /**
     * Null or empty selects the unfiltered request; any other value is parsed as an integer
     * status.
     */
    private String status;

    /**
     * Stores status under the "status" key, which initData reads back from the arguments.
     */
    public static MeExamListFragment newInstance(String status) {
        Bundle bundle=new Bundle();
        bundle.putString("status",status);
        MeExamListFragment meExamListFragment = new MeExamListFragment();
        meExamListFragment.setArguments(bundle);
        return meExamListFragment;
    }

    @Override
    public void initView() {
        tvNoDateExamList = (TextView) view.findViewById(R.id.tvNoDateExamList);
        smartExamList = (SmartRefreshLayout) view.findViewById(R.id.smartExamList);
        recyclerExamList = (RecyclerView) view.findViewById(R.id.recyclerExamList);
        recyclerExamList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerExamList.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartExamList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sets append mode and advances the page before the request; e.g. page 1 becomes
                // 2, so with perPage 10 the reply should hold rows 11 to 20.
                loadType=1;
                page++;
                if(status==null||"".equals(status)) {
                    presenter.getOrderExamListAll(page, perPage);
                }else{
                    // Integer.valueOf throws NumberFormatException when status is not a decimal
                    // integer string.
                    Integer integer = Integer.valueOf(status);
                    presenter.getOrderExamList(integer,page,perPage);
                }
                // The footer is closed right after the request is sent, before any reply comes
                // back.
                smartExamList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 in replace mode, so the reply builds a fresh adapter in
                // place of the appended rows.
                loadType=3;
                page=1;
                if(status==null||"".equals(status)){
                    presenter.getOrderExamListAll(page,perPage);
                }else{
                    Integer integer = Integer.valueOf(status);
                    presenter.getOrderExamList(integer,page,perPage);
                }
                smartExamList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        loadType=3;
        // getArguments() is null if the fragment was created without newInstance, and this line
        // would then throw.
        status = getArguments().getString("status");
        if(status==null||"".equals(status)){
            presenter.getOrderExamListAll(page,perPage);
        }else{
            Integer integer = Integer.valueOf(status);
            presenter.getOrderExamList(integer,page,perPage);
        }

    }

    @Override
    public OrderExamListPresenter initPresenter() {
        return new OrderExamListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_list_exam;
    }

    /**
     * Replaced on every replace-mode reply, including empty ones, so it is non-null after the
     * first successful 200 reply in replace mode.
     */
    private OrderExamListAdapter orderExamListAdapter;
    @Override
    public void onOrderExamListAllSuccess(CommonData response) {
        // Only code 200 is read as data; any other code just shows the empty-state text.
        if(response.getCode()==200){
            List<OrderExamListData> data = (response.getObject(OrderExamListBean.class)).getData();
            if(data==null||data.size()==0){
                // An empty adapter is installed as well as the text, so a refresh that returns
                // nothing after 10 rows were shown leaves 0 rows on screen.
                if(loadType==3) {
                    tvNoDateExamList.setVisibility(View.VISIBLE);
                    orderExamListAdapter = new OrderExamListAdapter(getActivity(), new ArrayList<OrderExamListData>());
                    recyclerExamList.setAdapter(orderExamListAdapter);
                }
            }else{
                tvNoDateExamList.setVisibility(View.GONE);
                if(loadType==3) {
                    orderExamListAdapter = new OrderExamListAdapter(getActivity(), data);
                    recyclerExamList.setAdapter(orderExamListAdapter);
                }else{
                    // On load-more, a non-empty page is added after the current rows.
                    orderExamListAdapter.loadMore(data);
                }
            }
        }else{
            tvNoDateExamList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderExamListAllError(String error) {
        // Undoes the onLoadMore increment so the failed page is asked for again next time, and the
        // page > 1 guard keeps the index from dropping below 1.
        if(loadType==1&&page>1) {
            page--;
        }
    }

    @Override
    public void onOrderExamListSuccess(CommonData response) {
        if(response.getCode()==200){
            List<OrderExamListData> data = (response.getObject(OrderExamListBean.class)).getData();
            if(data==null||data.size()==0){
                if(loadType==3) {
                    tvNoDateExamList.setVisibility(View.VISIBLE);
                    orderExamListAdapter = new OrderExamListAdapter(getActivity(), new ArrayList<OrderExamListData>());
                    recyclerExamList.setAdapter(orderExamListAdapter);
                }
            }else{
                tvNoDateExamList.setVisibility(View.GONE);
                if(loadType==3) {
                    orderExamListAdapter = new OrderExamListAdapter(getActivity(), data);
                    recyclerExamList.setAdapter(orderExamListAdapter);
                }else{
                    orderExamListAdapter.loadMore(data);
                }
            }
        }else{
            tvNoDateExamList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderExamListError(String error) {
        // Uses the same rollback as onOrderExamListAllError.
        if(loadType==1&&page>1) {
            page--;
        }
    }
}
