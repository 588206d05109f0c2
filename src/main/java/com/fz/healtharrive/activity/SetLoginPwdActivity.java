/*
 * Lets a user set a new login password after confirming their phone with an SMS verification code.
 * Tapping the code button checks the phone number, starts a 60-second CountTime that locks and
 * relabels that button, and asks the presenter to send a code. The presenter answers through the
 * onGetPhoneCode callbacks, and a 200 answer stores key. Watchers on both password fields set the
 * submit button's selected look. Tapping submit rechecks all four fields and sends them with key,
 * and a 200 result closes the screen.
 */
package com.fz.healtharrive.activity;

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
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.phonecode.PhoneCodeBean;
import com.fz.healtharrive.mvp.contract.ForgetPwdContract;
import com.fz.healtharrive.mvp.presenter.ForgetPwdPresenter;

public class SetLoginPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.View {
    private LinearLayout linearMeSetLoginPwd;
    private ImageView imgBackSetLoginPwd;
    private EditText etPhoneSetLoginPwd;
    private EditText etVerificationCodeSetLoginPwd;
    private TextView tvVerificationCodeSetLoginPwd;
    private EditText etPhoneSetLoginPwdOne;
    private EditText etPhoneSetLoginPwdTwo;
    private TextView tvNextSetLoginPwd;
    /**
     * Created once in initView and reused for every code request; it is started on a send,
     * cancelled on a send error and cancelled again in onDestroy.
     */
    private CountTime countTime;
    /**
     * Set only by a successful code request and sent with the password change; it stays null until
     * such a response arrives, and a later successful request overwrites it.
     */
    private String key;

    @Override
    public void initView() {
        linearMeSetLoginPwd = (LinearLayout) findViewById(R.id.linearMeSetLoginPwd);
        //状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        //设置padding间距
        linearMeSetLoginPwd.setPadding(0, height, 0, 0);
        imgBackSetLoginPwd = (ImageView) findViewById(R.id.imgBackSetLoginPwd);
        etPhoneSetLoginPwd = (EditText) findViewById(R.id.etPhoneSetLoginPwd);
        etVerificationCodeSetLoginPwd = (EditText) findViewById(R.id.etVerificationCodeSetLoginPwd);
        tvVerificationCodeSetLoginPwd = (TextView) findViewById(R.id.tvVerificationCodeSetLoginPwd);
        etPhoneSetLoginPwdOne = (EditText) findViewById(R.id.etPhoneSetLoginPwdOne);
        etPhoneSetLoginPwdTwo = (EditText) findViewById(R.id.etPhoneSetLoginPwdTwo);
        tvNextSetLoginPwd = (TextView) findViewById(R.id.tvNextSetLoginPwd);
        //参数一：倒计时开始的时间  参数二：每一秒进行时间的回调
        countTime = new CountTime(60000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgBackSetLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVerificationCodeSetLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneSetLoginPwd.getText().toString().trim();
                // The length check runs on the trimmed text, so only spaces at the ends are
                // ignored; a number typed with inner spaces, such as 13 characters, is rejected.
                if (phone == null || "".equals(phone) || phone.length() != 11) {
                    Toast.makeText(SetLoginPwdActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request result is known; a failed request
                    // stops it and unlocks the button.
                    countTime.start();
                    presenter.getGetPhoneCode(phone);
                }
            }
        });
        etPhoneSetLoginPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The changed field's own value comes from charSequence, and the other two fields
                // are read directly from their views.
                String editPwdOne = charSequence.toString().trim();
                String editVerificationCode = etVerificationCodeSetLoginPwd.getText().toString().trim();
                String editPwdTwo = etPhoneSetLoginPwdTwo.getText().toString().trim();
                // Selected turns on only when the verification code and both passwords are
                // non-empty; the phone field is not part of this check.
                if (editPwdOne == null || "".equals(editPwdOne) || editVerificationCode == null || "".equals(editVerificationCode) || editPwdTwo == null || "".equals(editPwdTwo)) {
                    // setSelected changes only the look of the button; the click handler below
                    // does its own check, so a button that is not selected still responds to taps.
                    tvNextSetLoginPwd.setSelected(false);
                } else {
                    tvNextSetLoginPwd.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPhoneSetLoginPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same check as the first password watcher, with this field and the first password
                // swapped, so typing in either password field updates the button.
                String editPwdTwo = charSequence.toString().trim();
                String editVerificationCode = etVerificationCodeSetLoginPwd.getText().toString().trim();
                String editPwdOne = etPhoneSetLoginPwdOne.getText().toString().trim();
                if (editPwdTwo == null || "".equals(editPwdTwo) || editVerificationCode == null || "".equals(editVerificationCode) || editPwdOne == null || "".equals(editPwdOne)) {
                    tvNextSetLoginPwd.setSelected(false);
                } else {
                    tvNextSetLoginPwd.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvNextSetLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneSetLoginPwd.getText().toString().trim();
                String verificationCode = etVerificationCodeSetLoginPwd.getText().toString().trim();
                String editPwdOne = etPhoneSetLoginPwdOne.getText().toString().trim();
                String editPwdTwo = etPhoneSetLoginPwdTwo.getText().toString().trim();
                // Uses initButton, which checks only that every value is non-empty.
                boolean initButton = initButton(phoneNumber, verificationCode, editPwdOne, editPwdTwo);
                if (initButton) {
                    // key is passed as it stands, so it is null if no code request has succeeded
                    // on this screen.
                    presenter.getCodeEditPwd(editPwdOne, editPwdTwo, phoneNumber, verificationCode, key);
                } else {
                    Toast.makeText(SetLoginPwdActivity.this, "提醒：数据未填写完整！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    public ForgetPwdPresenter initPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    public void onGetPhoneCodeSuccess(CommonData commonData) {
        int code = commonData.getCode();
        String message = commonData.getMessage();
        // The success toast and the stored key apply only when the code is 200. Other codes show
        // the server message.
        if (code == 200) {
            Toast.makeText(SetLoginPwdActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            PhoneCodeBean phoneCodeBean = commonData.getObject(PhoneCodeBean.class);
            // Replaces any key from an earlier request, so only the most recent code's key is
            // submitted.
            key = phoneCodeBean.getKey();
        } else {
            Toast.makeText(SetLoginPwdActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPhoneCodeError(String message) {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to restore
        // the button's text, colour and clickability at once.
        countTime.cancel();
        countTime.onFinish();
        Toast.makeText(SetLoginPwdActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeEditPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        // Only code 200 closes the screen. Other codes leave the screen open and show the server
        // message.
        if (code == 200) {
            String message = commonData.getMessage();
            Toast.makeText(SetLoginPwdActivity.this, message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(SetLoginPwdActivity.this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (countTime != null) {
            // Stops pending ticks, which would otherwise keep updating the code button's text
            // after the screen is gone.
            countTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCodeEditPwdError(String errorMsg) {
        Toast.makeText(SetLoginPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /***
     * 判断手机号/验证码/密码是否都已填写
     * @param phoneNumber
     * @param verificationCode
     * @param editPwdOne
     * @param editPwdTwo
     */
    public boolean initButton(String phoneNumber, String verificationCode, String editPwdOne, String editPwdTwo) {
        // Returns true only when all four values are non-null and non-empty; the two passwords are
        // not compared to each other here.
        return phoneNumber != null && !"".equals(phoneNumber) && verificationCode != null && !"".equals(verificationCode) && editPwdOne != null && !"".equals(editPwdOne) && editPwdTwo != null && !"".equals(editPwdTwo);
    }

    /***
     * 内部类
     */
    private class CountTime extends CountDownTimer {
        /***
         * 参数一：millisInFuture表示从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * 参数二：countDownInterval表示接收onTick()回调的频率
         * @param millisInFuture
         * @param countDownInterval
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Repeated on every tick to keep the button locked for the whole countdown.
            tvVerificationCodeSetLoginPwd.setClickable(false);
            tvVerificationCodeSetLoginPwd.setEnabled(false);
            tvVerificationCodeSetLoginPwd.setTextColor(Color.parseColor("#999999"));
            // l is the time left in milliseconds, and integer division drops the remainder: for
            // example, 59500 ms left shows "重新发送(59)".
            tvVerificationCodeSetLoginPwd.setText("重新发送(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Runs at the natural end of the countdown, and is also called directly from
            // onGetPhoneCodeError.
            tvVerificationCodeSetLoginPwd.setClickable(true);
            tvVerificationCodeSetLoginPwd.setEnabled(true);
            tvVerificationCodeSetLoginPwd.setText("获取验证码");
            tvVerificationCodeSetLoginPwd.setTextColor(Color.parseColor("#F1A501"));
        }
    }
}
