/*
 * Resets a password by phone verification. The user requests an SMS code for an 11-character phone
 * number, enters the 4-character code and the new password twice, then submits all of it with the
 * key returned by the code request. CountTime locks the code button for 60 seconds after each
 * request. Three text watchers keep the next button selected only while the code has 4 characters
 * and both password fields are filled. A reset reply with code 200 closes the screen.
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

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.View {

    private LinearLayout linearForgetPwd;
    private ImageView imgBackForgetPwd;
    private EditText etPhoneForgetPwd,etVerificationCodeForgetPwd,etPhoneForgetPwdOne,etPhoneForgetPwdTwo;
    private TextView tvVerificationCodeForgetPwd,tvNextForgetPwd;
    /**
     * Built once in initView with a 60000 ms span and 1000 ms ticks; its ticks disable the code
     * button, so it cannot be clicked while the count runs.
     */
    private CountTime countTime;
    /**
     * Key from a successful code request; it stays null until one arrives and is sent along with
     * the reset request.
     */
    private String key;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        linearForgetPwd = findViewById(R.id.linearForgetPwd);
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearForgetPwd.setPadding(0,statusBarHeight1,0,0);
        imgBackForgetPwd = findViewById(R.id.imgBackForgetPwd);
        etPhoneForgetPwd = findViewById(R.id.etPhoneForgetPwd);
        etVerificationCodeForgetPwd = findViewById(R.id.etVerificationCodeForgetPwd);
        tvVerificationCodeForgetPwd = findViewById(R.id.tvVerificationCodeForgetPwd);
        tvNextForgetPwd = findViewById(R.id.tvNextForgetPwd);
        etPhoneForgetPwdOne = findViewById(R.id.etPhoneForgetPwdOne);
        etPhoneForgetPwdTwo = findViewById(R.id.etPhoneForgetPwdTwo);
        countTime = new CountTime(60000, 1000);
    }

    @Override
    public void initListener() {
        imgBackForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVerificationCodeForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneForgetPwd.getText().toString().trim();
                // Requires exactly 11 characters after trimming. The countdown starts before the
                // server answers; a failed request stops it and unlocks the button.
                if (phone!=null && !"".equals(phone) && phone.length()==11){
                    countTime.start();
                    presenter.getGetPhoneCode(phone);
                }else {
                    Toast.makeText(ForgetPwdActivity.this,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The three watchers repeat the same check from each field's side, reading the edited
        // field from s and the other two from their views, so the selected state follows whichever
        // field changed last. For example, code 1234 with both passwords filled selects the
        // button, and deleting one digit clears it.
        etVerificationCodeForgetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString().trim();
                String pwdOne = etPhoneForgetPwdOne.getText().toString().trim();
                String pwdTwo = etPhoneForgetPwdTwo.getText().toString().trim();
                if (code!=null && !"".equals(code) && code.length()==4
                && pwdOne!=null && !"".equals(pwdOne)
                && pwdTwo!=null && !"".equals(pwdTwo)){
                    tvNextForgetPwd.setSelected(true);
                }else {
                    tvNextForgetPwd.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneForgetPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwdOne = s.toString().trim();
                String code = etVerificationCodeForgetPwd.getText().toString().trim();
                String pwdTwo = etPhoneForgetPwdTwo.getText().toString().trim();
                if (pwdOne!=null && !"".equals(pwdOne)
                && code!=null && !"".equals(code) && code.length()==4
                && pwdTwo!=null && !"".equals(pwdTwo)){
                    tvNextForgetPwd.setSelected(true);
                }else {
                    tvNextForgetPwd.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneForgetPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwdTwo = s.toString().trim();
                String code = etVerificationCodeForgetPwd.getText().toString().trim();
                String pwdOne = etPhoneForgetPwdOne.getText().toString().trim();
                if (pwdTwo!=null && !"".equals(pwdTwo)
                        && code!=null && !"".equals(code) && code.length()==4
                && pwdOne!=null && !"".equals(pwdOne)){
                    tvNextForgetPwd.setSelected(true);
                }else {
                    tvNextForgetPwd.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The selected state is visual only; this click runs either way and validates with
        // initButton, which checks non-emptiness and not the 4-character rule the watchers use.
        tvNextForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneForgetPwd.getText().toString().trim();
                String code = etVerificationCodeForgetPwd.getText().toString().trim();
                String pwdOne = etPhoneForgetPwdOne.getText().toString().trim();
                String pwdTwo = etPhoneForgetPwdTwo.getText().toString().trim();
                if (initButton(phone, code, pwdOne, pwdTwo)){
                    presenter.getCodeEditPwd(pwdOne,pwdTwo,phone,code,key);
                }else {
                    Toast.makeText(ForgetPwdActivity.this,"提醒：数据未填写完整！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public ForgetPwdPresenter initPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from writing to the views of a
        // finished screen.
        if (countTime != null) {
            countTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPhoneCodeSuccess(CommonData commonData) {
        // Shows the server message whatever the code; only 200 parses PhoneCodeBean and stores its
        // key.
        int code = commonData.getCode();
        Toast.makeText(this,commonData.getMessage(),Toast.LENGTH_SHORT).show();
        if (code==200){
            PhoneCodeBean phoneCodeBean = commonData.getObject(PhoneCodeBean.class);
            key = phoneCodeBean.getKey();
        }
    }

    @Override
    public void onGetPhoneCodeError(String msg) {
        countTime.cancel();
        // CountDownTimer.cancel does not invoke onFinish, so it is called directly to restore the
        // button text, color and click state right away.
        countTime.onFinish();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeEditPwdSuccess(CommonData commonData) {
        int code = commonData.getCode();
        // Non-200 replies show nothing and keep the screen open.
        if (code==200){
            Toast.makeText(this,commonData.getMessage(),Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCodeEditPwdError(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Drives the code button: each tick disables it and shows the remaining whole seconds, and
     * onFinish restores it.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCodeForgetPwd.setClickable(false);
            tvVerificationCodeForgetPwd.setEnabled(false);
            tvVerificationCodeForgetPwd.setTextColor(Color.parseColor("#999999"));
            // Integer division drops the fraction, e.g. 59400 ms shows 59; the first tick fires
            // right after start, so the button locks at once.
            tvVerificationCodeForgetPwd.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvVerificationCodeForgetPwd.setClickable(true);
            tvVerificationCodeForgetPwd.setEnabled(true);
            tvVerificationCodeForgetPwd.setText("获取验证码");
            tvVerificationCodeForgetPwd.setTextColor(Color.parseColor("#F1A501"));
        }
    }

    /**
     * True only when all four strings are non-null and non-empty; lengths and whether the two
     * passwords match are not checked here.
     */
    public boolean initButton(String phone,String code,String pwdOne,String pwdTwo){
        return phone!=null && !"".equals(phone) &&
                code!=null && !"".equals(code)  &&
                pwdOne!=null && !"".equals(pwdOne) &&
                pwdTwo!=null && !"".equals(pwdTwo) ;
    }
}
