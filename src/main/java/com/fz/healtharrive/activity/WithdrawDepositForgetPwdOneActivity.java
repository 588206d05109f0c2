/*
 * Runs the second reset step: the user types a 6-character password into a PwdEditText, and a
 * watcher marks the next button as selected once the length is right. The next button opens
 * WithdrawDepositForgetPwdTwoActivity and closes this screen. As in the first step, initView must
 * assign the view fields before initListener attaches listeners to them.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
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

public class WithdrawDepositForgetPwdOneActivity extends BaseActivity {

    private LinearLayout linearWithdrawDepositForgetPwdOne;
    private ImageView imgBackWithdrawDepositForgetPwdOne;
    private PwdEditText pwdEditWithdrawDepositForgetPwdOne;
    private TextView tvNextWithdrawDepositForgetPwdOne;

    @Override
    public void initView() {
        linearWithdrawDepositForgetPwdOne = findViewById(R.id.linearWithdrawDepositForgetPwdOne);
        //动态设置padding高度
        int statusBarHeight1 = 0;
        // A zero id means the platform offers no status_bar_height, and the top padding then stays
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        linearWithdrawDepositForgetPwdOne.setPadding(0, statusBarHeight1, 0, 0);
        imgBackWithdrawDepositForgetPwdOne = findViewById(R.id.imgBackWithdrawDepositForgetPwdOne);
        pwdEditWithdrawDepositForgetPwdOne = findViewById(R.id.pwdEditWithdrawDepositForgetPwdOne);
        tvNextWithdrawDepositForgetPwdOne = findViewById(R.id.tvNextWithdrawDepositForgetPwdOne);
    }

    @Override
    public void initListener() {
        //返回
         imgBackWithdrawDepositForgetPwdOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only onTextChanged does any work; the other two callbacks are left empty.
        pwdEditWithdrawDepositForgetPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString().trim();
                // The text is trimmed before the length test, so spaces do not count: exactly 6
                // remaining characters select the button, while 5 or 7 clear it.
                if (pwd == null || "".equals(pwd) || pwd.length() != 6) {
                    tvNextWithdrawDepositForgetPwdOne.setSelected(false);
                }else {
                    tvNextWithdrawDepositForgetPwdOne.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //下一步
        tvNextWithdrawDepositForgetPwdOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens on every click. finish removes this step from the back stack,
                // so the back arrow on the next screen does not come back here.
                Intent intent = new Intent(WithdrawDepositForgetPwdOneActivity.this, WithdrawDepositForgetPwdTwoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit_forget_pwd_one;
    }

    @Override
    public BasePresenter initPresenter() {
        // initData is empty as well, so this step loads no data and has no presenter.
        return null;
    }
}
