/*
 * Collects the details for binding a bank card, verifies the user's stored phone number with a
 * one-time code, and submits the request through the presenter. initData shows the phone number
 * saved in SpUtil under "phone". Tapping get-code sends that number, starts a 60-second CountTime
 * that disables the button, and a successful reply stores the returned key. The text watchers
 * re-read every field and mark tvAddBank as selected only when all five values are non-empty; the
 * card-number watcher also fills in the bank name and card type. The submit click checks the same
 * fields with a message for each gap, requires the key, and on success posts a sticky
 * EventBankBean with code 200 and closes the screen.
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
import com.fz.healtharrive.bean.EventBankBean;
import com.fz.healtharrive.bean.phonecode.PhoneCodeBean;
import com.fz.healtharrive.mvp.contract.AddBankCardContract;
import com.fz.healtharrive.mvp.presenter.AddBankCardPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.weight.BankInfoView;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */
public class AddBankCardActivity extends BaseActivity<AddBankCardPresenter> implements AddBankCardContract.View{

    private LinearLayout linearAddBankCard;
    private ImageView imgBackAddBankCard;
    private EditText etAddBankUserName;
    private EditText etAddBankCardName;
    private EditText etAddBankCardType;
    private EditText etAddBankCard;
    private EditText etAddBankIdCard;
    private TextView tvAddBankCardPhone;
    private EditText etAddBankPhoneNum;
    private TextView tvAddBankVerificationNum;
    private TextView tvAddBank;

   /**
    * These cached strings are overwritten with freshly trimmed view text before each check, so
    * they only hold the snapshot from the latest watcher or click.
    */
   private String etPersonName;   //用户姓名
   private String etBankCard;   //添加银行卡
   private String etBankName;  //银行名称
   private String etBankCardType;  //账户类型
    private String etVerificationCode;    //添加银行卡的手机接受的验证码

    private boolean data = false;


    /**
     * One timer instance is reused for every code request. It is started on click and cancelled by
     * both failure callbacks.
     */
    private CountTime countTime;

    @Override
    public int initLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        linearAddBankCard = findViewById(R.id.linearAddBankCard);
        // The system status-bar height is looked up by resource name. If the identifier is not
        // found (0), the top padding stays 0; otherwise the content is pushed below the status
        // bar.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (statusBarId > 0) {
            result = getResources().getDimensionPixelSize(statusBarId);
        }
        linearAddBankCard.setPadding(0, result, 0, 0);

        imgBackAddBankCard = findViewById(R.id.imgBackAddBankCard); //后退
        etAddBankUserName = findViewById(R.id.etAddBankUserName);  //用户姓名
        etAddBankCardName = findViewById(R.id.etAddBankCardName);
        etAddBankCardType = findViewById(R.id.etAddBankCardType); //账户类型
        etAddBankCard = findViewById(R.id.etAddBankCard); //银行卡
        etAddBankIdCard = findViewById(R.id.etAddBankIdCard);   //身份证号码
        tvAddBankCardPhone = findViewById(R.id.tvAddBankCardPhone);  //手机号码
        etAddBankPhoneNum = findViewById(R.id.etAddBankPhoneNum);  //验证码
        tvAddBank = findViewById(R.id.tvAddBank);
        tvAddBankVerificationNum = findViewById(R.id.tvAddBankVerificationNum);

        //1分钟=60000毫秒 ,   1秒=1000毫秒

        countTime = new CountTime(60000,1000);
    }

    @Override
    public void initListener() {
        imgBackAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // The selected state on tvAddBank only shows whether all five fields are filled. It does
        // not block clicks, because the submit handler validates the fields again.
        etAddBankUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etPersonName = etAddBankUserName.getText().toString().trim();   //用户姓名
                etBankCard = etAddBankCard.getText().toString().trim();   //添加银行卡
                etBankName = etAddBankCardName.getText().toString().trim();  //银行名称
                etBankCardType = etAddBankCardType.getText().toString().trim();  //账户类型
                etVerificationCode = etAddBankPhoneNum.getText().toString().trim();    //添加银行卡的手机接受的验证码
                if (initButton2(etPersonName,etBankCard,etBankName,etBankCardType,etVerificationCode)){
                    tvAddBank.setSelected(true);
                }else {
                    tvAddBank.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The bank name and type fields have no watchers of their own, so changes made here do not
        // retrigger any validation except the explicit recheck below.
        etAddBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs in onTextChanged, so it sees the text after the current edit. The
                // lookup starts once there are at least 6 characters.
                if (etAddBankCard.getText().toString().length()>=6){
                    String s = etAddBankCard.getText().toString();
                    char[] chars = s.toCharArray();
                    // A non-null result is split on "·": the part before it becomes the bank name
                    // and the part after it becomes the card type, so "A·B" gives "A" and "B".
                    String name = BankInfoView.getNameOfBank(s);
                    if (name!=null){
                        String[] split = name.split("·");
                        etAddBankCardName.setText(split[0]);
                        etAddBankCardType.setText(split[1]);

                        etPersonName = etAddBankUserName.getText().toString().trim();   //用户姓名
                        etBankCard = etAddBankCard.getText().toString().trim();   //添加银行卡
                        etBankName = etAddBankCardName.getText().toString().trim();  //银行名称
                        etBankCardType = etAddBankCardType.getText().toString().trim();  //账户类型
                        etVerificationCode = etAddBankPhoneNum.getText().toString().trim();    //添加银行卡的手机接受的验证码
                        if (initButton2(etPersonName,etBankCard,etBankName,etBankCardType,etVerificationCode)){
                            tvAddBank.setSelected(true);
                        }else {
                            tvAddBank.setSelected(false);
                        }
                    }else {
                        // When the number is not recognised, or is shorter than 6 characters, both
                        // auto-filled fields are cleared.
                        etAddBankCardName.setText(null);
                        etAddBankCardType.setText(null);
                    }
                }else {
                    etAddBankCardName.setText(null);
                    etAddBankCardType.setText(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The countdown starts as soon as the request is sent, before any reply. The failure
        // callbacks stop it and restore the button.
        tvAddBankVerificationNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tvAddBankCardPhone.getText().toString().trim();
                // An empty phone number only shows a prompt, and neither the request nor the timer
                // starts.
                if (phone!=null && !"".equals(phone)){
                    presenter.getGetPhoneCode(phone);
                    countTime.start();
                }else {
                    Toast.makeText(AddBankCardActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etAddBankPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etPersonName = etAddBankUserName.getText().toString().trim();   //用户姓名
                etBankCard = etAddBankCard.getText().toString().trim();   //添加银行卡
                etBankName = etAddBankCardName.getText().toString().trim();  //银行名称
                etBankCardType = etAddBankCardType.getText().toString().trim();  //账户类型
                etVerificationCode = etAddBankPhoneNum.getText().toString().trim();    //添加银行卡的手机接受的验证码
                if (initButton2(etPersonName,etBankCard,etBankName,etBankCardType,etVerificationCode)){
                    tvAddBank.setSelected(true);
                }else {
                    tvAddBank.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Validation runs in this order: name, card number, bank name, card type, code. initButton
        // reports only the first empty field it finds.
        tvAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etPersonName = etAddBankUserName.getText().toString().trim();   //用户姓名
                etBankCard = etAddBankCard.getText().toString().trim();   //添加银行卡
                etBankName = etAddBankCardName.getText().toString().trim();  //银行名称
                etBankCardType = etAddBankCardType.getText().toString().trim();  //账户类型
                etVerificationCode = etAddBankPhoneNum.getText().toString().trim();    //添加银行卡的手机接受的验证码

                if (!initButton(etPersonName,etBankCard,etBankName,etBankCardType,etVerificationCode)){
                    return;
                }
                // The key is null until a code request succeeds, so a typed code alone is not
                // enough to submit.
                if (key==null){
                    Toast.makeText(AddBankCardActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key from the code reply is sent together with the code the user entered.
                presenter.getAddBankCard(etPersonName,etBankCard,etBankName,etBankCardType,etVerificationCode,key);

            }
        });
    }

    @Override
    public void initData() {
        //初始化phone
        String phone = SpUtil.getInstance().getSpString("phone");
        tvAddBankCardPhone.setText(phone);
    }

    @Override
    public AddBankCardPresenter initPresenter() {
        return new AddBankCardPresenter();
    }

    //发送验证码返回key
    private String key;
    @Override
    public void onGetPhoneCodeSuccess(CommonData data) {
        int code = data.getCode();
        String message = data.getMessage();
        // The success toast and the key are both handled only when the code is 200.
        if (code==200){
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            PhoneCodeBean phoneCodeBean = data.getObject(PhoneCodeBean.class);
            key = phoneCodeBean.getKey();
        }else {
            // CountDownTimer.cancel() does not call onFinish(), so it is called directly to
            // re-enable and relabel the button at once.
            countTime.cancel();
            countTime.onFinish();
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPhoneCodeError(String err) {
        // A network error resets the button the same way as a non-200 reply.
        countTime.cancel();
        countTime.onFinish();
        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddBankCardSuccess(CommonData data) {
        int code = data.getCode();
        if (code==200){
            Toast.makeText(this, "申请提交成功", Toast.LENGTH_SHORT).show();
            EventBankBean eventBankBean = new EventBankBean();
            eventBankBean.setCode(200);
            // A sticky post stays in the EventBus after this screen finishes, so a subscriber that
            // registers later still receives the code-200 event.
            EventBus.getDefault().postSticky(eventBankBean);
            finish();
        }else {
            Toast.makeText(this, "申请提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddBankCardError(String err) {
        //申请提交失败
        Toast.makeText(this, "申请提交失败", Toast.LENGTH_SHORT).show();
    }


    //创建内部类来实现倒计时和文本变化
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The button stays disabled and greyed on every tick until onFinish restores it.
            tvAddBankVerificationNum.setClickable(false);
            tvAddBankVerificationNum.setEnabled(false);  //按钮禁止点击
            tvAddBankVerificationNum.setTextColor(Color.parseColor("#999999"));
            tvAddBankVerificationNum.setText("重新发送("+l/1000+")");
        }

        @Override
        public void onFinish() {
            tvAddBankVerificationNum.setClickable(true);//重新获得点击
            tvAddBankVerificationNum.setEnabled(true);
            tvAddBankVerificationNum.setText("获取验证码");
            tvAddBankVerificationNum.setTextColor(Color.parseColor("#F1A501"));
        }
    }


    /**
     * The checks are nested, so a message appears only for the first null or empty field. The
     * method returns true only when all five values are non-empty.
     */
    private boolean initButton(String etPersonName,String etBank,String etBankName,String etBankCardType,String etVerificationCode){
        if (etPersonName!=null && !"".equals(etPersonName)){
            if (etBank!=null && !"".equals(etBank)){
                if (etBankName!=null && !"".equals(etBankName)){
                    if (etBankCardType!=null && !"".equals(etBankCardType)){
                        if (etVerificationCode!=null && !"".equals(etVerificationCode)){
                            return true;
                        }else {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this, "请输入银行卡类型", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请输入银行名称", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请输入用户姓名", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * This runs the same all-fields-filled test as initButton, but shows no messages, so the text
     * watchers can call it on every keystroke.
     */
    private boolean initButton2(String etPersonName,String etBank,String etBankName,String etBankCardType,String etVerificationCode){
        if (etPersonName!=null && !"".equals(etPersonName)
                && etBank!=null && !"".equals(etBank)
                && etBankName!=null && !"".equals(etBankName)
                && etBankCardType!=null && !"".equals(etBankCardType)
                && etVerificationCode!=null && !"".equals(etVerificationCode)){
            return true;
        }
        return false;
    }
}
