/*
 * Fetches the exam subjects through ExaminationPresenter and shows them in a vertical list, or
 * shows an empty-state text instead. initData asks the presenter for data, and the answer comes
 * back through onExaminationSuccess or onExaminationError. Only a response with code 200 changes
 * the screen.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.ExaminationAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.examination.ExaminationBean;
import com.fz.healtharrive.mvp.contract.ExaminationContract;
import com.fz.healtharrive.mvp.presenter.ExaminationPresenter;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.List;

public class ExaminationActivity extends BaseActivity<ExaminationPresenter> implements ExaminationContract.View {
    private LinearLayout linearExamination;
    private MyTitleView myTitleExamination;
    private TextView tvNoDateExamination;
    private RecyclerView recyclerExamination;

    @Override
    public void initView() {
        // The root layout gets a top padding equal to the system status bar height, so the content
        // starts below the status bar.
        linearExamination = (LinearLayout) findViewById(R.id.linearExamination);
        //修改 linearLayout的padding值
        int resourceId = this.getResources()
                .getIdentifier("status_bar_height", "dimen",
                        "android");
        // getIdentifier returns 0 when the platform has no "status_bar_height" dimen. In that case
        // the padding stays 0 instead of failing on a bad resource id.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        linearExamination.setPadding(0, statusBarHeight, 0, 0);

        myTitleExamination = (MyTitleView) findViewById(R.id.myTitleExamination);
        tvNoDateExamination = (TextView) findViewById(R.id.tvNoDateExamination);
        recyclerExamination = (RecyclerView) findViewById(R.id.recyclerExamination);

        myTitleExamination.SetTxt("选择考试的科目");
        // Overscroll is turned off, and the list uses a vertical LinearLayoutManager. Each item is
        // one subject row from ExaminationAdapter.
        recyclerExamination.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerExamination.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        // presenter comes from BaseActivity, which gets it from initPresenter. The result is
        // delivered later through onExaminationSuccess or onExaminationError.
        presenter.getExamination();
    }

    @Override
    public void initListener() {

    }

    @Override
    public ExaminationPresenter initPresenter() {
        return new ExaminationPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_examination2;
    }

    //成功返回语
    @Override
    public void onExaminationSuccess(CommonData commonData) {
        // Responses with any code other than 200 leave both the list and the empty-state text as
        // they were.
        if (commonData.getCode() == 200) {
            List<ExaminationBean> examinationBean = commonData.getList(ExaminationBean.class);
            // A null list and an empty list are treated the same way: the empty-state text is
            // shown and no adapter is set.
            if(examinationBean==null||examinationBean.size()==0){
                tvNoDateExamination.setVisibility(View.VISIBLE);
            }else {
                tvNoDateExamination.setVisibility(View.GONE);
                // Each successful load builds a new adapter over the returned list, which replaces
                // any adapter set before.
                ExaminationAdapter examinationAdapter=new ExaminationAdapter(ExaminationActivity.this,examinationBean);
                recyclerExamination.setAdapter(examinationAdapter);
            }
        }
    }

    //失败返回语
    @Override
    public void onExaminationError(String msg) {

    }
}
