/*
 * Shows a paged, pull-to-refresh list of "else" orders, optionally filtered by a numeric status
 * passed in the fragment arguments. initView sets up the RecyclerView and initListener hooks the
 * SmartRefreshLayout refresh and load-more gestures. initData issues the first request, and all
 * three paths choose between the presenter's unfiltered and status-filtered calls in the same way.
 * Replies come back through the contract callbacks, which read the shared loadType and page fields
 * to either replace the adapter or append to it, so those fields must be set before each request.
 * Every callback assumes initView has already found the views.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderElseListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.orderelselist.OrderElseListBean;
import com.fz.healtharrive.bean.orderelselist.OrderElseListData;
import com.fz.healtharrive.mvp.contract.OrderElseListContract;
import com.fz.healtharrive.mvp.presenter.OrderElseListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MeElseListFragment extends BaseFragment<OrderElseListPresenter> implements OrderElseListContract.View{

    private LinearLayout linearMeListOther;
    private TextView tvNoDateOtherList;
    private SmartRefreshLayout smartOtherList;
    private RecyclerView recyclerOtherList;
    /**
     * Tells the next reply what to do: 3 replaces the list with a new adapter, 1 appends to the
     * current adapter. It starts at 3 so the first reply builds the list.
     */
    private int loadType=3;
    /**
     * A 1-based page index sent to the presenter; it is raised before each load-more and reset to
     * 1 on refresh.
     */
    private int page=1;
    private int perPage=10;
    /**
     * The raw status argument: null or empty selects the unfiltered request, and any other value
     * is parsed as an integer for the filtered one.
     */
    private String status;

    /**
     * Saves status in the arguments Bundle under the "status" key, which is the key initData reads
     * back.
     */
    public static MeElseListFragment newInstance(String status) {
        Bundle bundle=new Bundle();
        bundle.putString("status",status);
        MeElseListFragment fragment = new MeElseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        linearMeListOther = (LinearLayout) view.findViewById(R.id.linearMeListOther);
        tvNoDateOtherList = (TextView) view.findViewById(R.id.tvNoDateOtherList);
        smartOtherList = (SmartRefreshLayout) view.findViewById(R.id.smartOtherList);
        recyclerOtherList = (RecyclerView) view.findViewById(R.id.recyclerOtherList);
        recyclerOtherList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerOtherList.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartOtherList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sets append mode and advances the page before requesting, so the reply handler
                // appends; e.g. after the first page, page goes from 1 to 2 and, with perPage 10,
                // rows 11 to 20 are asked for.
                loadType=1;
                page++;
                if(status==null||"".equals(status)) {
                    presenter.getOrderElseListAll(page, perPage);
                }else{
                    // Integer.valueOf throws NumberFormatException if status is not a decimal
                    // integer string.
                    Integer integer = Integer.valueOf(status);
                    presenter.getOrderElseList(integer,page,perPage);
                }
                // The footer is closed as soon as the request is issued, not when the reply
                // arrives.
                smartOtherList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 in replace mode, so the reply rebuilds the adapter
                // and drops the rows appended earlier.
                loadType=3;
                page=1;
                if(status==null||"".equals(status)){
                    presenter.getOrderElseListAll(page,perPage);
                }else{
                    Integer integer = Integer.valueOf(status);
                    presenter.getOrderElseList(integer,page,perPage);
                }
                smartOtherList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        loadType=3;
        // getArguments() returns null for an instance not made through newInstance, and this call
        // would then throw.
        status = getArguments().getString("status");
        if(status==null||"".equals(status)){
            presenter.getOrderElseListAll(page,perPage);
        }else{
            Integer integer = Integer.valueOf(status);
            presenter.getOrderElseList(integer,page,perPage);
        }
    }

    @Override
    public OrderElseListPresenter initPresenter() {
        return new OrderElseListPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_list_other;
    }

    /**
     * Built by replace-mode replies and reused by appends; it stays null until a non-empty
     * replace-mode page arrives.
     */
    private OrderElseListAdapter orderElseListAdapter;
    @Override
    public void onOrderElseListAllSuccess(CommonData response) {
        // Only code 200 counts as data; any other code shows the empty-state text whatever the
        // load mode.
        if(response.getCode()==200){
            List<OrderElseListData> data = (response.getObject(OrderElseListBean.class)).getData();
            // On a load-more, an empty page leaves the shown rows and the text as they are; only a
            // replace-mode reply shows the empty-state text.
            if(data==null||data.size()==0){
                if(loadType==3) {
                    tvNoDateOtherList.setVisibility(View.VISIBLE);
                }
            }else{
                tvNoDateOtherList.setVisibility(View.GONE);
                if(loadType==3) {
                    orderElseListAdapter = new OrderElseListAdapter(getActivity(), data);
                    recyclerOtherList.setAdapter(orderElseListAdapter);
                }else{
                    // Appends to the adapter that an earlier replace-mode reply built.
                    orderElseListAdapter.loadMore(data);
                }
            }
        }else{
            tvNoDateOtherList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderElseListAllError(String error) {
        // Undoes the page++ from onLoadMore so the next load-more asks for the same page again;
        // e.g. page 2 becomes 3, the request fails, page returns to 2, and the next pull requests
        // 3 again.
        if(loadType==1){
            page--;
        }

    }

    @Override
    public void onOrderElseListSucess(CommonData response) {
        if(response.getCode()==200){
            List<OrderElseListData> data = (response.getObject(OrderElseListBean.class)).getData();
            if(data==null||data.size()==0){
                if(loadType==3) {
                    tvNoDateOtherList.setVisibility(View.VISIBLE);
                }
            }else{
                tvNoDateOtherList.setVisibility(View.GONE);
                if(loadType==3) {
                    orderElseListAdapter = new OrderElseListAdapter(getActivity(), data);
                    recyclerOtherList.setAdapter(orderElseListAdapter);
                }else{
                    orderElseListAdapter.loadMore(data);
                }
            }
        }else{
            tvNoDateOtherList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderElseListError(String error) {
        // Uses the same page rollback as onOrderElseListAllError.
        if(loadType==1){
            page--;
        }

    }
}
