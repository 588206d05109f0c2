/*
 * Shows a list screen with pull-to-refresh and load-more gestures over an empty-state panel,
 * without fetching any items. initView looks up the views and pads the root below the status bar.
 * initListener wires the back button and the refresh layout, and it needs those views to exist
 * first. The refresh callbacks only move the paging counters pageNo and requestType and close
 * their indicators at once.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AuthenticationListActivity extends BaseActivity {


    private LinearLayout linearAuthenticationList;
    private ImageView imgBackAuthenticationList;
    private LinearLayout linearNoDateAuthenticationList;
    private SmartRefreshLayout smartAuthenticationList;
    private RecyclerView recyclerAuthenticationList;
    //数据刷新标识
    private int requestType =3;
    //当前加载的页码
    private int pageNo =1;
    //每页加载的数据量
    private int pageSize =10;

    @Override
    public void initView() {
        linearAuthenticationList = (LinearLayout) findViewById(R.id.linearAuthenticationList);
        //修改状态栏
        int statusBarHeight1 = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // the top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearAuthenticationList.setPadding(0,statusBarHeight1,0,0);
        imgBackAuthenticationList = (ImageView) findViewById(R.id.imgBackAuthenticationList);
        linearNoDateAuthenticationList = (LinearLayout) findViewById(R.id.linearNoDateAuthenticationList);
        smartAuthenticationList = (SmartRefreshLayout) findViewById(R.id.smartAuthenticationList);
        recyclerAuthenticationList = (RecyclerView) findViewById(R.id.recyclerAuthenticationList);
        // The empty-state panel is shown unconditionally; nothing in this class hides it or fills
        // the RecyclerView.
        linearNoDateAuthenticationList.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        imgBackAuthenticationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartAuthenticationList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page, e.g. from 1 to 2, and marks requestType 2. It
                // ends the footer animation straight away because no request is made.
                pageNo++;
                requestType=2;
                smartAuthenticationList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 with requestType 3, then ends the header animation
                // immediately.
                pageNo = 1;
                requestType = 3;
                smartAuthenticationList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_authentication_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
