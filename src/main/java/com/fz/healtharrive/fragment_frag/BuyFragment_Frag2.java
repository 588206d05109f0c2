/*
 * Shows the user's purchased goods as a paged list with pull-to-refresh and load more. initData
 * loads page 1, onRefresh resets to page 1 in replace mode, and onLoadMore advances the page in
 * append mode. onPurChasedSuccess either builds a new adapter or appends to the existing one.
 * Pages hold eight rows, the look button posts a sticky EventMainClassBean with code 202, and no
 * dialog event is posted after a response.
 */
package com.fz.healtharrive.fragment_frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerBuyGoodsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.purchased.PurChasedBean;
import com.fz.healtharrive.bean.purchased.PurChasedData;
import com.fz.healtharrive.mvp.contract.PurChasedContract;
import com.fz.healtharrive.mvp.presenter.PurChasedPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyFragment_Frag2 extends BaseFragment<PurChasedPresenter> implements PurChasedContract.View {

    private RecyclerView recyclerBuyGoods;
    private SmartRefreshLayout smartBuyGoods;
    private LinearLayout linearBuyNoDate2;
    private TextView tvBuyGoodsLook;

    @Override
    public void initView() {

        recyclerBuyGoods = (RecyclerView) view.findViewById(R.id.recyclerBuyGoods);
        smartBuyGoods = (SmartRefreshLayout) view.findViewById(R.id.smartBuyGoods);
        linearBuyNoDate2 = (LinearLayout) view.findViewById(R.id.linearBuyNoDate2);
        tvBuyGoodsLook = (TextView) view.findViewById(R.id.tvBuyGoodsLook);

        recyclerBuyGoods.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerBuyGoods.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

        smartBuyGoods.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Dropped while a refresh is pending. Switching to append mode would make the
                // refresh's page 1 append instead of replacing the list.
                if (refreshPending) {
                    smartBuyGoods.finishLoadMore();
                    return;
                }
                refreshMode = 0;
                page++;
                presenter.getPurChased(page, perPage);
                // The spinner stops at once, and the rows arrive later in onPurChasedSuccess.
                smartBuyGoods.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMode = 3;
                // A refresh restarts paging, so the next load more asks for page 2.
                page = 1;
                refreshPending = true;
                presenter.getPurChased(page, perPage);
                smartBuyGoods.finishRefresh();
            }
        });


        tvBuyGoodsLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                // Code 202 goes out on the same sticky event type that the course list posts with
                // 200.
                eventMainClassBean.setCode(202);
                EventBus.getDefault().postSticky(eventMainClassBean);
            }
        });

    }

    private int page = 1;
    /**
     * Eight rows per request, so a long list needs more load-more calls.
     */
    private int perPage = 8;
    // 3 replaces the list on refresh, 0 appends on load more
    private int refreshMode = 3;
    // True while a refresh request has not yet been answered
    private boolean refreshPending = false;

    @Override
    public void initData() {
        // Uses page 1 and mode 3, so the first answer builds the adapter.
        presenter.getPurChased(page, perPage);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_buy2;
    }

    @Override
    public PurChasedPresenter initPresenter() {
        return new PurChasedPresenter();
    }

    /**
     * Built on refresh or on the first non-empty page, then reused by loadMore for appended pages.
     */
    private RecyclerBuyGoodsAdapter recyclerBuyGoodsAdapter;

    @Override
    public void onPurChasedSuccess(CommonData data) {
        // Cleared on any response, so load more works again.
        refreshPending = false;

        if (data.getCode() == 200) {
            PurChasedBean purChasedBean = data.getObject(PurChasedBean.class);
            if (purChasedBean != null) {
                List<PurChasedData> purChasedData = purChasedBean.getData();
                if (purChasedData != null) {
                    if (purChasedData.size() != 0) {
                        linearBuyNoDate2.setVisibility(View.GONE);
                        // Mode 3, or rows with no adapter yet, builds a new adapter. Load more appends
                        // to the existing one.
                        if (refreshMode == 3 || recyclerBuyGoodsAdapter == null) {
                            recyclerBuyGoodsAdapter = new RecyclerBuyGoodsAdapter(getActivity(), purChasedData);
                            recyclerBuyGoods.setAdapter(recyclerBuyGoodsAdapter);
                        } else {
                            recyclerBuyGoodsAdapter.loadMore(purChasedData);
                        }
                    } else {
                        // In append mode, an empty or missing page keeps the rows already shown.
                        // Only a refresh that finds nothing shows the empty view.
                        if (refreshMode == 3)
                            linearBuyNoDate2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (refreshMode == 3)
                        linearBuyNoDate2.setVisibility(View.VISIBLE);
                }
            } else {
                if (refreshMode == 3)
                    linearBuyNoDate2.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-200 code shows the empty view whatever the mode.
            linearBuyNoDate2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPurChasedError(String error) {
        // Only the pending flag is reset and page keeps its advanced value. After a failed request
        // for page 2, the next load more asks for page 3.
        refreshPending = false;
    }

}
