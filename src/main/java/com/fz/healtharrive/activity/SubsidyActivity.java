/*
 * Shows a single list of courses fetched through the course-list presenter with type 24, page 1
 * and size 100. initView pads for the status bar and sets up a vertical list, and initData makes
 * the one request. onCourseListSuccess maps the rows of the returned page to BTBean items for
 * SubsidyAdapter, or else shows the no-data text. Nothing here loads further pages or retries
 * after an error.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.SubsidyAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.homepagerecommendation.BTBean;
import com.fz.healtharrive.mvp.contract.CourseListContract;
import com.fz.healtharrive.mvp.presenter.CourseListPresenter;
import com.fz.healtharrive.weight.MyTitleView;

/**
 * 补贴培训
 * The "Me" tab's 补贴培训 entry: the type 24 courses of course/list, shown with the home page's
 * SubsidyAdapter. A bought row opens AuthenticationDetailsActivity, any other CourseDetailsActivity.
 */
public class SubsidyActivity extends BaseActivity<CourseListPresenter> implements CourseListContract.View {

    private LinearLayout linearSubsidy;
    private MyTitleView myTitleSubsidy;
    private TextView tvNoDateSubsidy;
    private RecyclerView recyclerSubsidy;

    @Override
    public int initLayout() {
        return R.layout.activity_subsidy;
    }

    @Override
    public void initView() {
        linearSubsidy = findViewById(R.id.linearSubsidy);
        int statusBarHeight = 0;
        // Same status-bar padding as the other screens: a missing dimension resource gives id 0
        // and no padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearSubsidy.setPadding(0, statusBarHeight, 0, 0);
        myTitleSubsidy = findViewById(R.id.myTitleSubsidy);
        tvNoDateSubsidy = findViewById(R.id.tvNoDateSubsidy);
        recyclerSubsidy = findViewById(R.id.recyclerSubsidy);
        // Sets the title bar text; the title view comes from the layout, so this must follow its
        // lookup.
        myTitleSubsidy.SetTxt("补贴培训");
        recyclerSubsidy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerSubsidy.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Type 24 is 补贴培训. SubsidyAdapter cannot append, so the courses come as one page of up
        // to 100.
        presenter.getCourseList(24, 1, 100);
    }

    @Override
    public CourseListPresenter initPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public void onCourseListSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            // data is a page {data, meta}; its rows have the fields of the home page's BTBean.
            JSONObject page = commonData.getObject(JSONObject.class);
            JSONArray rows = page.getJSONArray("data");
            // A missing or empty array and any code other than 200 all show the no-data text; the
            // list is filled only when at least one row arrives.
            if (rows != null && rows.size() != 0) {
                tvNoDateSubsidy.setVisibility(View.GONE);
                recyclerSubsidy.setAdapter(new SubsidyAdapter(this, rows.toJavaList(BTBean.class)));
            } else {
                tvNoDateSubsidy.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoDateSubsidy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On error neither the list nor the no-data text changes.
     */
    @Override
    public void onCourseListError(String msg) {

    }
}
