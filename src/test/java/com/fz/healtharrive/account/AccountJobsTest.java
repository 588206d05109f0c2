/*
 * Drives the account, profile and settings screens end to end against the StubServer. Each test
 * signs a user in with loggedIn or weChatUser, walks the screens with the AppTest helpers, then
 * checks what the server stored through server.user and server.list. The private helpers at the
 * end replace steps a test cannot take through views: weChatAnswers plays the WeChat SDK's
 * callback and pick plays the image picker's result. code fetches the SMS code the server sent,
 * and permissionDialog removes the permission request that a screen starts from the queue of
 * started activities.
 */
package com.fz.healtharrive.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AboutUsActivity;
import com.fz.healtharrive.activity.AccountNumberActivity;
import com.fz.healtharrive.activity.AccountUpdateActivity;
import com.fz.healtharrive.activity.AgreementActivity;
import com.fz.healtharrive.activity.BindPhoneActivity;
import com.fz.healtharrive.activity.ForgetPwdActivity;
import com.fz.healtharrive.activity.ForgetPwdCodeActivity;
import com.fz.healtharrive.activity.GuideActivity;
import com.fz.healtharrive.activity.InterestedActivity;
import com.fz.healtharrive.activity.MeInformationActivity;
import com.fz.healtharrive.activity.MeSetActivity;
import com.fz.healtharrive.activity.OneKeyLoginActivity;
import com.fz.healtharrive.activity.PerfectActivity1;
import com.fz.healtharrive.activity.PerfectActivity2;
import com.fz.healtharrive.activity.ProblemFeedbackActivity;
import com.fz.healtharrive.activity.PwdLoginActivity;
import com.fz.healtharrive.activity.SetLoginPwdActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.SpecialActivity;
import com.fz.healtharrive.activity.UnsubscribeActivity;
import com.fz.healtharrive.activity.agreement.LoginAgreementActivity;
import com.fz.healtharrive.activity.agreement.PrivacyAgreementActivity;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.PickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Agreements, WeChat login, login passwords, first-use labels, the profile, the
 * phone, account security, logout, deleting the account, settings, feedback.
 */
public class AccountJobsTest extends AppTest {

    /**
     * Gives each test a fresh directory for picture() files, which is removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    @Test
    public void loginTermsTickAndAgreementTexts() {
        PwdLoginActivity login = open(PwdLoginActivity.class);
        tap(login, R.id.linearPwdLoginAgreement);
        // The tick is the selected state of imgSelectChecked.
        assertTrue(login.findViewById(R.id.imgSelectChecked).isSelected());
        tap(login, R.id.tvAgreement);
        LoginAgreementActivity terms = next(login, LoginAgreementActivity.class);
        // The agreement text arrives asynchronously, so the test waits for its opening words.
        waitFor(() -> text(terms, R.id.tvLoginAgreement).startsWith("服务使用协议"));
        // The login screen is still live after next, so its other link can still be tapped.
        tap(login, R.id.tvPrivacyAgreement);
        PrivacyAgreementActivity privacy = next(login, PrivacyAgreementActivity.class);
        waitFor(() -> text(privacy, R.id.tvPrivacyAgreement).startsWith("隐私政策"));
    }

    @Test
    public void weChatSignInFailsAndANewWeChatUserBindsAPhone() throws Exception {
        PwdLoginActivity login = open(PwdLoginActivity.class);
        tap(login, R.id.linearPwdLoginAgreement);
        tap(login, R.id.imgWeChat);
        idle();
        // Without an answer from WeChat, the tap starts no screen and stores no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SpUtil.getInstance().getSpString("access_token"));

        weChatAnswers(login, "wx-openid-1");
        Intent bind = waitForStart(login, BindPhoneActivity.class);
        // An unknown openid makes the login screen ask for a phone, and the request is marked with
        // bindPhone = 1.
        assertEquals(1, bind.getIntExtra("bindPhone", 0));
        BindPhoneActivity phone = open(BindPhoneActivity.class, bind);
        bindPhone(phone, "13900000021");
        next(phone, ShowActivity.class);
        // The WeChat identity ends up on the user record found by the bound phone.
        assertEquals("wx-openid-1", server.user("13900000021").get("wx_openid").getAsString());
    }

    @Test
    public void userWithoutPasswordSetsOneFromHomePrompt() {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        // The password prompt is a popup window, so the test waits until one exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tap(popup().findViewById(R.id.tvOKPopSetLoginPwd));
        SetLoginPwdActivity set = next(show, SetLoginPwdActivity.class);
        type(set, R.id.etPhoneSetLoginPwd, "13800000002");
        type(set, R.id.etVerificationCodeSetLoginPwd, code(set, R.id.tvVerificationCodeSetLoginPwd, "13800000002"));
        type(set, R.id.etPhoneSetLoginPwdOne, "654321");
        type(set, R.id.etPhoneSetLoginPwdTwo, "654321");
        tap(set, R.id.tvNextSetLoginPwd);
        waitFor(set::isFinishing);
        // The server's record now holds the new password.
        assertEquals("654321", server.user("13800000002").get("password").getAsString());
    }

    @Test
    public void newUserPicksLabelsThenGoesHome() {
        loggedIn("13800000002");
        GuideActivity guide = open(GuideActivity.class);
        tap(guide, R.id.tvGuideSkip);
        PerfectActivity1 labels = next(guide, PerfectActivity1.class);
        // Taps rows 1 and 4 of the label list. The assertions below show these rows are 中医理疗 and
        // 运动健身, stored in that order.
        tap(item(labels, R.id.recyclerPerfect1, 1));
        tap(item(labels, R.id.recyclerPerfect1, 4));
        tap(labels, R.id.tvPerfect1);
        PerfectActivity2 categories = next(labels, PerfectActivity2.class);
        tap(item(categories, R.id.recyclerPerfect2, 0));
        tap(categories, R.id.tvPerfect2);
        next(categories, ShowActivity.class);
        JsonObject user = server.user("13800000002");
        assertEquals("中医理疗", user.getAsJsonArray("labels").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("运动健身", user.getAsJsonArray("labels").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(2, user.getAsJsonArray("labels").size());
        assertEquals("健康讲堂", user.getAsJsonArray("jtkd_category_ids").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void profileTakesPhotoRegionInterestsAndName() throws Exception {
        ShowActivity show = meTab("13800000001");
        tap(show, R.id.linearMeInformation);
        MeInformationActivity me = next(show, MeInformationActivity.class);
        tap(me, R.id.linearInformationHead);
        pick(me, picture("head.png"));
        // The upload has happened once the server lists one file.
        waitFor(() -> server.list("files").size() == 1);

        tap(me, R.id.linearInformationAddress);
        View popup = popup();
        for (int column : new int[]{R.id.recyclerAddress1, R.id.recyclerAddress2, R.id.recyclerAddress3}) {
            // Picks the first row of each of the popup's three columns in turn, looking up each
            // column's list inside the popup view.
            tap(item(popup.findViewById(column), 0).findViewById(R.id.tvAddress));
        }
        // The region text is read back from the screen instead of being fixed in the test, then
        // compared with what the server stored.
        String region = text(me, R.id.tvInformationAddress);

        tap(me, R.id.linearInformationInterested);
        InterestedActivity interested = next(me, InterestedActivity.class);
        // Row 3 of the interests list is 营养膳食, as the next assertions check. The profile shows the
        // choice once the picking screen finishes.
        tap(item(interested, R.id.recyclerInterested, 3));
        tap(interested, R.id.tvOkInterested);
        waitFor(interested::isFinishing);
        assertEquals("营养膳食", text(me, R.id.tvInformationInterested));

        tap(me, R.id.linearInformationSpecial);
        SpecialActivity special = next(me, SpecialActivity.class);
        tap(item(special, R.id.recyclerSpecial, 2));
        tap(special, R.id.tvOkSpecial);
        waitFor(special::isFinishing);
        assertEquals("食疗药膳", text(me, R.id.tvInformationSpecial));

        type(me, R.id.etInformationName, "张小明");
        tap(me, R.id.tvSaveInformation);
        waitFor(me::isFinishing);
        JsonObject user = server.user("13800000001");
        assertEquals("张小明", user.get("name").getAsString());
        assertEquals(region, user.get("region").getAsString());
        // The photo's URL ends with the stored file's key, which ties the profile to the earlier
        // upload.
        assertTrue(user.get("pic").getAsString().endsWith("/files/" + server.list("files").get(0).getAsJsonObject().get("key").getAsString()));
        assertEquals("营养膳食", user.getAsJsonArray("labels").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("食疗药膳", user.getAsJsonArray("jtkd_category_ids").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void weChatUserBindsAPhoneFromTheProfile() throws Exception {
        weChatUser("wx-openid-2");
        ShowActivity show = meTab();
        // with no phone, the pay password screen sends the user to bind one
        tap(show, R.id.imgSet);
        MeSetActivity set = next(show, MeSetActivity.class);
        tap(set, R.id.linearSetWithdrawDepositPwd);
        // Only the start of the bind screen is checked; the test then goes back to the home
        // screen, which is still live, to open the profile.
        waitForStart(next(set, ForgetPwdCodeActivity.class), BindPhoneActivity.class);
        tap(show, R.id.linearMeInformation);
        MeInformationActivity me = next(show, MeInformationActivity.class);
        tap(me, R.id.linearInformationPhone);
        BindPhoneActivity phone = next(me, BindPhoneActivity.class);
        bindPhone(phone, "13900000022");
        waitFor(phone::isFinishing);
        // The profile shows the new phone once the bind screen finishes, and the server keeps the
        // openid on the same user.
        assertEquals("13900000022", text(me, R.id.tvInformationPhone));
        assertEquals("wx-openid-2", server.user("13900000022").get("wx_openid").getAsString());
    }

    @Test
    public void accountSecurityBindsWeChatAndShowsTheServiceContact() throws Exception {
        MeSetActivity set = settings("13800000001");
        tap(set, R.id.linearAccountNumber);
        AccountNumberActivity account = next(set, AccountNumberActivity.class);
        assertEquals("13800000001", text(account, R.id.tvAccountNumberPhone));
        tap(account, R.id.linearAccountNumberNum);
        AccountUpdateActivity contact = next(account, AccountUpdateActivity.class);
        // The contact line comes from the server, so the test waits for it.
        waitFor(() -> text(contact, R.id.tvPhoneAccountUpdate).equals("13900000000（微信同号）"));
        tap(contact, R.id.tvCopyAccountUpdate);
        // The copy button's toast carries the number it copied.
        assertEquals("复制成功-13900000000", ShadowToast.getTextOfLatestToast());

        tap(account, R.id.linearAccountNumberWeChat);
        // Binding WeChat waits for the SDK's answer, so the screen stays open until weChatAnswers
        // delivers one.
        assertFalse(account.isFinishing());
        weChatAnswers(account, "wx-openid-3");
        waitFor(account::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.user("13800000001").get("bind_app_wechat").getAsBoolean());
    }

    @Test
    public void logoutReturnsToLoginAndTheOldTokenNoLongerLetsIn() {
        MeSetActivity set = settings("13800000001");
        tap(set, R.id.tvLogOut);
        // The logout takes effect only after the popup's tvPopOut is tapped.
        tap(popup().findViewById(R.id.tvPopOut));
        waitForStart(set, OneKeyLoginActivity.class);

        GuideActivity guide = open(GuideActivity.class);
        tap(guide, R.id.tvGuideSkip);
        // Skipping the guide now leads to login instead of home.
        waitForStart(guide, OneKeyLoginActivity.class);
    }

    @Test
    public void deletingTheAccountRemovesIt() throws Exception {
        MeSetActivity set = settings("13800000002");
        tap(set, R.id.linearUnsubscribe);
        UnsubscribeActivity unsubscribe = next(set, UnsubscribeActivity.class);
        tap(unsubscribe, R.id.tvUnsubscribeCommit);
        waitForStart(unsubscribe, OneKeyLoginActivity.class);
        // The server has no record under that phone any more.
        assertNull(server.user("13800000002"));
        // the next new user does not get the id of the closed account
        weChatUser("wx-openid-3");
        JsonArray users = server.list("users");
        // The last record in the users list is the newest one, and its id is 3.
        assertEquals("3", users.get(users.size() - 1).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void settingsClearTheCacheAndOfferTheServersNewerVersion() throws Exception {
        // 4096 bytes in the cache directory make the shown cache size start above zero.
        Files.write(new File(App.context.getCacheDir(), "cached").toPath(), new byte[4096]);
        // this build is older than the version the server names
        shadowOf(App.context.getPackageManager()).getInternalMutablePackageInfo(App.context.getPackageName()).versionCode = 0;
        MeSetActivity set = settings("13800000001");
        // The update dialog shows when settings open, and it is found among all shown dialogs by
        // the title in textView1.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.textView1) != null
                && "发现新版本啦-V 1.0.0".equals(((TextView) d.findViewById(R.id.textView1)).getText().toString())));
        assertFalse(text(set, R.id.tvCache).startsWith("0"));
        tap(set, R.id.linearCleanCache);
        tap(popup().findViewById(R.id.tvPopCache));
        // After the popup's confirm, the cache size reads 0K.
        assertEquals("0K", text(set, R.id.tvCache));

        tap(set, R.id.linearAboutUs);
        AboutUsActivity about = next(set, AboutUsActivity.class);
        // The version text comes from the server, so the test waits for it, then checks the phone.
        waitFor(() -> text(about, R.id.tvAboutUsVersions).equals("v 1.0.0"));
        assertEquals("400-800-1234", text(about, R.id.tvAboutUsPhone));
        tap(about, R.id.linearChecked);
        // Tapping linearChecked shows the same update offer again, this time as the latest dialog
        // with the title in tvCommonDialogTitle.
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本啦-V 1.0.0", ((TextView) update.findViewById(R.id.tvCommonDialogTitle)).getText().toString());

        // The settings screen stays live behind the about screen, so its agreements row can still
        // be tapped.
        tap(set, R.id.linearAgreement);
        AgreementActivity agreements = next(set, AgreementActivity.class);
        tap(agreements, R.id.linearAgreementBuy);
        PrivacyAgreementActivity privacy = next(agreements, PrivacyAgreementActivity.class);
        waitFor(() -> text(privacy, R.id.tvPrivacyAgreement).startsWith("隐私政策"));
    }

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        MeSetActivity set = settings("13800000001");
        tap(set, R.id.linearProblemFeedback);
        ProblemFeedbackActivity feedback = next(set, ProblemFeedbackActivity.class);
        RecyclerView pictures = feedback.findViewById(R.id.recyclerProblemFeedback);
        // Tapping row 0 adds a picture and opens the picker.
        tap(item(pictures, 0).findViewById(R.id.ivImage));
        pick(feedback, picture("screen.png"));
        // After one picked file, the list has two rows.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        type(feedback, R.id.etProblemFeedback, "视频打不开");
        tap(feedback, R.id.tvProblemFeedbackCommit);
        waitForToast("提交成功");
        JsonObject stored = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("视频打不开", stored.get("content").getAsString());
        String key = server.list("files").get(0).getAsJsonObject().get("key").getAsString();
        // The stored feedback refers to the uploaded picture by a URL that ends with its key.
        assertTrue(stored.getAsJsonArray("file_url").get(0).getAsString().endsWith("/files/" + key));
    }

    @Test
    public void codeRequestWithoutPhoneIsRefused() {
        PwdLoginActivity login = open(PwdLoginActivity.class);
        tap(login, R.id.tvForgetPwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        tap(forget, R.id.tvVerificationCodeForgetPwd);
        // An empty phone is refused on the screen before any request, and the button keeps its
        // label.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(forget, R.id.tvVerificationCodeForgetPwd));
        // a number the server refuses: its message shows and the button is free again
        type(forget, R.id.etPhoneForgetPwd, "23800000000");
        tap(forget, R.id.tvVerificationCodeForgetPwd);
        waitForToast("手机号格式不正确");
        assertEquals("获取验证码", text(forget, R.id.tvVerificationCodeForgetPwd));
        assertTrue(forget.findViewById(R.id.tvVerificationCodeForgetPwd).isEnabled());
    }

    @Test
    public void passwordResetNeedsTheRightCodeAndTwoEqualPasswords() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.etPhoneForgetPwd, "13800000001");
        String code = code(forget, R.id.tvVerificationCodeForgetPwd, "13800000001");
        // A wrong code and then two different passwords are tried with the same real code, and
        // neither attempt may change the stored password.
        resetPassword(forget, wrong(code), "abc123", "abc123");
        resetPassword(forget, code, "abc123", "abc124");
        answered();
        // Both refusals leave the password at 123456.
        assertEquals("123456", server.user("13800000001").get("password").getAsString());
        // The same code is still accepted after the failed tries and now resets the password.
        resetPassword(forget, code, "abc123", "abc123");
        waitFor(forget::isFinishing);
        assertEquals("abc123", server.user("13800000001").get("password").getAsString());
    }

    @Test
    public void bindingsRefuseAWrongCodeAndWhatAnotherAccountHolds() throws Exception {
        weChatUser("wx-openid-4");
        // Opened directly with the bindPhone extra set to 2, for the WeChat user signed in by
        // weChatUser above.
        BindPhoneActivity phone = open(BindPhoneActivity.class, new Intent().putExtra("bindPhone", 2));
        type(phone, R.id.etPhoneBindPhone, "13900000023");
        type(phone, R.id.etCodeBindPhone, wrong(code(phone, R.id.tvCodeBindPhone, "13900000023")));
        tap(phone, R.id.tvOKBindPhone);
        answered();
        // A wrong code creates no user for that phone.
        assertNull(server.user("13900000023"));
        // a minute on, the code button is free again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        bindPhone(phone, "13800000001");
        answered();
        assertFalse(phone.isFinishing());
        // 13800000001 already has an account with id 1, so the bind screen stays open and that
        // account keeps its id.
        assertEquals("1", server.user("13800000001").get("id").getAsString());

        loggedIn("13800000001");
        AccountNumberActivity account = open(AccountNumberActivity.class);
        weChatAnswers(account, "wx-openid-4");
        waitForToast("该微信已绑定账户，请联系管理员");
        // wx-openid-4 already belongs to the WeChat user created at the start of this test.
        // Binding it to user 1 is therefore refused with this toast, and bind_app_wechat stays
        // false.
        assertFalse(server.user("13800000001").get("bind_app_wechat").getAsBoolean());
    }

    /** The Me tab of the home screen, for a signed-in user whose info has loaded. */
    private static ShowActivity meTab(String phone) {
        loggedIn(phone);
        return meTab();
    }

    private static ShowActivity meTab() {
        ShowActivity show = open(ShowActivity.class);
        permissionDialog(show);
        // a tab is a RadioButton: a tap checks it, it has no click listener of its own
        show.findViewById(R.id.rbMe).performClick();
        // The saved name shows that the user's info has arrived and been stored.
        waitFor(() -> SpUtil.getInstance().getSpString("name") != null);
        return show;
    }

    private static MeSetActivity settings(String phone) {
        ShowActivity show = meTab(phone);
        tap(show, R.id.imgSet);
        return next(show, MeSetActivity.class);
    }

    /** The content of the popup the screen showed last. */
    private static View popup() {
        // A popup must have been shown before this call; otherwise getLatestPopupWindow returns
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** WeChat's answer to a sign-in the screen asked for, as the Umeng SDK would hand it on. */
    private static void weChatAnswers(Activity screen, String openid) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the screen must declare
        // authListener itself. setAccessible then opens the private field.
        java.lang.reflect.Field listener = screen.getClass().getDeclaredField("authListener");
        listener.setAccessible(true);
        // The map carries the openid and an access_token built from it as token-<openid>, the same
        // form that weChatUser posts.
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("access_token", "token-" + openid);
        ((UMAuthListener) listener.get(screen)).onComplete(SHARE_MEDIA.WEIXIN, 2, data);
    }

    /** A user who signed in with WeChat only (no phone), signed in on this device. */
    private static void weChatUser(String openid) throws Exception {
        String json = "{\"openid\":\"" + openid + "\",\"access_token\":\"token-" + openid + "\"}";
        // Signs in by posting to the server directly with OkHttp on the test thread, without any
        // screen.
        Request request = new Request.Builder().url(server.baseUrl() + "api/socials/wechat/auth")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            // Saves the token from the reply's data object the same way the login screens save it.
            SpUtil.getInstance().saveString("access_token", data.get("access_token").getAsString());
        }
    }

    private static void bindPhone(BindPhoneActivity screen, String phone) {
        type(screen, R.id.etPhoneBindPhone, phone);
        type(screen, R.id.etCodeBindPhone, code(screen, R.id.tvCodeBindPhone, phone));
        tap(screen, R.id.tvOKBindPhone);
    }

    /** Taps the screen's code button; once the screen has the answer, the code the SMS brought. */
    private static String code(Activity screen, int button, String phone) {
        // A new toast signals that the screen has the server's answer, and the count taken before
        // the tap separates it from older toasts.
        int toasts = ShadowToast.shownToastCount();
        tap(screen, button);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return server.smsCode(phone);
    }

    private static String wrong(String code) {
        // Returns any code other than the real one: 0000, or 1111 when the real code is 0000.
        return code.equals("0000") ? "1111" : "0000";
    }

    /** Time for the server to answer a request whose refusal the screen does not show. */
    private static void answered() throws InterruptedException {
        // One real second lets the server thread reply, and idle then runs the screen's handling
        // of that reply.
        Thread.sleep(1000);
        idle();
    }

    private static void resetPassword(ForgetPwdActivity screen, String code, String password, String again) {
        type(screen, R.id.etVerificationCodeForgetPwd, code);
        type(screen, R.id.etPhoneForgetPwdOne, password);
        type(screen, R.id.etPhoneForgetPwdTwo, again);
        tap(screen, R.id.tvNextForgetPwd);
    }

    private File picture(String name) throws Exception {
        File file = tmp.newFile(name);
        // The file holds eleven fixed bytes, and the tests only follow its path and the upload it
        // leads to.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        return file;
    }

    /** The system's permission dialog, which the screen opened last, leaves the started screens. */
    private static void permissionDialog(Activity screen) {
        // Reading the next started intent also removes it, so later waits see only the screens
        // started after the permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** The picker's answer: the chosen file, as Matisse hands it back. */
    private static void pick(Activity screen, File file) {
        // waitForStart drops every intent before the picker's, and the permission request comes
        // right after it.
        Intent picker = waitForStart(screen, PickerActivity.class);
        permissionDialog(screen);
        Intent result = new Intent().putStringArrayListExtra("com.zhihu.matisse.RESULT_PATHS",
                new ArrayList<>(Collections.singletonList(file.getPath())));
        // Hands the picker's intent back with RESULT_OK and the chosen path under Matisse's result
        // key, and idle then lets the screen handle it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }
}
