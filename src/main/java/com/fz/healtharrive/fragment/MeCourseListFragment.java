/*
 * Lists the user's ordered courses in a RecyclerView with pull-to-refresh and load-more paging. A
 * non-empty status argument is parsed to an integer and sent to getOrderCourseList; otherwise
 * getOrderCourseListAll is used, and the two results are handled the same way. The listener and
 * the presenter callbacks share loadMode and page. Refresh returns to page 1 and rebuilds the
 * adapter, load-more advances the page and appends, and a load-more error steps the page back.
 */
package com.fz.healtharrive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.OrderCourseListAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.ordercourselist.OrderCourseListBean;
import com.fz.healtharrive.bean.ordercourselist.OrderCourseListDataBean;
import com.fz.healtharrive.mvp.contract.OrderCourseListContract;
import com.fz.healtharrive.mvp.presenter.OrderCourseListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MeCourseListFragment extends BaseFragment<OrderCourseListPresenter> implements OrderCourseListContract.View {

    private TextView tvNoDateCourseList;
    private SmartRefreshLayout smartCourseList;
    private RecyclerView recyclerCourseList;

    // 3 = 刷新（替换列表），1 = 加载更多（追加）
    private int loadMode = 3;
    /**
     * Current page, starting at 1; perPage fixes the page size at 10.
     */
    private int page = 1;
    private int perPage = 10;

    /**
     * Kept from the arguments so that refresh and load-more send the same filter as the first
     * load.
     */
    private String status;

    //newInstance(String: String)方法，这是一个静态方法，用于创建MeCourseListFragment的新实例并传递参数给它
    public static MeCourseListFragment newInstance(String status) {

        //创建一个新的Bundle对象并将参数"status"放入Bundle中
        Bundle args = new Bundle();
        args.putString("status", status);

        //创建一个新的MeCourseListFragment实例，并将参数bundle添加到其中
        MeCourseListFragment fragment = new MeCourseListFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        tvNoDateCourseList = (TextView) view.findViewById(R.id.tvNoDateCourseList);
        smartCourseList = (SmartRefreshLayout) view.findViewById(R.id.smartCourseList);

        recyclerCourseList = (RecyclerView) view.findViewById(R.id.recyclerCourseList);
        recyclerCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCourseList.setLayoutManager(manager);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        smartCourseList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                page ++;
                if (status != null && !"".equals(status)){
                    // Integer.valueOf throws NumberFormatException if status is not a whole
                    // number.
                    Integer s = Integer.valueOf(status);
                    presenter.getOrderCourseList(s,page,perPage);
                } else {
                    presenter.getOrderCourseListAll(page,perPage);
                }
                // The footer is closed as soon as the request starts, not when the presenter
                // answers.
                smartCourseList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 3;
                // Refresh restarts at page 1 and sets mode 3, so the next success replaces the
                // adapter.
                page = 1;
                if (status != null && !"".equals(status)){
                    Integer s = Integer.valueOf(status);
                    presenter.getOrderCourseList(s,page,perPage);
                } else {
                    presenter.getOrderCourseListAll(page,perPage);
                }
                smartCourseList.finishRefresh();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Bundle args = getArguments();
        // getArguments is used without a null check, so the fragment is expected to be created
        // through newInstance.
        String status = args.getString("status");
        this.status = status;
        if (status != null && !"".equals(status)){
            Integer s = Integer.valueOf(status);
            // The first load uses the defaults, page 1 and mode 3, so its success builds a new
            // adapter.
            presenter.getOrderCourseList(s,page,perPage);
        } else {
            presenter.getOrderCourseListAll(page,perPage);
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_me_list_course;
    }

    /**
     * 初始化presenter
     */
    @Override
    public OrderCourseListPresenter initPresenter() {
        return new OrderCourseListPresenter();
    }

    @Override
    public void onOrderCourseListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200){
            OrderCourseListBean orderCourseListBean = commonData.getObject(OrderCourseListBean.class);
            List<OrderCourseListDataBean> data = orderCourseListBean.getData();
            // An empty page after a refresh shows the no-data text. An empty page during load-more
            // leaves the list unchanged.
            if (null != data && data.size() != 0){
                tvNoDateCourseList.setVisibility(View.GONE);
                if (loadMode == 3){
                    orderCourseListAdapter = new OrderCourseListAdapter(getActivity(),data);
                    recyclerCourseList.setAdapter(orderCourseListAdapter);
                } else {
                    // Appends to the adapter built by the last refresh. For example, after page 1
                    // shows 10 items, page 2's items are added below them.
                    orderCourseListAdapter.loadMore(data);
                }
            } else {
                if (loadMode == 3){
                    tvNoDateCourseList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-200 code shows the no-data text without clearing the current adapter.
            tvNoDateCourseList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderCourseListError(String err) {
        // Undoes the increment from onLoadMore. For example, if page 3 fails, page returns to 2
        // and the next load-more asks for 3 again. The page > 1 check keeps it at 1 or more.
        if (loadMode == 1 && page > 1){
            page --;
        }
        // The callback can arrive after the fragment is detached, when getContext returns null, so
        // the toast is skipped then.
        if (getContext() != null){
            Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaced on each refresh success; load-more appends to it.
     */
    private OrderCourseListAdapter orderCourseListAdapter;
    @Override
    public void onOrderCourseListAllSuccess(CommonData commonData) {
        // Handles the unfiltered list exactly as onOrderCourseListSuccess handles the filtered
        // one.
        if (commonData.getCode() == 200){
            OrderCourseListBean orderCourseListBean = commonData.getObject(OrderCourseListBean.class);
            List<OrderCourseListDataBean> data = orderCourseListBean.getData();
            if (null != data && data.size() != 0){
                tvNoDateCourseList.setVisibility(View.GONE);
                if (loadMode == 3){
                    orderCourseListAdapter = new OrderCourseListAdapter(getActivity(),data);
                    recyclerCourseList.setAdapter(orderCourseListAdapter);
                } else {
                    orderCourseListAdapter.loadMore(data);
                }
            } else {
                if (loadMode == 3){
                    tvNoDateCourseList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvNoDateCourseList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderCourseListAllError(String err) {
        // Same page rollback as onOrderCourseListError, so a failed unfiltered load-more can be
        // retried for the same page.
        if (loadMode == 1 && page > 1){
            page --;
        }
        if (getContext() != null){
            Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
        }
    }
}
