/*
 * Shows the activity_order_details layout with no views bound, no listeners, no data loading and
 * no presenter; each hook except initLayout is empty or returns null.
 */
package com.fz.healtharrive.activity;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class OrderDetailsActivity extends BaseActivity {


    @Override
    public int initLayout() {
        return R.layout.activity_order_details;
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
