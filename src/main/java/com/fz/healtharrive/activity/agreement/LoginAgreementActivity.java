/*
 * Shows the service-use agreement, fetched through SystemConfigInfoPresenter with the key
 * "service_use_agreement", and closes when its image is tapped. initView binds the fields that
 * both initListener and onSystemConfigInfoSuccess use, so it must run before either of them.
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
 * 登录协议
 */
public class LoginAgreementActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearLoginAgreement;
    private ImageView imgLoginAgreement;
    private TextView tvLoginAgreement;

    @Override
    public void initView() {
        linearLoginAgreement = findViewById(R.id.linearLoginAgreement);
        // A zero identifier means the status_bar_height dimen was not found, leaving 0 padding; a
        // found value, for example 24dp at density 3, becomes 72 px of top padding.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int stateBarHeight = 0;
        if (identifier > 0) {
            stateBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }
        linearLoginAgreement.setPadding(0, stateBarHeight, 0, 0);
        imgLoginAgreement = findViewById(R.id.imgLoginAgreement);
        tvLoginAgreement = findViewById(R.id.tvLoginAgreement);
    }

    @Override
    public void initListener() {
        // The image serves as the back control, and finish() closes only this activity.
        imgLoginAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // presenter must already be non-null, coming from initPresenter; the key
        // "service_use_agreement" names which config text is requested.
        presenter.getSystemConfigInfo(8,"service_use_agreement");
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean bean) {
        // Any code other than 200 leaves the text unchanged; on 200 the data list needs at least
        // one entry, and only the first is displayed.
        if (bean.getCode() == 200){
            String s = bean.getData().get(0);
            tvLoginAgreement.setText(s);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_login_agreement;
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }
}
