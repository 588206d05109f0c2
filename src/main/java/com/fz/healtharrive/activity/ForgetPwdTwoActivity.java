/*
 * Takes the second entry of the security password and compares it with the first entry passed in
 * the pwdEditOne extra. On a match, it asks SetWithdrawDepositPwdPresenter to save the password.
 * The presenter reports back through onSetWithdrawDepositPwdSuccess or
 * onSetWithdrawDepositPwdError. The code screen and the first-entry screen finished themselves
 * when moving on, so closing this screen after a 200 result leaves none of the three recovery
 * screens open.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.SetWithdrawDepositPwdContract;
import com.fz.healtharrive.mvp.presenter.SetWithdrawDepositPwdPresenter;
import com.fz.healtharrive.util.pwdedit.PwdEditText;

/**
 * 【忘记密码---安全密码设置2】
 */
public class ForgetPwdTwoActivity extends BaseActivity<SetWithdrawDepositPwdPresenter> implements SetWithdrawDepositPwdContract.View {

    private LinearLayout linearForgetPwdTwo;
    private ImageView imgBackForgetPwdTwo;
    private PwdEditText pwdEditForgetPwdTwo;
    private TextView tvNextForgetPwdTwo;
    /**
     * Set in initData from the launching intent; the comparison in the Next handler relies on it
     * being filled.
     */
    private String pwdEditOne;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pwd_two;
    }

    @Override
    public void initView() {
        linearForgetPwdTwo = (LinearLayout) findViewById(R.id.linearForgetPwdTwo);
        //顶部留出状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the status_bar_height dimension is not found, leaving no top padding.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearForgetPwdTwo.setPadding(0, statusBarHeight, 0, 0);

        imgBackForgetPwdTwo = (ImageView) findViewById(R.id.imgBackForgetPwdTwo);
        pwdEditForgetPwdTwo = (PwdEditText) findViewById(R.id.pwdEditForgetPwdTwo);
        tvNextForgetPwdTwo = (TextView) findViewById(R.id.tvNextForgetPwdTwo);
    }

    @Override
    public void initListener() {
        imgBackForgetPwdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pwdEditForgetPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString().trim();
                // Six trimmed characters mark Next as selected. As on the first-entry screen, this
                // changes only its state, not whether it can be clicked.
                if (pwd == null || "".equals(pwd) || pwd.length() != 6) {
                    tvNextForgetPwdTwo.setSelected(false);
                } else {
                    tvNextForgetPwdTwo.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNextForgetPwdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdEditTwo = pwdEditForgetPwdTwo.getText().toString().trim();
                // Both entries are trimmed before comparing, so "123456 " and "123456" match. Only
                // the second entry is sent, and at this point it equals the first.
                if (pwdEditOne.equals(pwdEditTwo)) {
                    //设置安全密码
                    presenter.getSetWithdrawDepositPwd(pwdEditTwo);
                } else {
                    Toast.makeText(ForgetPwdTwoActivity.this, "抱歉，您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads the value ForgetPwdOneActivity stored under pwdEditOne before starting this
        // screen.
        Bundle bundle = getIntent().getExtras();
        pwdEditOne = bundle.getString("pwdEditOne");
    }

    @Override
    public SetWithdrawDepositPwdPresenter initPresenter() {
        return new SetWithdrawDepositPwdPresenter();
    }

    /**
     * 设置安全密码成功
     */
    @Override
    public void onSetWithdrawDepositPwdSuccess(CommonData data) {
        int code = data.getCode();
        String msg = data.getMessage();
        // The server's message is always shown. Only a 200 result closes the screen.
        Toast.makeText(ForgetPwdTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (code == 200) {
            finish();
        }
    }

    @Override
    public void onSetWithdrawDepositPwdError(String message) {
        // On failure the screen stays open with both entries kept, so the user can tap Next again.
        Toast.makeText(ForgetPwdTwoActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
