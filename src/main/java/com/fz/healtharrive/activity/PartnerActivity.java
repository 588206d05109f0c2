/*
 * Shows a static partner page whose root is padded below the status bar, and tapping the image
 * closes it with finish. It loads no data and has no presenter, since initPresenter returns null.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class PartnerActivity extends BaseActivity {

    private LinearLayout linearOpenPartner;
    private ImageView imgOpenPartner;

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_partner;
    }

    @Override
    public void initView() {
        linearOpenPartner = (LinearLayout) findViewById(R.id.linearOpenPartner);
        // 获取手机的状态栏高度
        int statusBarHeight = 0;
        // An id of 0 means the dimen was not found, which leaves the top padding at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearOpenPartner.setPadding(0, statusBarHeight, 0, 0);
        imgOpenPartner = (ImageView) findViewById(R.id.imgOpenPartner);
    }

    @Override
    public void initListener() {
        imgOpenPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
