/*
 * Shows the privacy agreement, requested through SystemConfigInfoPresenter with the key
 * "privacy_agreement", and closes when the back image is tapped. Fields set in initView feed both
 * the click handler from initListener and the text update in onSystemConfigInfoSuccess, so
 * initView must come first.
 */
package com.fz.healtharrive.activity.agreement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.SystemConfigInfoContract;
import com.fz.healtharrive.mvp.presenter.SystemConfigInfoPresenter;

/**
 * 隐私协议
 */
public class PrivacyAgreementActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearPrivacyAgreement;
    private ImageView imgBackPrivacyAgreement;
    private TextView tvPrivacyAgreement;

    @Override
    public void initView() {
        linearPrivacyAgreement = findViewById(R.id.linearPrivacyAgreement);
        // getIdentifier returns 0 if no status_bar_height dimen exists, keeping padding at 0;
        // otherwise a value like 24dp at density 3 becomes 72 px of top padding.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int stateBarHeight = 0;
        if (identifier > 0) {
            stateBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }
        linearPrivacyAgreement.setPadding(0, stateBarHeight, 0, 0);
        imgBackPrivacyAgreement = findViewById(R.id.imgBackPrivacyAgreement);
        tvPrivacyAgreement = findViewById(R.id.tvPrivacyAgreement);
    }

    @Override
    public void initListener() {
        // The back image ends this activity through finish().
        imgBackPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // presenter has to be non-null here, created by initPresenter; the key "privacy_agreement"
        // chooses which text comes back.
        presenter.getSystemConfigInfo(8,"privacy_agreement");
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
        // A non-200 code leaves the view untouched; on 200 the list needs at least one entry, and
        // only the first is displayed.
        if (bean.getCode() == 200){
            String s = bean.getData().get(0);
            tvPrivacyAgreement.setText(s);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }
}
