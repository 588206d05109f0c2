/*
 * Sets up a screen with a back button, a no-data panel and a pull-to-refresh list, and makes the
 * no-data panel visible as soon as the views are found. initData is empty and no adapter is set
 * anywhere in the class, so the list stays empty. The refresh listener only updates the paging
 * fields pageNo and requestMode and ends each gesture's animation at once.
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

/**
 * 我的专科的列表页面
 */
public class SpecialListActivity extends BaseActivity {

    private LinearLayout linearSpecialList;
    private ImageView imgBackSpecialList;
    private LinearLayout linearNoDateSpecialList;
    private SmartRefreshLayout smartSpecialList;
    private RecyclerView recyclerSpecialList;
    /**
     * Starts at 3, the same value a refresh sets; a load-more sets it to 2.
     */
    private int requestMode = 3;
    /**
     * One-based page counter, reset to 1 on refresh and raised by one on each load-more, so two
     * load-mores from the start leave it at 3.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_special_list;
    }

    @Override
    public void initView() {
        linearSpecialList = findViewById(R.id.linearSpecialList);
        // Same status bar lookup as the other screens; padding stays 0 when the dimension is not
        // found.
        int statuBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight=0;
        if (statuBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statuBarHeightId);
        }
        //这个时候它就自动适配了所有的手机
        linearSpecialList.setPadding(0,statusBarHeight,0,0);
        imgBackSpecialList = findViewById(R.id.imgBackSpecialList);
        linearNoDateSpecialList = findViewById(R.id.linearNoDateSpecialList);
        smartSpecialList = findViewById(R.id.smartSpecialList);
        recyclerSpecialList = findViewById(R.id.recyclerSpecialList);
        linearNoDateSpecialList.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        imgBackSpecialList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smartSpecialList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                requestMode = 2;
                // Ending the load-more right away stops the footer animation immediately instead
                // of waiting for any result.
                smartSpecialList.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh returns paging to its first page.
                pageNo = 1;
                requestMode = 3;
                smartSpecialList.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
