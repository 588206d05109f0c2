/*
 * Static confirmation screen telling the user the withdrawal request was submitted; it pads its
 * root layout below the status bar, and both the back icon and the back text just finish the
 * activity.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

/**
 * 提现申请已提交界面
 * */
public class WithdrawDepositCommitActivity extends BaseActivity{

    private LinearLayout linearWithdrawDepositCommit;    ////布局
    private ImageView imgBackWithdrawDepositCommit;    ////返回按钮
    private TextView tvWithdrawDepositCommit;    ////  你的提现申请已提交等待后台审核
    private TextView tvBackWithdrawDepositCommit;    ////返回

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit_commit;
    }

    @Override
    public void initView() {
        linearWithdrawDepositCommit = findViewById(R.id.linearWithdrawDepositCommit);
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // When the status-bar dimension is not found the padding stays 0.
        linearWithdrawDepositCommit.setPadding(0, statusBarHeight, 0, 0);  ////设置view始终处于状态栏下方

        imgBackWithdrawDepositCommit = findViewById(R.id.imgBackWithdrawDepositCommit);
        tvWithdrawDepositCommit = findViewById(R.id.tvWithdrawDepositCommit);
        tvBackWithdrawDepositCommit = findViewById(R.id.tvBackWithdrawDepositCommit);
    }

    @Override
    public void initListener() {
        imgBackWithdrawDepositCommit.setOnClickListener(new View.OnClickListener() {    ////返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Behaves exactly like the back icon: finishing returns to the previous screen.
        tvBackWithdrawDepositCommit.setOnClickListener(new View.OnClickListener() {    ////返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Nothing is loaded; the screen shows only its layout text.
     */
    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, and nothing on this screen calls one.
        return null;
    }
}
