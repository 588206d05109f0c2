/*
 * A static menu screen that opens the user agreement page or the privacy agreement page; it has no
 * presenter and loads no data, so it only sets up the layout, the status-bar padding and three
 * click listeners.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.agreement.LoginAgreementActivity;
import com.fz.healtharrive.activity.agreement.PrivacyAgreementActivity;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

//协议相关界面的布局
public class AgreementActivity extends BaseActivity {
    private LinearLayout linearAgreementMain;
    private ImageView imgBackAgreement;
    private LinearLayout linearAgreementUser;
    private LinearLayout linearAgreementBuy;

    @Override
    public int initLayout() {
        //导入布局
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        linearAgreementMain = (LinearLayout) findViewById(R.id.linearAgreementMain);
        // Zero is kept when the platform's status bar height dimension is not found, because
        // getIdentifier returns 0 then; otherwise the main layout gets that height as top padding,
        // for example 63 pixels, so its header is not drawn under the bar.
        int statusBarHeight = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        linearAgreementMain.setPadding(0, statusBarHeight, 0, 0);
        imgBackAgreement = (ImageView) findViewById(R.id.imgBackAgreement);
        linearAgreementUser = (LinearLayout) findViewById(R.id.linearAgreementUser);
        linearAgreementBuy = (LinearLayout) findViewById(R.id.linearAgreementBuy);
    }

    @Override
    public void initListener() {
        //点击返回按钮
        imgBackAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                finish();
            }
        });

        //用户协议跳转
        linearAgreementUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each agreement page is started on top of this one, so backing out of it returns
                // here.
                Intent intent = new Intent(AgreementActivity.this, LoginAgreementActivity.class);
                startActivity(intent);
            }
        });

        //隐私协议跳转
        linearAgreementBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Returning null is possible here because this screen never calls a presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
