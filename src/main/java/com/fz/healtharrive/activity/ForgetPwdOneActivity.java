/*
 * Collects the first entry of the new six-character security password and hands it to
 * ForgetPwdTwoActivity under the extra key pwdEditOne. This screen has no presenter and makes no
 * network call. It finishes itself when moving on, so leaving the next screen does not return
 * here.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.util.pwdedit.PwdEditText;

/**
 * 【忘记密码---安全密码设置1】
 */
public class ForgetPwdOneActivity extends BaseActivity {

    private LinearLayout linearForgetPwdOne;
    private ImageView imgBackForgetPwdOne;
    private PwdEditText pwdEditForgetPwdOne;
    private TextView tvNextForgetPwdOne;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pwd_one;
    }

    @Override
    public void initView() {
        linearForgetPwdOne = (LinearLayout) findViewById(R.id.linearForgetPwdOne);
        //顶部留出状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the status_bar_height dimension is not found, leaving no top padding.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearForgetPwdOne.setPadding(0, statusBarHeight, 0, 0);

        imgBackForgetPwdOne = (ImageView) findViewById(R.id.imgBackForgetPwdOne);
        pwdEditForgetPwdOne = (PwdEditText) findViewById(R.id.pwdEditForgetPwdOne);
        tvNextForgetPwdOne = (TextView) findViewById(R.id.tvNextForgetPwdOne);
    }

    @Override
    public void initListener() {
        imgBackForgetPwdOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pwdEditForgetPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next looks selected only at exactly 6 trimmed characters. Selection changes only
                // the view's state, so the click handler below still runs at any length.
                String pwd = s.toString().trim();
                if (pwd == null || "".equals(pwd) || pwd.length() != 6) {
                    tvNextForgetPwdOne.setSelected(false);
                } else {
                    tvNextForgetPwdOne.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //进入【安全密码设置二】
        tvNextForgetPwdOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is forwarded whatever its length; it is compared with the
                // second entry on the next screen.
                String pwdEditOne = pwdEditForgetPwdOne.getText().toString().trim();
                Intent intent = new Intent(ForgetPwdOneActivity.this, ForgetPwdTwoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pwdEditOne", pwdEditOne);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null means this screen works without a presenter.
        return null;
    }
}
