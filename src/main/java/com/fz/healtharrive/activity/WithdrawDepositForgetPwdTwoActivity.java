/*
 * Runs the final reset step, built like the previous one: a PwdEditText takes a 6-character
 * password, and its watcher toggles the selected state of the confirm button. The confirm button
 * and the back arrow both just finish the activity. Because the earlier steps finished themselves
 * when moving forward, closing this one returns to whatever screen launched the first step.
 */
package com.fz.healtharrive.activity;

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

public class WithdrawDepositForgetPwdTwoActivity extends BaseActivity {

    private LinearLayout linearWithdrawDepositForgetPwdTwo;
    private ImageView imgBackWithdrawDepositForgetPwdTwo;
    private PwdEditText pwdEditWithdrawDepositForgetPwdTwo;
    private TextView tvNextWithdrawDepositForgetPwdTwo;

    @Override
    public void initView() {
        linearWithdrawDepositForgetPwdTwo = findViewById(R.id.linearWithdrawDepositForgetPwdTwo);
        //动态设置padding高度
        int statusBarHeight1 = 0;
        // Resource id 0 means no such dimension exists, and the padding then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearWithdrawDepositForgetPwdTwo.setPadding(0, statusBarHeight1, 0, 0);
        imgBackWithdrawDepositForgetPwdTwo = findViewById(R.id.imgBackWithdrawDepositForgetPwdTwo);
        pwdEditWithdrawDepositForgetPwdTwo = findViewById(R.id.pwdEditWithdrawDepositForgetPwdTwo);
        tvNextWithdrawDepositForgetPwdTwo = findViewById(R.id.tvNextWithdrawDepositForgetPwdTwo);
    }

    @Override
    public void initListener() {
        //返回
         imgBackWithdrawDepositForgetPwdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering this listener relies on initView having already assigned
        // pwdEditWithdrawDepositForgetPwdTwo.
        pwdEditWithdrawDepositForgetPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString().trim();
                // Exactly 6 trimmed characters select the button; an empty field or 7 characters
                // clear it.
                if (pwd == null || "".equals(pwd) || pwd.length() != 6) {
                    tvNextWithdrawDepositForgetPwdTwo.setSelected(false);
                }else {
                    tvNextWithdrawDepositForgetPwdTwo.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
         // Closing is the whole action of this click, and with initPresenter returning null, this
         // class submits nothing.
         tvNextWithdrawDepositForgetPwdTwo.setOnClickListener(new View.OnClickListener() {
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
    public int initLayout() {
        return R.layout.activity_withdraw_deposit_forget_pwd_two;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter, as in the other reset steps.
        return null;
    }
}
