/*
 * Shows offline orders for one status as a paged, pull-to-refresh list fed by a presenter.
 * initData reads the status from the arguments and requests page one, filtered by the parsed
 * status or unfiltered when it is null or empty; pull gestures update page and loadMode and then
 * repeat that same request. The presenter answers through the contract callbacks, which read
 * loadMode to rebuild or extend the adapter, toggle the empty-data hint and roll page back on
 * failure.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderOfflineListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.orderofflinelist.OrderOfflineListBean;
import com.fz.healtharrive.bean.orderofflinelist.OrderOfflineListDataBean;
import com.fz.healtharrive.mvp.contract.OrderOfflineListContract;
import com.fz.healtharrive.mvp.presenter.OrderOfflineListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MeOfflineListFragment extends BaseFragment<OrderOfflineListPresenter> implements OrderOfflineListContract.View {

    private TextView tvNoDateCourseList;
    private SmartRefreshLayout smartCourseList;
    private RecyclerView recyclerCourseList;

    /**
     * Order status taken from the arguments; null or empty selects the unfiltered request, any
     * other value must parse as an int.
     */
    private String status;
    private OrderOfflineListAdapter orderOfflineListAdapter;
    /**
     * 3 replaces the list with the next response and 1 appends to it; it starts at 3 so the first
     * load installs a fresh adapter.
     */
    private int loadMode = 3;
    /**
     * One-based page number sent with every request, with perPage rows asked for each time.
     */
    private int page = 1;
    private int perPage = 10;

    @Override
    public void initView() {
        tvNoDateCourseList = view.findViewById(R.id.tvNoDateCourseList);
        smartCourseList = view.findViewById(R.id.smartCourseList);
        recyclerCourseList = view.findViewById(R.id.recyclerCourseList);
        recyclerCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerCourseList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        status = arguments.getString("status");
        if (status != null && !"".equals(status)) {
            int i = Integer.parseInt(status);
            presenter.getOrderOfflineList(i, page, perPage);
        } else {
            presenter.getOrderOfflineListAll(page, perPage);
        }
    }

    @Override
    public void initListener() {
        smartCourseList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request, e.g. from page 2 to page 3; the error callbacks
                // step it back if that request fails, so the next load more asks for page 3 again.
                loadMode = 1;
                page = page + 1;
                if (status != null && !"".equals(status)) {
                    int i = Integer.parseInt(status);
                    presenter.getOrderOfflineList(i, page, perPage);
                } else {
                    presenter.getOrderOfflineListAll(page, perPage);
                }
                // Ends the footer animation right after the request is issued, not when the
                // response arrives.
                smartCourseList.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and replace mode so the response discards all rows
                // loaded so far.
                loadMode = 3;
                page = 1;
                if (status != null && !"".equals(status)) {
                    int i = Integer.parseInt(status);
                    presenter.getOrderOfflineList(i, page, perPage);
                } else {
                    presenter.getOrderOfflineListAll(page, perPage);
                }
                smartCourseList.finishRefresh();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_list_course;
    }

    @Override
    public OrderOfflineListPresenter initPresenter() {
        return new OrderOfflineListPresenter();
    }

    /**
     * Factory that passes status through the arguments Bundle, which initData reads back under the
     * same key.
     */
    public static MeOfflineListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        MeOfflineListFragment fragment = new MeOfflineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onOrderOfflineListSuccess(CommonData data) {
        // Any code other than 200 shows the empty-data hint, even during load more while earlier
        // rows stay in the list.
        if (data.getCode() == 200) {
            OrderOfflineListBean orderOfflineListBean = data.getObject(OrderOfflineListBean.class);
            List<OrderOfflineListDataBean> data1 = orderOfflineListBean.getData();
            if (data1 != null && data1.size() != 0) {
                tvNoDateCourseList.setVisibility(View.GONE);
                // Replace mode, or the first rows to arrive, installs a new adapter. Append mode
                // adds to the existing adapter.
                if (loadMode == 3 || orderOfflineListAdapter == null) {
                    orderOfflineListAdapter = new OrderOfflineListAdapter(getActivity(), data1);
                    recyclerCourseList.setAdapter(orderOfflineListAdapter);
                } else {
                    orderOfflineListAdapter.loadMore(data1);
                }
            } else {
                // An empty page during load more just means no further rows: the existing list and
                // hint stay unchanged.
                if (loadMode == 3) {
                    tvNoDateCourseList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvNoDateCourseList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderOfflineListError(String message) {
        // Undoes the increment made by onLoadMore; page 1 is never lowered, and a failed refresh
        // leaves page at 1.
        if (loadMode == 1 && page > 1) {
            page = page - 1;
        }
    }

    @Override
    public void onOrderOfflineListAllSuccess(CommonData data) {
        if (data.getCode() == 200) {
            OrderOfflineListBean orderOfflineListBean = data.getObject(OrderOfflineListBean.class);
            List<OrderOfflineListDataBean> data1 = orderOfflineListBean.getData();
            if (data1 != null && data1.size() != 0) {
                tvNoDateCourseList.setVisibility(View.GONE);
                if (loadMode == 3 || orderOfflineListAdapter == null) {
                    orderOfflineListAdapter = new OrderOfflineListAdapter(getActivity(), data1);
                    recyclerCourseList.setAdapter(orderOfflineListAdapter);
                } else {
                    orderOfflineListAdapter.loadMore(data1);
                }
            } else {
                if (loadMode == 3) {
                    tvNoDateCourseList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvNoDateCourseList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderOfflineListAllError(String message) {
        // Same rollback as onOrderOfflineListError, so the next load more retries the page that
        // failed.
        if (loadMode == 1 && page > 1) {
            page = page - 1;
        }
    }
}
