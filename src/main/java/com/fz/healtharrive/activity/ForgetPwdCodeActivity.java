/*
 * Runs the SMS-code step of password recovery. It reads the stored phone number and asks the
 * presenter to send a code. It then sends the typed code back together with the key returned by
 * that send. The presenter answers through the onGetPhoneCode and onCheckCode callbacks: a
 * successful send stores key, and a successful check opens ForgetPwdOneActivity and closes this
 * screen. The inner CountTime timer locks the send button for 60 seconds after each tap, and it is
 * cancelled on destroy or when the send request fails.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.phonecode.PhoneCodeBean;
import com.fz.healtharrive.mvp.contract.ForgetPwdCodeContract;
import com.fz.healtharrive.mvp.presenter.ForgetPwdCodePresenter;
import com.fz.healtharrive.net.SpUtil;

/**
 * 【忘记密码---验证码】界面
 */
public class ForgetPwdCodeActivity extends BaseActivity<ForgetPwdCodePresenter> implements ForgetPwdCodeContract.View {

    //计时器(重新发送验证码)
    private CountTime countTime;
    private LinearLayout linearForgetPwdCode;
    private ImageView imgBackForgetPwdCode;
    private TextView tvPhoneForgetPwdCode;
    private EditText etVerificationForgetPwdCode;
    private TextView tvVerificationCodeForgetPwd;
    private TextView tvNextForgetPwdCode;
    /**
     * Filled from SpUtil storage in initData and never typed on this screen, so both the resend
     * check and initButton validate the stored value.
     */
    private String phone;
    /**
     * Set only when a send returns code 200; until then it is null, and getCheckCode receives null
     * as the key.
     */
    private String key;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pwd_code;
    }

    @Override
    public void initView() {
        linearForgetPwdCode = (LinearLayout) findViewById(R.id.linearForgetPwdCode);
        //顶部留出状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the top
        // padding stays 0 in that case.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearForgetPwdCode.setPadding(0, statusBarHeight, 0, 0);

        imgBackForgetPwdCode = (ImageView) findViewById(R.id.imgBackForgetPwdCode);
        tvPhoneForgetPwdCode = (TextView) findViewById(R.id.tvPhoneForgetPwdCode);
        etVerificationForgetPwdCode = (EditText) findViewById(R.id.etVerificationForgetPwdCode);
        tvVerificationCodeForgetPwd = (TextView) findViewById(R.id.tvVerificationCodeForgetPwd);
        tvNextForgetPwdCode = (TextView) findViewById(R.id.tvNextForgetPwdCode);

        //重新发送验证码
        countTime = new CountTime(60000, 1000);
    }

    @Override
    public void initListener() {
        imgBackForgetPwdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //如果手机号为空
        tvPhoneForgetPwdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the label shows the bind-phone prompt; once a real number is
                // displayed, taps do nothing. BindPhoneActivity receives bindPhone=2, and this
                // screen finishes.
                if (tvPhoneForgetPwdCode.getText().toString().trim().equals("请先绑定手机号")) {
                    Intent intent = new Intent(ForgetPwdCodeActivity.this, BindPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindPhone", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //重新发送验证码
        tvVerificationCodeForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an 11-character stored phone passes. The timer starts before the request so
                // repeated taps are blocked at once, and onGetPhoneCodeError resets the timer if
                // the request fails.
                if (phone == null || "".equals(phone) || phone.length() != 11) {
                    Toast.makeText(ForgetPwdCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    //计时器(重新发送验证码)
                    countTime.start();

                    //获取验证码
                    presenter.getGetPhoneCode(phone);
                }
            }
        });

        etVerificationForgetPwdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is marked selected only at exactly 4 trimmed characters; for example "123"
                // or "12345" deselects it. setSelected changes only the view's state and does not
                // block clicks.
                String verificationCode = s.toString().trim();
                if (verificationCode == null || "".equals(verificationCode) || verificationCode.length() != 4) {
                    tvNextForgetPwdCode.setSelected(false);
                } else {
                    tvNextForgetPwdCode.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNextForgetPwdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etVerificationForgetPwdCode.getText().toString().trim();
                // initButton checks only that phone and code are non-empty, not the 4-character
                // length, so any non-empty code is sent with whatever key is held.
                if (initButton(phone, code)) {
                    //检验短信验证码
                    presenter.getCheckCode(code, key, phone);
                } else {
                    Toast.makeText(ForgetPwdCodeActivity.this, "提醒：数据未填写完整！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        phone = SpUtil.getInstance().getSpString("phone");

        //判断手机号，如果手机号未填写，则跳转到【绑定手机号界面】
        if (phone == null || "".equals(phone)) {
            Toast.makeText(this, "您尚未绑定手机号，请绑定手机号", Toast.LENGTH_LONG).show();
            // Redirects to binding only if the label currently reads exactly the bind-phone
            // prompt; otherwise the toast appears and the screen stays open.
            if (tvPhoneForgetPwdCode.getText().toString().trim().equals("请先绑定手机号")) {
                Intent intent = new Intent(ForgetPwdCodeActivity.this, BindPhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bindPhone", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        } else {
            tvPhoneForgetPwdCode.setText(phone);
        }
    }

    @Override
    public ForgetPwdCodePresenter initPresenter() {
        return new ForgetPwdCodePresenter();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        if (countTime != null) {
            countTime.cancel();
        }
        super.onDestroy();
    }

    /**
     * 内部类：计时器(重新发送验证码)
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows whole seconds left by integer division; for
            // example 45300 ms shows 45.
            tvVerificationCodeForgetPwd.setClickable(false);
            tvVerificationCodeForgetPwd.setEnabled(false);
            tvVerificationCodeForgetPwd.setTextColor(Color.parseColor("#999999"));
            tvVerificationCodeForgetPwd.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled, orange send button. This method is also called directly from
            // onGetPhoneCodeError.
            tvVerificationCodeForgetPwd.setClickable(true);
            tvVerificationCodeForgetPwd.setEnabled(true);
            tvVerificationCodeForgetPwd.setText("获取验证码");
            tvVerificationCodeForgetPwd.setTextColor(Color.parseColor("#F1A501"));
        }
    }

    /**
     * 校验验证码成功
     */
    @Override
    public void onCheckCodeSuccess(CommonData data) {
        int code = data.getCode();
        String msg = data.getMessage();

        // The server message is shown for every result, but only code 200 moves on to the password
        // screen.
        Toast.makeText(ForgetPwdCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (code == 200) {
            //如果验证成功，进入【安全密码设置一】界面
            Intent intent = new Intent(ForgetPwdCodeActivity.this, ForgetPwdOneActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCheckCodeError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取短信验证码成功
     */
    @Override
    public void onGetPhoneCodeSuccess(CommonData data) {
        int code = data.getCode();
        String msg = data.getMessage();

        // The success toast is shown only for a 200 response; otherwise the server message is shown.
        if (code == 200) {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            // The key from the PhoneCodeBean payload is what getCheckCode later pairs with the
            // typed code.
            PhoneCodeBean phoneCodeBean = data.getObject(PhoneCodeBean.class);
            key = phoneCodeBean.getKey();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取短信验证码失败
     */
    @Override
    public void onGetPhoneCodeError(String message) {
        // The countdown is stopped so the button can be tapped again.
        countTime.cancel();
        // CountDownTimer.cancel does not run onFinish, so it is called here by hand to put the
        // button back in its ready state.
        countTime.onFinish();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //手机号和验证码都不为空时返回true
    public boolean initButton(String phone, String code) {
        // Both null and "" fail. For example, a set phone with code "" returns false.
        return phone != null && !"".equals(phone)
                && code != null && !"".equals(code);
    }
}
