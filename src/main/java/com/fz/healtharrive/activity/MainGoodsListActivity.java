/*
 * Shows a two-column, pull-to-refresh, paged grid of goods for the category id and title passed in
 * the intent. initData sets the title and asks the presenter for page 1. The refresh/load-more
 * listener changes page and loadMode and asks again. The presenter's callbacks read those same two
 * fields to decide whether to replace the list, append to it, or roll the page back.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.MainGoodsListAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.maingoodslist.MainGoodsListBean;
import com.fz.healtharrive.bean.maingoodslist.MainGoodsListData;
import com.fz.healtharrive.mvp.contract.MainGoodsListContract;
import com.fz.healtharrive.mvp.presenter.MainGoodsListPresenter;
import com.fz.healtharrive.util.GridSpaceItemDecoration;
import com.fz.healtharrive.weight.MyTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MainGoodsListActivity extends BaseActivity<MainGoodsListPresenter> implements MainGoodsListContract.View {

    private LinearLayout linearMainGoodsList;
    private TextView tvNoDateMainGoodsList;
    private SmartRefreshLayout smartMainGoodsList;
    private RecyclerView recyclerMainGoodsList;

    @Override
    public void initView() {
        linearMainGoodsList = findViewById(R.id.linearMainGoodsList);
        // Status bar height is looked up by name. It stays 0 when the dimension is missing, and
        // then no top padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearMainGoodsList.setPadding(0, statusHeight, 0, 0);

        tvNoDateMainGoodsList = findViewById(R.id.tvNoDateMainGoodsList);
        smartMainGoodsList = findViewById(R.id.smartMainGoodsList);
        recyclerMainGoodsList = findViewById(R.id.recyclerMainGoodsList);
        myTitleMainGoods = findViewById(R.id.myTitleMainGoods);

        //防止拉到底部有阴影
        recyclerMainGoodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //创建布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(MainGoodsListActivity.this, 2);
        //设置布局管理器
        recyclerMainGoodsList.setLayoutManager(layoutManager);
        // 设置space item
        recyclerMainGoodsList.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));

    }

    @Override
    public void initListener() {

        smartMainGoodsList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadMode 2 appends the next page and 3 replaces the list; page is advanced
                // before the request and rolled back if it fails.
                loadMode = 2;
                page++;
                presenter.getMainGoodsList(mainGoodsListId, page, perPage);
                // The indicator closes right after the request is queued, not when its result
                // arrives.
                smartMainGoodsList.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 3;
                // Refresh always restarts at page 1, and its result replaces the adapter.
                page = 1;
                presenter.getMainGoodsList(mainGoodsListId, page, perPage);
                smartMainGoodsList.finishRefresh();
            }
        });

    }

    private int page = 1;
    private int perPage = 10;
    /**
     * Starts at 3, so the first result, requested by initData, builds a new adapter.
     */
    private int loadMode = 3;
    private int mainGoodsListId;
    private MainGoodsListAdapter mainGoodsListAdapter;

    @Override
    public void initData() {

        Bundle extras = getIntent().getExtras();
        String MainGoodsName = extras.getString("MainGoodsName");
        myTitleMainGoods.SetTxt(MainGoodsName);
        // getInt returns 0 when "MainGoodsListId" is absent, and in that case 0 is the id that
        // gets requested.
        mainGoodsListId = extras.getInt("MainGoodsListId");
        presenter.getMainGoodsList(mainGoodsListId, page, perPage);
    }

    private MyTitleView myTitleMainGoods;

    @Override
    public int initLayout() {
        return R.layout.activity_main_goods_list;
    }

    @Override
    public MainGoodsListPresenter initPresenter() {
        return new MainGoodsListPresenter();
    }

    @Override
    public void onMainGoodsListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            MainGoodsListBean object = commonData.getObject(MainGoodsListBean.class);
            List<MainGoodsListData> data = object.getData();
            if (data != null && data.size() != 0) {

                tvNoDateMainGoodsList.setVisibility(View.GONE); //隐藏无数据提示

                // A null adapter forces a rebuild even in load-more mode, for example when page 1
                // came back empty and a later page has data.
                if (loadMode == 3 || mainGoodsListAdapter == null) {
                    mainGoodsListAdapter = new MainGoodsListAdapter(this, data);
                    recyclerMainGoodsList.setAdapter(mainGoodsListAdapter);
                } else {
                    // Appends to the adapter built by an earlier result.
                    mainGoodsListAdapter.loadMore(data);
                }
            } else if (loadMode == 3) {
                tvNoDateMainGoodsList.setVisibility(View.VISIBLE); //没有数据
            }
        } else {
            // Any code other than 200 shows the no-data text, whatever the mode.
            tvNoDateMainGoodsList.setVisibility(View.VISIBLE); //没有数据
        }

    }

    /**
     * A failed load-more rolls page back so the same page is requested again.
     */
    @Override
    public void onMainGoodsListError(String msg) {
        // For example, a failed request for page 3 sets page back to 2, so the next load-more asks
        // for 3 again. Refresh failures need no rollback, because refresh already set page to 1.
        if (loadMode == 2) {
            page--;
        }
    }
}
