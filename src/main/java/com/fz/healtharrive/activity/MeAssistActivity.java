/*
 * Shows a titled vertical list, headed "讲解视频", inside a pull-to-refresh layout. initData attaches
 * a MeAssistAdapter built only from the context. The pull listener adjusts page and loadMode and
 * closes its indicator. Both presenter callbacks have empty bodies.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.MeAssistAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MeAssistContract;
import com.fz.healtharrive.mvp.presenter.MeAssistPresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MeAssistActivity extends BaseActivity<MeAssistPresenter> implements MeAssistContract.View {

    private LinearLayout linearMeAssist;
    private int loadMode = 3;

    @Override
    public void initView() {
        linearMeAssist = findViewById(R.id.linearMeAssist);
        // Status bar height is looked up by name and stays 0 if the dimension is missing. For
        // example, a 72 px bar gives the root layout 72 px of top padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearMeAssist.setPadding(0, statusHeight, 0, 0);

        myMeAssist = findViewById(R.id.myMeAssist);
        smartMeAssist = findViewById(R.id.smartMeAssist);
        recyclerMeAssist = findViewById(R.id.recyclerMeAssist);
        tvNoDateMeAssist = findViewById(R.id.tvNoDateMeAssist);

        //防止拉到底部有阴影
        recyclerMeAssist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置布局管理器
        recyclerMeAssist.setLayoutManager(layoutManager);

        // The title text is fixed here rather than taken from the intent.
        myMeAssist.SetTxt("讲解视频");
    }

    @Override
    public void initListener() {

        smartMeAssist.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more sets loadMode to 0, advances page by one, and closes the indicator
                // straight away.
                loadMode = 0;
                page++;
                smartMeAssist.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh restores mode 3 and page 1, the same values the fields start with.
                loadMode = 3;
                page = 1;
                smartMeAssist.finishRefresh();
            }
        });

    }

    private TextView tvNoDateMeAssist;
    private SmartRefreshLayout smartMeAssist;
    private RecyclerView recyclerMeAssist;
    private int page = 1;
    private int pageSize = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_me_assist;
    }

    @Override
    public void initData() {

        // The adapter is created once, from the context alone, with no data list passed in.
        MeAssistAdapter meAssistAdapter = new MeAssistAdapter(this);
        recyclerMeAssist.setAdapter(meAssistAdapter);

    }


    private MyTitleView myMeAssist;

    @Override
    public MeAssistPresenter initPresenter() {
        return new MeAssistPresenter();
    }

    @Override
    public void onMeAssistSuccess(CommonData commonData) {

    }

    @Override
    public void onMeAssistError(String msg) {

    }
}
