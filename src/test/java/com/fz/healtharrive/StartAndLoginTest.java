/*
 * Drives the start and login screens the way a user would, using AppTest's open, tap, type and
 * next helpers against the StubServer. The tests check the outcome through the stored
 * access_token, the toasts and the screen that opens next.
 */
package com.fz.healtharrive;

import com.fz.healtharrive.activity.GuideActivity;
import com.fz.healtharrive.activity.OneKeyLoginActivity;
import com.fz.healtharrive.activity.PhoneLoginActivity;
import com.fz.healtharrive.activity.PwdLoginActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.net.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The start, one-tap login, SMS-code login and password login.
 */
public class StartAndLoginTest extends AppTest {

    @Test
    public void newUserStartsAtLoginAndLogsInWithPassword() {
        GuideActivity guide = open(GuideActivity.class);
        tap(guide, R.id.tvGuideSkip);
        OneKeyLoginActivity oneKey = next(guide, OneKeyLoginActivity.class);
        tap(oneKey, R.id.tvOneKeyPwdLogin);
        PwdLoginActivity login = next(oneKey, PwdLoginActivity.class);
        type(login, R.id.etAccount, "13800000001");
        type(login, R.id.etPwd, "123456");
        // The terms must be ticked before the login tap, and the later tests tick them too.
        tap(login, R.id.linearPwdLoginAgreement);
        tap(login, R.id.tvPwdLogin);
        ShowActivity show = next(login, ShowActivity.class);
        assertNotNull(SpUtil.getInstance().getSpString("access_token"));
        // The five tabs in rg_tab show that the home screen was reached.
        assertEquals(5, ((android.widget.RadioGroup) show.findViewById(R.id.rg_tab)).getChildCount());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        PwdLoginActivity login = open(PwdLoginActivity.class);
        type(login, R.id.etAccount, "13800000001");
        type(login, R.id.etPwd, "wrong");
        tap(login, R.id.linearPwdLoginAgreement);
        tap(login, R.id.tvPwdLogin);
        waitForToast("账号或密码错误");
        // A refused login leaves no token behind.
        assertNull(SpUtil.getInstance().getSpString("access_token"));
    }

    @Test
    public void smsCodeLoginWithEmptyPhoneRefusedThenLogsIn() {
        PhoneLoginActivity login = open(PhoneLoginActivity.class);
        tap(login, R.id.tvVerificationNum);
        // Read without waiting, because the empty-phone check shows its toast before any request
        // goes out.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhoneNum, "13900000009");
        tap(login, R.id.tvVerificationNum);
        waitForToast("验证码获取成功");
        // Uses the code the server issued for this number, so the test needs no real SMS.
        type(login, R.id.etVerificationNum, server.smsCode("13900000009"));
        tap(login, R.id.linearPhoneLoginAgreement);
        tap(login, R.id.tvPhoneLogin);
        next(login, ShowActivity.class);
        assertNotNull(SpUtil.getInstance().getSpString("access_token"));
    }

    @Test
    public void storedTokenGoesHomeAndOneTapIsUnavailable() {
        loggedIn("13800000001");
        GuideActivity guide = open(GuideActivity.class);
        tap(guide, R.id.tvGuideSkip);
        // With a saved token, the skip leads straight to the home screen instead of the login
        // flow.
        waitForStart(guide, ShowActivity.class);

        OneKeyLoginActivity oneKey = open(OneKeyLoginActivity.class);
        // The one-tap button falls back to the SMS-code login screen.
        tap(oneKey, R.id.btnOneKeyLogin);
        next(oneKey, PhoneLoginActivity.class);
    }
}
