/*
 * Runs the first step of a withdrawal-password reset: the user enters a phone number and a
 * verification code, and a valid pair opens WithdrawDepositForgetPwdOneActivity. initView finds
 * the views and builds one 60-second CountTime. initListener wires the back arrow, the code
 * button, a watcher on the code field and the next button, and it dereferences those fields, so it
 * depends on initView having run first. The code button only starts the countdown, which keeps the
 * button disabled until the timer finishes. The next button checks both inputs again through
 * initButton before moving on.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;

public class WithdrawDepositForgetPwdActivity extends BaseActivity {

    private LinearLayout linearWithdrawDepositForgetPwd;
    private ImageView imgBackWithdrawDepositForgetPwd;
    private EditText etPhoneWithdrawDepositForgetPwd;
    private EditText etCodeWithdrawDepositForgetPwd;
    private TextView tvCodeWithdrawDepositForgetPwd;
    private TextView tvNextWithdrawDepositForgetPwd;
    /**
     * A single timer is reused for every code request and is cancelled when the flow moves
     * forward.
     */
    private CountTime countTime;

    @Override
    public void initView() {
        linearWithdrawDepositForgetPwd = findViewById(R.id.linearWithdrawDepositForgetPwd);
        //动态设置padding高度
        int statusBarHeight1 = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the padding then
        // stays 0 and the content starts at the top edge.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // Only the top padding gets a value, which pushes the content below the status bar; this
        // call also sets the other three sides to 0.
        linearWithdrawDepositForgetPwd.setPadding(0, statusBarHeight1, 0, 0);
        imgBackWithdrawDepositForgetPwd = findViewById(R.id.imgBackWithdrawDepositForgetPwd);
        etPhoneWithdrawDepositForgetPwd = findViewById(R.id.etPhoneWithdrawDepositForgetPwd);
        etCodeWithdrawDepositForgetPwd = findViewById(R.id.etCodeWithdrawDepositForgetPwd);
        tvCodeWithdrawDepositForgetPwd = findViewById(R.id.tvCodeWithdrawDepositForgetPwd);
        tvNextWithdrawDepositForgetPwd = findViewById(R.id.tvNextWithdrawDepositForgetPwd);
        //60秒倒计时
        countTime = new CountTime(60 * 1000, 1000);
    }

    @Override
    public void initListener() {
        //返回
        imgBackWithdrawDepositForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取验证码
         tvCodeWithdrawDepositForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneWithdrawDepositForgetPwd.getText().toString().trim();
                // The phone is trimmed first, so leading or trailing spaces do not count toward
                // the 11; only the length is tested, not whether the characters are digits.
                if (phone == null || "".equals(phone) || phone.length() != 11) {
                    Toast.makeText(WithdrawDepositForgetPwdActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }else {
                    // Once running, onTick disables this view, so further clicks cannot restart
                    // the timer until onFinish enables it again.
                    countTime.start();
                }
            }
        });
        etCodeWithdrawDepositForgetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString().trim();
                // The next button is selected only when exactly 4 trimmed characters remain, and 3
                // or 5 clear it. The click handler checks again on its own and does not read this
                // state.
                if (code == null || "".equals(code) || code.length() != 4){
                    tvNextWithdrawDepositForgetPwd.setSelected(false);
                }else {
                    tvNextWithdrawDepositForgetPwd.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //下一步
         tvNextWithdrawDepositForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneWithdrawDepositForgetPwd.getText().toString().trim();
                String code = etCodeWithdrawDepositForgetPwd.getText().toString().trim();

                // The click requires an 11-character phone and a 4-character code.
                if (initButton(phone, code)) {
                    Intent intent = new Intent(WithdrawDepositForgetPwdActivity.this, WithdrawDepositForgetPwdOneActivity.class);
                    startActivity(intent);
                    // Stops the timer so its ticks no longer change the code button once this
                    // screen has closed.
                    countTime.cancel();
                    finish();
                }else {
                    // This toast is shown whenever initButton returns false, whichever field
                    // failed.
                    Toast.makeText(WithdrawDepositForgetPwdActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit_forget_pwd;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter backs this screen; all of its behaviour lives in the listeners.
        return null;
    }

    /**
     * 下一步按钮是否可点击
     */
    public boolean initButton(String phone, String code) {
        // Passes only for an 11-character phone and a 4-character code.
        if (phone != null && phone.length() == 11 && code != null && code.length() == 4) {
            return true;
        }
        return false;
    }


    /**
     * 短信验证码倒计时
     */
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCodeWithdrawDepositForgetPwd.setClickable(false);                          //防止重复点击
            tvCodeWithdrawDepositForgetPwd.setEnabled(false);                           //防止重复点击
            tvCodeWithdrawDepositForgetPwd.setTextColor(Color.parseColor("#999999"));   //设置验证码不可点击时的颜色
            // Integer division drops the remainder, so 42350 ms left shows "重新发送(42)".
            tvCodeWithdrawDepositForgetPwd.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the button so that the next click can start a new countdown.
            tvCodeWithdrawDepositForgetPwd.setClickable(true);
            tvCodeWithdrawDepositForgetPwd.setEnabled(true);
            tvCodeWithdrawDepositForgetPwd.setText("获取验证码");
            tvCodeWithdrawDepositForgetPwd.setTextColor(Color.parseColor("#F1A501"));
        }
    }
}
