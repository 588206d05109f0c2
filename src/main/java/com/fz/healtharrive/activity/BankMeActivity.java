/*
 * A bare screen that only supplies its layout, activity_bank_me. It sets up no views, listeners or
 * data, and initPresenter returns null.
 */
package com.fz.healtharrive.activity;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class BankMeActivity extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_bank_me;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
