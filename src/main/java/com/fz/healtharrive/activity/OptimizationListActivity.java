/*
 * Shows a back button and a pull-to-refresh list, with top padding equal to the status bar height.
 * Refresh and load-more only update the local paging counters and close their indicators. No
 * request is made, no adapter is set, initData is empty and no presenter is supplied.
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

public class OptimizationListActivity extends BaseActivity {

    private LinearLayout linearOptimizationList;
    private ImageView imgBackOptimizationList;
    private LinearLayout linearNoDateOptimizationList;
    private SmartRefreshLayout smartOptimizationList;
    private RecyclerView recyclerOptimizationList;

    @Override
    public int initLayout() {
        return R.layout.activity_optimization_list;
    }

    @Override
    public void initView() {
        linearOptimizationList = (LinearLayout) findViewById(R.id.linearOptimizationList);
        // getIdentifier returns 0 when the system dimension is not found; the padding then stays
        // 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The padding pushes the content below the status bar.
        linearOptimizationList.setPadding(0, statusBarHeight, 0, 0);
        imgBackOptimizationList = (ImageView) findViewById(R.id.imgBackOptimizationList);
        linearNoDateOptimizationList = (LinearLayout) findViewById(R.id.linearNoDateOptimizationList);
        smartOptimizationList = (SmartRefreshLayout) findViewById(R.id.smartOptimizationList);
        recyclerOptimizationList = (RecyclerView) findViewById(R.id.recyclerOptimizationList);
    }

    @Override
    public void initListener() {
        imgBackOptimizationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        smartOptimizationList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only advances pageNo and marks loadType as append; the footer is
                // closed immediately.
                pageNo++;
                loadType = 2;
                smartOptimizationList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to the first page with loadType 3 and closes the header.
                pageNo = 1;
                loadType = 3;
                smartOptimizationList.finishRefresh();
            }
        });
    }

    /**
     * loadType 3 = reload and 2 = append, the same convention as the course detail screen; pages
     * count from 1.
     */
    private int loadType = 3;
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }
}
