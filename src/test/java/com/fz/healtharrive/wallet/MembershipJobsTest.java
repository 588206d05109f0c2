/*
 * Robolectric tests that drive the app from its me tab through ordering and paying for services,
 * applying for a reviewed service, co-creating business and the web-based team and health-bean
 * pages, then check the fake server's stored users, orders and applications. Screens are reached
 * with go, which follows the intents each screen starts and builds the next activity from them,
 * keeping every controller in a shared static list so finished screens can be destroyed. The list
 * is cleared before each test. The static helpers below are also called from WalletJobsTest, and
 * waiting, tapping and the server come from AppTest.
 */
package com.fz.healtharrive.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AddMemberActivity;
import com.fz.healtharrive.activity.BusinessTogetherNewActivity;
import com.fz.healtharrive.activity.ConcreteServiceActivity;
import com.fz.healtharrive.activity.MeHealthBeansH5Activity;
import com.fz.healtharrive.activity.MoreConsumptionActivity;
import com.fz.healtharrive.activity.PayFinishActivity;
import com.fz.healtharrive.activity.RenewServiceActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.StudentActivity;
import com.fz.healtharrive.activity.agreement.MembershipServiceAgreementActivity;
import com.fz.healtharrive.activity.TeamActivity;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a membership or service, co-creating business, the team pages and the
 * health beans, each from the me tab.
 */
public class MembershipJobsTest extends AppTest {

    /**
     * The account every test logs in as; the me tab is expected to show this number.
     */
    private static final String USER = "13800000001";
    /**
     * Controllers built by go, kept so that screens which finish later can be torn down; static
     * because the helpers are static.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void noScreensYet() {
        screens.clear();
    }

    @Test
    public void buysAServiceByBalance() {
        // Row 5, with the agreement screen opened first.
        RenewServiceActivity renew = renewScreen(5, true);
        // The balance arrives from the server, so the test polls until it shows before tapping.
        waitFor(() -> "1000.00".equals(text(renew, R.id.tvUserMoneyRenewService)));
        assertEquals("365.00", text(renew, R.id.tvGoodsPayRenewService));
        tap(renew, R.id.imgUserBalanceRenewService);
        tap(renew, R.id.linearPaymentAgreementRenewService);
        tap(renew, R.id.tvCommitOrderRenewService);
        View pop = popup();
        enter(pop, R.id.pwdEditPopPay, "123456");
        tap(pop.findViewById(R.id.tvPopPayOk));
        go(renew, PayFinishActivity.class);
        JsonObject user = server.user(USER);
        assertEquals(7, user.get("level").getAsInt());
        // Balance 1000.00 minus price 365.00 is 635; stripTrailingZeros makes a stored 635.00
        // compare as "635".
        assertEquals("635", user.get("money").getAsBigDecimal().stripTrailingZeros().toPlainString());
    }

    @Test
    public void weChatAndAlipayLeaveTheServiceUnpaid() {
        RenewServiceActivity renew = renewScreen(5, false);
        waitFor(() -> "1000.00".equals(text(renew, R.id.tvUserMoneyRenewService)));
        tap(renew, R.id.linearPaymentAgreementRenewService);
        tap(renew, R.id.tvWeChatRenewService);
        tap(renew, R.id.tvCommitOrderRenewService);
        waitForToast("下单成功");
        // Clears the toasts recorded so far before the Alipay attempt.
        ShadowToast.reset();
        tap(renew, R.id.imgAliPayRenewService);
        tap(renew, R.id.tvCommitOrderRenewService);
        waitForToast("支付失败");
        // Each of the two attempts leaves an order for level 7 with paid still 0, and the user's
        // level stays 1.
        assertEquals(2, orders("7").size());
        for (JsonElement o : orders("7")) {
            assertEquals(0, o.getAsJsonObject().get("paid").getAsInt());
        }
        assertEquals(1, server.user(USER).get("level").getAsInt());
        assertFalse(renew.isFinishing());
    }

    @Test
    public void appliesForTheServiceThatNeedsReview() {
        MoreConsumptionActivity more = moreScreen();
        // Row 4 is the service that needs review, so its button offers an application instead of a
        // purchase.
        View row = item(more, R.id.recyclerMoreConsumption, 4);
        assertEquals("申请", shown(row, R.id.tvApplyConsumptionItem));
        tap(row.findViewById(R.id.tvApplyConsumptionItem));
        tap(popup().findViewById(R.id.tvPopApplyOK));
        waitForToast("申请已提交，请等待审核");
        // Status "0" is the fresh, not yet reviewed application.
        assertEquals("0", server.list("member_applies").get(0).getAsJsonObject().get("apply_status").getAsString());
        // The row is looked up again on each poll, so a rebound row is read rather than the old
        // view.
        waitFor(() -> "等待审核中".equals(shown(item(more, R.id.recyclerMoreConsumption, 4), R.id.tvApplyConsumptionItem)));
        // closed, the popup stays closed when the screen opens again
        tap(popup().findViewById(R.id.imgPopApplyCancel));
        // Reopening the list after the popup was cancelled must not show the popup again.
        open(MoreConsumptionActivity.class);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void coCreatesBusinessWithTheInviteQrCode() {
        ShowActivity show = me(USER);
        waitFor(() -> USER.equals(text(show, R.id.tvMePhone)));
        tap(show, R.id.imgBusinessTogether);
        BusinessTogetherNewActivity business = go(show, BusinessTogetherNewActivity.class);
        assertEquals("邀请码：HA2024", text(business, R.id.tvInviteCodeBusinessTogether));
        ImageView qr = business.findViewById(R.id.imgQRCodeBusinessTogether);
        // The QR image is set later than the screen, so the test waits for a drawable.
        waitFor(() -> qr.getDrawable() != null);
    }

    @Test
    public void teamPagesOpenAtTheServerWithTheToken() throws IOException {
        ShowActivity show = me(USER);
        tap(show, R.id.linearTeamIs);
        assertOpens(go(show, TeamActivity.class), R.id.webViewTeam, "myTeam");
        // Calls the team API directly with the stored token to check that the server returns the
        // expected member.
        Request team = new Request.Builder().url(server.baseUrl() + "api/mine/team")
                .header("Authorization", "Bearer " + SpUtil.getInstance().getSpString("access_token")).build();
        try (Response response = new OkHttpClient().newCall(team).execute()) {
            assertTrue(response.body().string().contains("\"name\":\"李小红\""));
        }
        tap(show, R.id.linearStudentIs);
        assertOpens(go(show, StudentActivity.class), R.id.webViewStudent, "myStudents");
        tap(show, R.id.linearAddMemberIs);
        assertOpens(go(show, AddMemberActivity.class), R.id.webViewAddMember, "addMember");
    }

    @Test
    public void healthBeansPageOpensWithTheToken() throws IOException {
        ShowActivity show = me(USER);
        tap(show, R.id.linearBeanIs);
        assertOpens(go(show, MeHealthBeansH5Activity.class), R.id.webViewMeHealthBeans, "myHealthBeans");
    }

    @Test
    public void balanceWrongPayPasswordAndUnapprovedServiceAreRefused() {
        // Row 6 costs more than the 1000.00 balance, so the screen marks the balance as
        // insufficient.
        RenewServiceActivity partner = renewScreen(6, false);
        waitFor(() -> "1000.00".equals(text(partner, R.id.tvUserMoneyRenewService)));
        assertEquals("余额不足", text(partner, R.id.tvNotSufficientFunds));
        tap(partner, R.id.imgUserBalanceRenewService);
        tap(partner, R.id.linearPaymentAgreementRenewService);
        tap(partner, R.id.tvCommitOrderRenewService);
        // Read at once rather than waited for: the refusal comes without any popup or server round
        // trip.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());

        RenewServiceActivity renew = renewScreen(4, false);
        waitFor(() -> "1000.00".equals(text(renew, R.id.tvUserMoneyRenewService)));
        tap(renew, R.id.imgUserBalanceRenewService);
        tap(renew, R.id.linearPaymentAgreementRenewService);
        tap(renew, R.id.tvCommitOrderRenewService);
        View pop = popup();
        enter(pop, R.id.pwdEditPopPay, "111111");
        tap(pop.findViewById(R.id.tvPopPayOk));
        // A wrong password is refused first; the correct one then fails too because the row 4
        // service is not approved.
        waitForToast("支付密码错误");
        enter(pop, R.id.pwdEditPopPay, "123456");
        tap(pop.findViewById(R.id.tvPopPayOk));
        waitForToast("该订单支付失败，请重新下单。");
        // No order for level 5 is kept, and the level stays 1.
        assertEquals(0, orders("5").size());
        assertEquals(1, server.user(USER).get("level").getAsInt());
    }

    // ---- steps shared with WalletJobsTest ----

    /** The user logged in, the app open on its me tab. */
    static ShowActivity me(String phone) {
        loggedIn(phone);
        ShowActivity show = open(ShowActivity.class);
        // Switches to the me tab, then lets the main looper run its pending work.
        show.findViewById(R.id.rbMe).performClick();
        idle();
        return show;
    }

    /**
     * next(), passing over the permission request ShowActivity leaves among the started screens;
     * screens that finished meanwhile are destroyed first, as the system would.
     */
    static <T extends Activity> T go(Activity from, Class<T> screen) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each call removes the next recorded intent, so intents for other screens, such as
            // the permission request, are discarded while polling.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // Screens that called finish are paused, stopped and destroyed before the next one is
        // built, and removed from the list.
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                it.remove();
            }
        }
        // Built from the started intent so its extras reach the new screen; setup runs the create,
        // start and resume steps.
        ActivityController<T> next = Robolectric.buildActivity(screen, started[0]).setup();
        screens.add(next);
        idle();
        return next.get();
    }

    /** The content of the popup shown last. */
    static View popup() {
        // The popup window shown most recently in the application, whether or not it is still
        // open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A tap on a control whose fast-click guard wants more than AppTest's second since the last tap. */
    static void guardedTap(View view) {
        try {
            // 1100 ms leaves a margin over the one-second window before the tap.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(view);
    }

    static String shown(View root, int id) {
        // The view must be a TextView or a subclass.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly instead of typing it key by key.
     */
    static void enter(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The address a web view (the system's or X5's, which wraps the system's) was asked to load. */
    private static String webUrl(View view) {
        // Searched depth first; the first web view found with a loaded address wins, and null
        // means none had one.
        if (view instanceof android.webkit.WebView) {
            return shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String url = webUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Sends a form-encoded POST with the bearer token and returns the response parsed as a JSON
     * object.
     */
    static JsonObject post(String path, String token, String form) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The screen's web view was asked for the server's page with the user's token, and the server has it. */
    static void assertOpens(Activity screen, int webView, String page) throws IOException {
        // For the page "myTeam" the expected address is the server base URL followed by
        // "myTeam/index.html#/?accessToken=" and the stored token.
        assertEquals(server.baseUrl() + page + "/index.html#/?accessToken=" + SpUtil.getInstance().getSpString("access_token"),
                webUrl(screen.findViewById(webView)));
        // The page without the fragment must answer 200, so the server really serves what the web
        // view was pointed at.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + page + "/index.html").build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private static MoreConsumptionActivity moreScreen() {
        ShowActivity show = me(USER);
        // The me tab fills this label from loaded data, so the test waits for it before tapping.
        waitFor(() -> "升级会员".equals(text(show, R.id.tvMoreConsumption)));
        tap(show, R.id.tvMoreConsumption);
        return go(show, MoreConsumptionActivity.class);
    }

    /** From the me tab to the order screen of the service in the given row. */
    private static RenewServiceActivity renewScreen(int row, boolean readAgreement) {
        // The same row number picks the service in the list and again in the strip on the service
        // screen.
        MoreConsumptionActivity more = moreScreen();
        tap(item(more, R.id.recyclerMoreConsumption, row));
        ConcreteServiceActivity service = go(more, ConcreteServiceActivity.class);
        RecyclerView options = service.findViewById(R.id.recyclerConcreteService);
        // The strip gets its adapter only after its data loads.
        waitFor(() -> options.getAdapter() != null);
        // the strip shows the chosen service among the others, and the user taps it
        tap(item(options, row));
        // When asked, the agreement screen is opened and its text awaited before the test goes
        // back to the service screen.
        if (readAgreement) {
            tap(service, R.id.tvMembershipServiceAgreement);
            MembershipServiceAgreementActivity agreement = go(service, MembershipServiceAgreementActivity.class);
            waitFor(() -> text(agreement, R.id.tvMembershipServiceAgreement).startsWith("会员服务协议"));
        }
        // The agreement is ticked before paying, and paying opens the order screen.
        tap(service, R.id.linearAgreementConcreteService);
        tap(service, R.id.tvPayConcreteService);
        return go(service, RenewServiceActivity.class);
    }

    /** The membership orders for the level the service gives. */
    private static JsonArray orders(String typeId) {
        // Keeps only orders that have a membership_id equal to the given id as a string, for
        // example "7"; other orders are skipped.
        JsonArray out = new JsonArray();
        for (JsonElement o : server.list("orders")) {
            if (o.getAsJsonObject().has("membership_id") && typeId.equals(o.getAsJsonObject().get("membership_id").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }
}
