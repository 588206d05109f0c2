/*
 * Shows the practical-training classes as a vertical list. initData asks the presenter for one
 * page of classes, and the presenter answers through onCourseSXSuccess or onCourseSXError. A
 * successful answer is read as a page object: its data array is converted to SXBean rows and
 * handed to a new TrainingAdapter. An empty array, a missing array or a non-200 code shows the
 * no-data text instead.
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
import com.fz.healtharrive.adapter.TrainingAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.homepagerecommendation.SXBean;
import com.fz.healtharrive.mvp.contract.CourseSXContract;
import com.fz.healtharrive.mvp.presenter.CourseSXPresenter;
import com.fz.healtharrive.weight.MyTitleView;

/**
 * 实训课程
 * The "Me" tab's 实训 entry: the practical-training classes of course/sx/list, shown with the home
 * page's TrainingAdapter. A row opens TrainingCourseDetailsActivity.
 */
public class PracticalTrainingActivity extends BaseActivity<CourseSXPresenter> implements CourseSXContract.View {

    private LinearLayout linearPracticalTraining;
    private MyTitleView myTitlePracticalTraining;
    private TextView tvNoDatePracticalTraining;
    private RecyclerView recyclerPracticalTraining;

    @Override
    public int initLayout() {
        return R.layout.activity_practical_training;
    }

    @Override
    public void initView() {
        linearPracticalTraining = findViewById(R.id.linearPracticalTraining);
        int statusBarHeight = 0;
        // The root is padded by the system status bar height read from the platform dimen; if that
        // resource is not found, resourceId is 0 and no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPracticalTraining.setPadding(0, statusBarHeight, 0, 0);
        myTitlePracticalTraining = findViewById(R.id.myTitlePracticalTraining);
        tvNoDatePracticalTraining = findViewById(R.id.tvNoDatePracticalTraining);
        recyclerPracticalTraining = findViewById(R.id.recyclerPracticalTraining);
        myTitlePracticalTraining.SetTxt("实训课程");
        recyclerPracticalTraining.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerPracticalTraining.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The first argument reaches course/sx/list as course_type_id: 5 is 技能实训. TrainingAdapter
        // cannot append, so the classes come as one page of up to 100.
        presenter.getCourseSX(5, 1, 100);
    }

    @Override
    public CourseSXPresenter initPresenter() {
        // A new presenter per activity; the base class is typed on it, which is how initData can
        // call getCourseSX on presenter without a cast.
        return new CourseSXPresenter();
    }

    @Override
    public void onCourseSXSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            // data is a page {data, meta}; its rows have the fields of the home page's SXBean.
            JSONObject page = commonData.getObject(JSONObject.class);
            // getJSONArray returns null when the page has no data key, and the check below treats
            // that like an empty list.
            JSONArray rows = page.getJSONArray("data");
            if (rows != null && rows.size() != 0) {
                tvNoDatePracticalTraining.setVisibility(View.GONE);
                // Each success builds a fresh adapter instead of updating the old one, so the list
                // shows exactly the rows of the latest answer.
                recyclerPracticalTraining.setAdapter(new TrainingAdapter(this, rows.toJavaList(SXBean.class)));
            } else {
                tvNoDatePracticalTraining.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoDatePracticalTraining.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are ignored: the list and the no-data text keep whatever state they had, and nothing
     * retries.
     */
    @Override
    public void onCourseSXError(String msg) {

    }
}
