/*
 * Shows the payment agreement, fetched through SystemConfigInfoPresenter using the key
 * "pay_agreement", with a back image that closes the screen. initView binds the views before
 * initListener attaches the click handler and before onSystemConfigInfoSuccess sets the text, so
 * that order must hold.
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
 * 付费协议
 */
public class PaymentAgreementActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearPaymentAgreement;
    private ImageView imgBackPaymentAgreement;
    private TextView tvPaymentAgreement;

    @Override
    public void initView() {
        linearPaymentAgreement = findViewById(R.id.linearPaymentAgreement);
        // If status_bar_height is not found, the identifier is 0 and no top padding is added; a
        // found value such as 24dp at density 3 gives 72 px.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int stateBarHeight = 0;
        if (identifier > 0) {
            stateBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }
        linearPaymentAgreement.setPadding(0, stateBarHeight, 0, 0);
        imgBackPaymentAgreement = findViewById(R.id.imgBackPaymentAgreement);
        tvPaymentAgreement = findViewById(R.id.tvPaymentAgreement);
    }

    @Override
    public void initListener() {
        // Tapping the back image calls finish(), ending only this activity.
        imgBackPaymentAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The request uses presenter from initPresenter, which must be set by now; the key
        // "pay_agreement" picks the text.
        presenter.getSystemConfigInfo(1,"pay_agreement");
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
        // Only code 200 changes the text view; on 200 the data list must contain at least one
        // string, and later entries are ignored.
        if (bean.getCode() == 200){
            String s = bean.getData().get(0);
            tvPaymentAgreement.setText(s);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_payment_agreement;
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }
}
