/*
 * Shows a page with a back arrow and a list, padded below the status bar; back closes it, initData
 * does nothing and no presenter is created.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class UpgradeActivity extends BaseActivity {

    private LinearLayout linearUpgradeDetails;
    private ImageView imgBackUpgrade;
    private RecyclerView recyclerUpgrade;



    @Override
    public void initView() {
        linearUpgradeDetails = (LinearLayout) findViewById(R.id.linearUpgradeDetails);
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏的高度
        // Without the platform status_bar_height dimen the padding stays 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        linearUpgradeDetails.setPadding(0, result, 0, 0);
        imgBackUpgrade = (ImageView) findViewById(R.id.imgBackUpgrade);
        recyclerUpgrade = (RecyclerView) findViewById(R.id.recyclerUpgrade);

    }

    @Override
    public void initListener() {
        imgBackUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null means this screen has no presenter to hand work to.
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_upgrade;
    }
}
