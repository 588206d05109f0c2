/*
 * Hosts the activity_main layout through BaseActivity's hooks; it finds no views, sets no
 * listeners or data, and returns no presenter.
 */
package com.fz.healtharrive;

import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class MainActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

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
    public BasePresenter initPresenter() {
        return null;
    }

}
