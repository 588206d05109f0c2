/*
 * Shows the purchase agreement text, fetched through SystemConfigInfoPresenter under the key
 * "purchase_agreement", below a MyTitleView titled "购买协议". initView must run before a reply
 * reaches onSystemConfigInfoSuccess, because that callback writes into tvBuyAgreement.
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
 * 购买协议
 */
public class BuyAgreementActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearBuyAgreement;
    private MyTitleView myTitleBuyAgreement;
    private TextView tvBuyAgreement;

    @Override
    public void initView() {
        linearBuyAgreement = findViewById(R.id.linearBuyAgreement);
        // getIdentifier returns 0 when no status_bar_height dimen exists, so the top padding stays
        // 0; otherwise, say 24dp at density 3, the root gets 72 px of top padding.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int stateBarHeight = 0;
        if (identifier > 0) {
            stateBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }
        linearBuyAgreement.setPadding(0, stateBarHeight, 0, 0);
        myTitleBuyAgreement = findViewById(R.id.myTitleBuyAgreement);
        tvBuyAgreement = findViewById(R.id.tvBuyAgreement);
        myTitleBuyAgreement.SetTxt("购买协议");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        presenter.getSystemConfigInfo(3,"purchase_agreement");
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
        // Only code 200 updates the text; the data list must hold at least one string, and only
        // its first entry is shown.
        if (bean.getCode() == 200){
            String s = bean.getData().get(0);
            tvBuyAgreement.setText(s);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_agreement;
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }
}
