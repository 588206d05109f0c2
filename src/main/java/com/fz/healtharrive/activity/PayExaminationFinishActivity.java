/*
 * Shows a page with its root padded below the status bar and the title set to "重新提交", meaning
 * resubmit. It wires no listeners, loads no data and returns a null presenter.
 */
package com.fz.healtharrive.activity;

import android.widget.LinearLayout;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.weight.MyTitleView;

public class PayExaminationFinishActivity extends BaseActivity {

    private LinearLayout linearPayExaminationFinish;
    private MyTitleView myTitlePayExaminationFinish;

    @Override
    public int initLayout() {
        return R.layout.activity_pay_examination_finish_activity;
    }

    @Override
    public void initView() {
        linearPayExaminationFinish = (LinearLayout) findViewById(R.id.linearPayExaminationFinish);
        // 获取手机的状态栏高度
        int statusBarHeight = 0;
        // An id of 0 means no such dimen exists, so the top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPayExaminationFinish.setPadding(0, statusBarHeight, 0, 0);
        myTitlePayExaminationFinish = (MyTitleView) findViewById(R.id.myTitlePayExaminationFinish);
        myTitlePayExaminationFinish.SetTxt("重新提交");

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
