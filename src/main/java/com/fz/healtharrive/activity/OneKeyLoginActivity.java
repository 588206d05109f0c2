/*
 * Offers three ways into an account: the one-key button asks the Umeng verify SDK for a login
 * token for the device's own number, and the two text links open the code login and password login
 * screens. A failed token request sends the user on to the code login screen. A returned token is
 * not used for signing in; the user only gets a message pointing to code login.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

/**
 * 一键登录：本机号码认证；不可用时用验证码或密码登录
 */
public class OneKeyLoginActivity extends BaseActivity {

    private Button btnOneKeyLogin;
    private TextView tvOneKeyPhoneLogin;
    private TextView tvOneKeyPwdLogin;
    /**
     * Created anew on each tap of the one-key button, with a listener bound to that tap; the field
     * only keeps the latest one.
     */
    private UMVerifyHelper umVerifyHelper;

    @Override
    public int initLayout() {
        return R.layout.activity_one_key_login;
    }

    @Override
    public void initView() {
        btnOneKeyLogin = findViewById(R.id.btnOneKeyLogin);
        tvOneKeyPhoneLogin = findViewById(R.id.tvOneKeyPhoneLogin);
        tvOneKeyPwdLogin = findViewById(R.id.tvOneKeyPwdLogin);
    }

    @Override
    public void initListener() {
        btnOneKeyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umVerifyHelper = UMVerifyHelper.getInstance(OneKeyLoginActivity.this, new UMTokenResultListener() {
                    @Override
                    public void onTokenSuccess(String token) {
                        // 本机号码认证的令牌没有登录接口可用
                        Toast.makeText(OneKeyLoginActivity.this, "一键登录暂不可用，请用验证码登录", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTokenFailed(String msg) {
                        // The SDK's failure message is shown, then the code login screen opens on
                        // top, so the user can still sign in while this screen stays below it.
                        Toast.makeText(OneKeyLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(OneKeyLoginActivity.this, PhoneLoginActivity.class));
                    }
                });
                // The request starts here, after the listener is set; 5000 is the timeout handed
                // to the SDK, and the outcome arrives in the listener above.
                umVerifyHelper.getLoginToken(OneKeyLoginActivity.this, 5000);
            }
        });
        tvOneKeyPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OneKeyLoginActivity.this, PhoneLoginActivity.class));
            }
        });
        tvOneKeyPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OneKeyLoginActivity.this, PwdLoginActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
