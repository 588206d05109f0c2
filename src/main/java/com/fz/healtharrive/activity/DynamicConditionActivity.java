/*
 * Lists the user's own community posts with pull-to-refresh and load-more. Every load goes through
 * getMyDynamic, which builds a JSON body from page and perPage and passes it to the presenter.
 * loadMode tells the reply callback whether to replace the adapter or append to it, and whether an
 * empty reply shows the no-data layout or a toast. On a failed load-more, the error callback takes
 * page back by one.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerCommunityAdapter1;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.communitydynamic.CommunityDynamicBean;
import com.fz.healtharrive.bean.communitydynamic.CommunityDynamicData;
import com.fz.healtharrive.mvp.contract.CommunityDynamicContract;
import com.fz.healtharrive.mvp.presenter.CommunityDynamicPresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的动态
 * The same community/dynamic request as the community tab, with is_my=1 in place of the
 * classification, so only the user's own posts come back. Ten per page.
 */
public class DynamicConditionActivity extends BaseActivity<CommunityDynamicPresenter> implements CommunityDynamicContract.View {

    private LinearLayout linearDynamicCondition;
    private MyTitleView myTitleDynamicCondition;
    private SmartRefreshLayout smartDynamicCondition;
    private RecyclerView recyclerDynamicCondition;
    private LinearLayout linearNoDateDynamicCondition;
    /**
     * Kept between replies so load-more pages can be appended to the same list.
     */
    private RecyclerCommunityAdapter1 recyclerCommunityAdapter1;
    //3刷新 1加载更多
    private int loadMode = 3;
    private int page = 1;
    /**
     * Sent as per_page in every request body.
     */
    private int perPage = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_dynamic_condition;
    }

    @Override
    public void initView() {
        linearDynamicCondition = findViewById(R.id.linearDynamicCondition);
        int statusBarHeight = 0;
        // The status bar height is read from the platform dimen by name; the padding stays 0 if it
        // is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearDynamicCondition.setPadding(0, statusBarHeight, 0, 0);
        myTitleDynamicCondition = findViewById(R.id.myTitleDynamicCondition);
        myTitleDynamicCondition.SetTxt("我的动态");
        smartDynamicCondition = findViewById(R.id.smartDynamicCondition);
        recyclerDynamicCondition = findViewById(R.id.recyclerDynamicCondition);
        linearNoDateDynamicCondition = findViewById(R.id.linearNoDateDynamicCondition);
        recyclerDynamicCondition.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerDynamicCondition.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        smartDynamicCondition.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page is advanced before the request; onCommunityDynamicError takes it back
                // if the load fails.
                page = page + 1;
                getMyDynamic();
                // Stops the footer spinner at once, without waiting for the reply.
                smartDynamicCondition.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 3;
                // A refresh starts again at page 1, and loadMode 3 makes the reply replace the
                // adapter.
                page = 1;
                getMyDynamic();
                smartDynamicCondition.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        getMyDynamic();
    }

    /**
     * Body: {"is_my":1,"current_page":page,"per_page":10}
     */
    private void getMyDynamic() {
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("is_my", 1);
        jsonObject.put("current_page", page);
        jsonObject.put("per_page", perPage);
        // fastjson's JSONObject is a Map, so Gson writes its entries as a plain JSON object, for
        // example {"is_my":1,"current_page":2,"per_page":10}.
        String s = gson.toJson(jsonObject);
        // The body is sent as UTF-8 JSON text, and the presenter is given it already built.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        presenter.getCommunityDynamic(requestBody);
    }

    @Override
    public CommunityDynamicPresenter initPresenter() {
        return new CommunityDynamicPresenter();
    }

    @Override
    public void onCommunityDynamicSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            CommunityDynamicBean communityDynamicBean = commonData.getObject(CommunityDynamicBean.class);
            // A missing bean is treated like an empty list.
            List<CommunityDynamicData> list = communityDynamicBean == null ? null : communityDynamicBean.getData();
            if (list != null && list.size() != 0) {
                linearNoDateDynamicCondition.setVisibility(View.GONE);
                // A new adapter is also built on load-more if none exists yet, for example when
                // the first load came back empty.
                if (loadMode == 3 || recyclerCommunityAdapter1 == null) {
                    recyclerCommunityAdapter1 = new RecyclerCommunityAdapter1(this, list);
                    recyclerDynamicCondition.setAdapter(recyclerCommunityAdapter1);
                } else {
                    //上拉加载更多，加入到已有的数据中
                    recyclerCommunityAdapter1.loadMore(list);
                }
                return;
            }
        }
        // An empty refresh shows the no-data layout; an empty load-more only toasts and keeps the
        // rows already shown.
        if (loadMode == 3) {
            linearNoDateDynamicCondition.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "没有更多内容了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommunityDynamicError(String msg) {
        // The page > 1 check keeps page from dropping below 1; for example, a failed page 3 goes
        // back to 2.
        if (loadMode == 1 && page > 1) {
            page = page - 1;
        }
    }
}
