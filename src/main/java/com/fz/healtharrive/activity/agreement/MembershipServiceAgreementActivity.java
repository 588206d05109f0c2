/*
 * Shows the membership service agreement text, requested through SystemConfigInfoPresenter with
 * the key "membership_service_agreement", under a MyTitleView titled "会员服务协议". The text view bound
 * in initView is what onSystemConfigInfoSuccess writes to, so binding must happen before the reply
 * is handled.
 */
package com.fz.healtharrive.activity.agreement;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.SystemConfigInfoContract;
import com.fz.healtharrive.mvp.presenter.SystemConfigInfoPresenter;
import com.fz.healtharrive.weight.MyTitleView;

/**
 * 会员服务协议
 */
public class MembershipServiceAgreementActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearMembershipServiceAgreement;
    private MyTitleView myTitleMembershipServiceAgreement;
    private TextView tvMembershipServiceAgreement;

    @Override
    public void initView() {
        linearMembershipServiceAgreement = findViewById(R.id.linearMembershipServiceAgreement);
        // When the platform lacks the status_bar_height dimen, getIdentifier yields 0 and the
        // padding stays 0; when present, e.g. 24dp at density 3, the root is pushed down 72 px.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int stateBarHeight = 0;
        if (identifier > 0) {
            stateBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }
        linearMembershipServiceAgreement.setPadding(0, stateBarHeight, 0, 0);

        myTitleMembershipServiceAgreement = findViewById(R.id.myTitleMembershipServiceAgreement);
        tvMembershipServiceAgreement = findViewById(R.id.tvMembershipServiceAgreement);
        myTitleMembershipServiceAgreement.SetTxt("会员服务协议");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The presenter must already exist from initPresenter when this runs, since the call is
        // made on the presenter field without a null check.
        presenter.getSystemConfigInfo(5,"membership_service_agreement");
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
        // A non-200 code is ignored; on 200 the data list must not be empty, and only element 0 is
        // shown.
        if (bean.getCode() == 200){
            String s = bean.getData().get(0);
            tvMembershipServiceAgreement.setText(s);
        }
    }

    @Override
    public int initLayout() {

        return R.layout.activity_membership_service_agreement;
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }
}
