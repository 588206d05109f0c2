/*
 * Binds a phone number to the current account in two steps. The code button checks for an
 * 11-character number, starts a 60-second countdown and asks the presenter for an SMS code; a 200
 * reply supplies the key. The OK button sends the phone, the code and that key to the presenter,
 * which answers through the contract callbacks. On a 200 bind reply the phone is saved, a sticky
 * EventBean is posted, and the bindPhone extra read in initData decides whether ShowActivity is
 * started as a fresh task before this screen closes.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventBean;
import com.fz.healtharrive.bean.phonecode.PhoneCodeBean;
import com.fz.healtharrive.mvp.contract.BindPhoneContract;
import com.fz.healtharrive.mvp.presenter.BindPhonePresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.weight.MyTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 * bindPhone=1: opened after a WeChat login that has no phone; a successful bind goes on to
 * ShowActivity. bindPhone=2: opened from the profile and account screens; a successful bind
 * closes this screen. The login callers also send "password", which is not read here: ShowActivity
 * asks for a login password itself through CheckLoginPwd.
 */
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    private LinearLayout linearBindPhone;
    private MyTitleView myTitleBindPhone;
    private EditText etPhoneBindPhone, etCodeBindPhone;
    private TextView tvCodeBindPhone, tvOKBindPhone;
    /**
     * One timer, built once in initView and restarted on each code request; it greys out the code
     * button until it runs out.
     */
    private CountTime countTime;
    /**
     * Read from the extras in initData; stays 0 without extras, and then a successful bind only
     * closes the screen.
     */
    private int bindPhone;
    /**
     * Set from the code request's reply; sent with the bind as verification_key.
     */
    private String key;
    /**
     * Captured on the OK click, so onBindPhoneSuccess saves the number that was actually sent,
     * even if the field was edited while the request ran.
     */
    private String phone;

    @Override
    public int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        linearBindPhone = findViewById(R.id.linearBindPhone);
        // Looks up the platform status bar height by resource name; if it is not found, resourceId
        // is 0 and the top padding stays 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearBindPhone.setPadding(0, statusBarHeight, 0, 0);
        myTitleBindPhone = findViewById(R.id.myTitleBindPhone);
        myTitleBindPhone.SetTxt("绑定手机号");
        etPhoneBindPhone = findViewById(R.id.etPhoneBindPhone);
        etCodeBindPhone = findViewById(R.id.etCodeBindPhone);
        tvCodeBindPhone = findViewById(R.id.tvCodeBindPhone);
        tvOKBindPhone = findViewById(R.id.tvOKBindPhone);
        //60秒倒计时
        countTime = new CountTime(60000, 1000);
    }

    @Override
    public void initListener() {
        //获取验证码
        tvCodeBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneBindPhone.getText().toString().trim();
                // Only the length is checked, after trimming the ends; inner spaces count, so "138
                // 0013 8000" has 13 characters and is rejected.
                if (phone.length() == 11) {
                    // The countdown starts before the reply, so the button is locked at once;
                    // onGetPhoneCodeError unlocks it if the request fails.
                    countTime.start();
                    presenter.getGetPhoneCode(phone);
                } else {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //绑定
        tvOKBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhoneBindPhone.getText().toString().trim();
                String code = etCodeBindPhone.getText().toString().trim();
                // key is whatever the last 200 code reply set; it is still null if no such reply
                // has come.
                if (!"".equals(phone) && !"".equals(code)) {
                    presenter.getBindPhone(phone, code, key);
                } else {
                    Toast.makeText(BindPhoneActivity.this, "提醒：数据未填写完整！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bindPhone = bundle.getInt("bindPhone");
        }
    }

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onGetPhoneCodeSuccess(CommonData commonData) {
        Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
        // The server message is toasted for every reply, but key changes only on code 200.
        if (commonData.getCode() == 200) {
            PhoneCodeBean phoneCodeBean = commonData.getObject(PhoneCodeBean.class);
            key = phoneCodeBean.getKey();
        }
    }

    @Override
    public void onGetPhoneCodeError(String msg) {
        countTime.cancel();
        // cancel() stops the ticks without calling onFinish, so it is called directly to re-enable
        // the button and restore its text and colour.
        countTime.onFinish();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindPhoneSuccess(CommonData commonData) {
        Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
        if (commonData.getCode() == 200) {
            SpUtil.getInstance().saveString("phone", phone);
            //通知资料页、账号页刷新手机号
            EventBean eventBean = new EventBean();
            eventBean.setCode(200);
            // A sticky post is kept by EventBus, so a screen that registers later still receives
            // this code-200 event.
            EventBus.getDefault().postSticky(eventBean);
            if (bindPhone == 1) {
                //微信登录绑定后进入首页
                Intent intent = new Intent(BindPhoneActivity.this, ShowActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task, so Back from
                // ShowActivity does not return to the login flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Runs for every bind mode; for mode 1 it closes this screen after ShowActivity has
            // been started.
            finish();
        }
    }

    @Override
    public void onBindPhoneError(String msg) {

    }

    /**
     * Drives the code button from the 60000 ms / 1000 ms timer created in initView; its callbacks
     * run on the thread that started it, here the UI thread.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCodeBindPhone.setEnabled(false);
            tvCodeBindPhone.setTextColor(Color.parseColor("#999999"));
            // Integer division drops the remainder, so for example 45300 ms left shows 重新发送(45).
            tvCodeBindPhone.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Called when the timer runs out and, directly, after a failed code request; it
            // re-enables the button and restores its label and colour.
            tvCodeBindPhone.setEnabled(true);
            tvCodeBindPhone.setText("获取验证码");
            tvCodeBindPhone.setTextColor(Color.parseColor("#F1A501"));
        }
    }
}
