/*
 * Drives the study side of the app end to end: the study tab's catalogue, course sales pages,
 * buying courses with balance, WeChat or a coupon, bought-course lists, face-to-face class sign-up
 * and coupons. Tests reach screens through home(), studyTabs() and buyScreen(), move between
 * screens with AppTest's next(), and compare what is shown by flattening views with texts().
 * Outcomes are checked in the test server's records (`server.list(...)`, user money) through
 * lastOrder, ordersOf and find. post() writes a record straight to the server, outside the
 * screens, before a test runs.
 */
package com.fz.healtharrive.study;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AlreadyBoughtActivity;
import com.fz.healtharrive.activity.BuyCourseActivity;
import com.fz.healtharrive.activity.BuyCourseActivity2;
import com.fz.healtharrive.activity.BuyCourseDiscountCouponActivity;
import com.fz.healtharrive.activity.BuyTrainingCourseSXActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.activity.DiscountCouponActivity;
import com.fz.healtharrive.activity.MeOrderListActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.activity.PayFinishActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.TrainingCourseDetailsActivity;
import com.fz.healtharrive.activity.agreement.PaymentAgreementActivity;
import com.fz.healtharrive.net.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study tab's catalogue, the course sales pages, buying a course
 * and paying, bought courses, face-to-face classes and coupons.
 */
public class StudyJobsTest extends AppTest {

    /**
     * Checks the study tab's six tabs, the category and lesson lists of tab 0, and the first row
     * and row count of each of tabs 1 to 5.
     */
    @Test
    public void studyTabListsTheCatalogueByType() {
        loggedIn("13800000001");
        ShowActivity show = home(R.id.rbStudy);
        TabLayout tabs = studyTabs(show);
        assertEquals("静听康到", tabs.getTabAt(0).getText().toString());
        assertEquals("优选课程", tabs.getTabAt(5).getText().toString());
        RecyclerView categories = show.findViewById(R.id.recyclerStudyHear);
        RecyclerView lessons = show.findViewById(R.id.recyclerStudyHearDetails);
        assertTrue(texts(item(categories, 0)).startsWith("健康讲堂"));
        assertTrue(texts(item(lessons, 0)).startsWith("秋冬养肺小常识"));
        tap(item(categories, 1));
        // the picked category is marked when the list lays out again, and its lessons come
        waitFor(() -> item(categories, 1).findViewById(R.id.linearSelected).getVisibility() == View.VISIBLE
                && texts(item(lessons, 0)).startsWith("认识十二经络"));

        // The arrays pages, first and counts are indexed together: entry i gives a tab index with
        // its list id, the expected first course, and the row count.
        int[][] pages = {{1, R.id.recyclerStudy6Special}, {2, R.id.recyclerAuthentication},
                {3, R.id.recyclerPracticalTraining}, {4, R.id.recyclerStudy3Special}, {5, R.id.recyclerOptimization}};
        String[] first = {"养老护理员补贴培训", "健康管理师考证培训", "中医经络调理实训", "颈肩腰腿痛调理专题", "中医养生入门精讲"};
        int[] counts = {1, 2, 1, 1, 2};
        for (int i = 0; i < pages.length; i++) {
            tap(tabs.getTabAt(pages[i][0]).view);
            RecyclerView list = show.findViewById(pages[i][1]);
            String row = texts(item(list, 0));
            assertTrue(row.contains(first[i]));
            // a bought course shows the days it has left, and no price or learners
            assertEquals(row, !row.contains("还剩："), row.matches(".*\\d\\.\\d\\d.*"));
            assertEquals(counts[i], list.getAdapter().getItemCount());
        }
    }

    /**
     * The second user opens two kinds of course sales pages, covering details, trial, directory,
     * comments and share. The test also checks a missing course and a page that is destroyed
     * before its answer arrives.
     */
    @Test
    public void coursePagesShowDetailsDirectoryCommentsTrialAndShare() {
        loggedIn("13800000002");
        ShowActivity show = home(R.id.rbStudy);
        TabLayout tabs = studyTabs(show);
        tap(tabs.getTabAt(4).view);
        tap(item(show, R.id.recyclerStudy3Special, 0));
        CourseDetailsActivity page = next(show, CourseDetailsActivity.class);
        waitFor(() -> text(page, R.id.tvNameCourseDetails).equals("颈肩腰腿痛调理专题"));
        // The course id saved in SpUtil by the first page is kept so the same course can be
        // requested again at the end.
        String firstId = SpUtil.getInstance().getSpString("courseId");
        assertEquals("299.00", text(page, R.id.tvPriceCourseDetails));
        TabLayout pageTabs = page.findViewById(R.id.tabCourseDetails);
        assertEquals("详情", pageTabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.richEditorCourseDetails).getVisibility());
        tap(page, R.id.tvTryAndSee);
        // Tapping 试看 moves the pager to the 目录 tab; the assertion reads the title of the pager's
        // current item.
        assertEquals("目录", pageTabs.getTabAt(((ViewPager) page.findViewById(R.id.viewPagerCourseDetails)).getCurrentItem()).getText().toString());
        assertEquals("颈椎病的成因|试看", texts(item(page, R.id.recyclerCourseDirectory, 0)));
        // tvCourseWordNoDate becomes visible when the course has no comments.
        waitFor(() -> page.findViewById(R.id.tvCourseWordNoDate).getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.imgTitleShare));
        // the share service can't be reached here: its answer is a failure, which the screen logs
        waitFor(() -> ShadowLog.getLogsForTag("yes").stream().anyMatch(l -> l.msg.equals("分享失败了")));

        tap(tabs.getTabAt(2).view);
        tap(item(show, R.id.recyclerAuthentication, 0));
        CourseDetailsActivity2 page2 = next(show, CourseDetailsActivity2.class);
        waitFor(() -> text(page2, R.id.tvNameCourseDetails).equals("健康管理师考证培训"));
        tap(page2, R.id.tvTryAndSee);
        assertTrue(texts(item(page2, R.id.recyclerCourseDirectory, 0)).endsWith("第一章 健康管理基础"));
        assertTrue(texts(item(page2, R.id.recyclerCourseWord, 0)).endsWith("考点梳理清楚，配合题库复习效率高。"));
        // a course the server no longer has: the loading spinner closes
        open(CourseDetailsActivity.class, new Intent().putExtra("courseId", "999"));
        // With id 999 the server has no course, and the test only expects the loading dialog to be
        // dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a page left before its answer arrives stores nothing over the course on screen
        String onScreen = SpUtil.getInstance().getSpString("courseId");
        long answers = ShadowLog.getLogsForTag("ddd").stream().filter(l -> l.msg.contains("颈肩腰腿痛调理专题")).count();
        // The activity is created and destroyed straight away. The wait on "ddd" log entries
        // proves its request was answered, and idle() lets any handler run before courseId is
        // compared.
        Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("courseId", firstId)).create().destroy();
        waitFor(() -> ShadowLog.getLogsForTag("ddd").stream().filter(l -> l.msg.contains("颈肩腰腿痛调理专题")).count() > answers);
        idle();
        assertEquals(onScreen, SpUtil.getInstance().getSpString("courseId"));
    }

    /**
     * Buys the second 优选 course with the balance after opening the agreement page. It then checks
     * the finish screen, the stored order and the balance, and that the finish screen leads to the
     * course.
     */
    @Test
    public void buyCourseWithBalance() {
        loggedIn("13800000001");
        BuyCourseActivity buy = buyScreen(1);
        tap(buy, R.id.tvPaymentAgreementBuyCourse);
        PaymentAgreementActivity agreement = next(buy, PaymentAgreementActivity.class);
        waitFor(() -> text(agreement, R.id.tvPaymentAgreement).startsWith("支付协议"));
        tap(buy, R.id.imgUserBalanceBuyCourse);
        tap(buy, R.id.linearPaymentAgreementBuyCourse);
        tap(buy, R.id.tvCommitOrderBuyCourse);
        payPassword("123456");
        PayFinishActivity done = next(buy, PayFinishActivity.class);
        waitFor(() -> done.findViewById(R.id.imgPayFinishWeChat).getVisibility() == View.VISIBLE);
        // 1000.00 − 99.00 = 901.00, using the 1000.00 start and the 99.00 price seen in
        // payPasswordBalanceAndCouponRules.
        assertEquals("901.00", server.user("13800000001").get("money").getAsString());
        JsonObject order = lastOrder("1", "course");
        assertEquals("3", order.get("course_id").getAsString());
        assertEquals(1, order.get("paid").getAsInt());
        tap(done, R.id.tvPayFinishStudyCourse);
        next(done, OptimizationDetailsActivity.class);
    }

    /**
     * The second user saves an address through post(), then orders a certification course with
     * WeChat Pay. The order stays unpaid, the balance is untouched, and the order is listed as
     * 待支付.
     */
    @Test
    public void weChatPayLeavesTheOrderUnpaid() {
        loggedIn("13800000002");
        post("api/address/saveaddress", "name=李小红&phone=13800000002&address=广东省 深圳市 福田区&detail_address=福华路1号");
        ShowActivity show = home(R.id.rbStudy);
        TabLayout tabs = studyTabs(show);
        tap(tabs.getTabAt(2).view);
        tap(item(show, R.id.recyclerAuthentication, 0));
        CourseDetailsActivity2 page = next(show, CourseDetailsActivity2.class);
        waitFor(() -> text(page, R.id.tvNameCourseDetails).length() > 0);
        tap(page, R.id.tvBuyPriceCourseDetails);
        BuyCourseActivity2 buy = next(page, BuyCourseActivity2.class);
        // The buy screen is expected to show the name of the address just saved, which proves it
        // read the address from the server.
        waitFor(() -> text(buy, R.id.tvAddNameBuyCourse2).equals("李小红"));
        tap(buy, R.id.imgWeChatPayBuyCourse2);
        tap(buy, R.id.linearAgreementPayBuyCourse2);
        tap(buy, R.id.tvPayCourse2);
        waitForToast("下单成功");
        idle();
        // the WeChat app can't be reached: the screen stays, nothing says paid
        assertFalse(buy.isFinishing());
        // No screen was started after the order toast, so nothing led to a finish screen.
        assertNull(shadowOf(buy).getNextStartedActivity());
        JsonObject order = lastOrder("2", "course");
        assertEquals("5", order.get("course_id").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(0, server.user("13800000002").get("money").getAsDouble(), 0);
        // the order waits in the user's course orders, unpaid
        tab(show, R.id.rbMe);
        tap(show, R.id.linearMeOrderIs);
        MeOrderListActivity orders = next(show, MeOrderListActivity.class);
        View row = item(orders, R.id.recyclerCourseList, 0);
        assertTrue(((TextView) row.findViewById(R.id.tvNameCourseList)).getText().toString().endsWith("健康管理师考证培训"));
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tvStatusCourseList)).getText().toString());
    }

    /**
     * The same four bought courses are expected both under the bottom bar's bought tab and on the
     * 已购 screen reached from the me tab.
     */
    @Test
    public void boughtCoursesAreListed() {
        loggedIn("13800000001");
        ShowActivity show = home(R.id.rbBuy);
        RecyclerView list = show.findViewById(R.id.recyclerBuyClass);
        assertTrue(texts(item(list, 0)).contains("中医经络调理实训"));
        assertEquals(4, list.getAdapter().getItemCount());
        tab(show, R.id.rbMe);
        tap(show, R.id.linearMeBuyIs);
        AlreadyBoughtActivity bought = next(show, AlreadyBoughtActivity.class);
        RecyclerView list2 = bought.findViewById(R.id.recyclerAlreadyBought);
        assertTrue(texts(item(list2, 3)).contains("中医养生入门精讲"));
        assertEquals(4, list2.getAdapter().getItemCount());
    }

    /**
     * Opens the face-to-face class from home tab 3, signs up with real-name details and pays by
     * balance, then checks the stored sign-up and the class's applicant count.
     */
    @Test
    public void faceToFaceClassSignUpAndPay() {
        loggedIn("13800000001");
        ShowActivity show = home(R.id.rbMain);
        TabLayout tabs = show.findViewById(R.id.tabMain);
        // The main tabs are added after a server answer, so tab 3 can be tapped only once all five
        // exist.
        waitFor(() -> tabs.getTabCount() == 5);
        tap(tabs.getTabAt(3).view);
        waitFor(() -> show.findViewById(R.id.tvApplyMainFaceToFaceTeaching).isSelected());
        assertEquals("中医经络调理实训", text(show, R.id.tvNameMainFaceToFaceTeaching));
        assertEquals("立即报名", text(show, R.id.tvApplyMainFaceToFaceTeaching));
        assertEquals("300.00", text(show, R.id.tvNewPriceMainFaceToFaceTeaching));
        assertTrue(texts(item(show, R.id.recyclerMainFaceToFaceTeaching, 0)).contains("仅剩18个名额"));
        tap(show, R.id.tvApplyMainFaceToFaceTeaching);
        BuyTrainingCourseSXActivity buy = next(show, BuyTrainingCourseSXActivity.class);
        waitFor(() -> text(buy, R.id.tvUserBalanceBuyTrainingCourseSX).length() > 0);
        assertEquals("2037-01-16", text(buy, R.id.tvStartTimeBuyTrainingCourseSX));
        type(buy, R.id.etRealNameBuyTrainingCourseSX, "张晓明");
        type(buy, R.id.etRealPhoneBuyTrainingCourseSX, "13800000001");
        type(buy, R.id.etRealIDCardBuyTrainingCourseSX, "440300199001011234");
        tap(buy, R.id.imgBalancePayBuyTrainingCourseSX);
        tap(buy, R.id.linearAgreementPayBuyTrainingCourseSX);
        tap(buy, R.id.tvPayTrainingCourseSX);
        payPassword("123456");
        next(buy, PayFinishActivity.class);
        // 1000.00 − 300.00 = 700.00, the class price shown on the home tab.
        assertEquals("700.00", server.user("13800000001").get("money").getAsString());
        JsonObject signUp = lastOrder("1", "service");
        assertEquals("2", signUp.get("sx_class_id").getAsString());
        assertEquals("张晓明", signUp.get("real_name").getAsString());
        // apply_num is read from the server's sx_classes record for class 2 after this sign-up.
        assertEquals(13, find(server.list("sx_classes"), "2").get("apply_num").getAsInt());
    }

    /**
     * From a training course's details, class row 0 is already signed up for, and tapping row 2's
     * status opens that class's sign-up screen with its address and price.
     */
    @Test
    public void trainingCourseDetailsLeadToAClassSignUp() {
        loggedIn("13800000001");
        ShowActivity show = home(R.id.rbMain);
        tap(item(show, R.id.recyclerTraining, 0));
        TrainingCourseDetailsActivity page = next(show, TrainingCourseDetailsActivity.class);
        waitFor(() -> text(page, R.id.tvNameTrainingCourseDetails).equals("中医经络调理实训"));
        RecyclerView classes = page.findViewById(R.id.recyclerCourseTrainingCourseDetails);
        assertEquals("已报名", ((TextView) item(classes, 0).findViewById(R.id.tvStatusTrainingCourseSX)).getText().toString());
        tap(item(classes, 2).findViewById(R.id.tvStatusTrainingCourseSX));
        BuyTrainingCourseSXActivity buy = next(page, BuyTrainingCourseSXActivity.class);
        assertEquals("北京市", text(buy, R.id.tvCourseAddressBuyTrainingCourseSX));
        assertEquals("300.00", text(buy, R.id.tvPayMoneyBuyTrainingCourseSX));
    }

    /**
     * Four unused coupons are listed first; the invalid tab reloads the list down to a single
     * expired coupon, which ends with 已失效.
     */
    @Test
    public void myCouponsShowUnusedAndExpired() {
        loggedIn("13800000001");
        ShowActivity show = home(R.id.rbMe);
        tap(show, R.id.linearDiscountCouponIs);
        DiscountCouponActivity coupons = next(show, DiscountCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerDiscountCoupon);
        assertEquals("30.00|会员开通券|会员服务可用|2037-12-31 23:59:59", texts(item(list, 0)));
        assertEquals(4, list.getAdapter().getItemCount());
        tap(coupons, R.id.tvInvalidDiscountCoupon);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("20.00|新人课程券|全部课程可用|2026-10-31 23:59:59|已失效", texts(item(list, 0)));
    }

    /**
     * Committing with balance chosen but the agreement unticked only shows a toast; the user's
     * order count stays the same.
     */
    @Test
    public void payingWithoutTickingTheAgreementIsRefused() {
        loggedIn("13800000001");
        int orders = ordersOf("1");
        BuyCourseActivity buy = buyScreen(1);
        tap(buy, R.id.imgUserBalanceBuyCourse);
        tap(buy, R.id.tvCommitOrderBuyCourse);
        assertEquals("请选中购买协议", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, ordersOf("1"));
    }

    /**
     * A wrong pay password leaves the balance unchanged. A coupon then lowers the price, the
     * payment succeeds and the coupon is marked used. Last, a new user's balance is found too low.
     */
    @Test
    public void payPasswordBalanceAndCouponRules() {
        loggedIn("13800000001");
        BuyCourseActivity buy = buyScreen(1);
        tap(buy, R.id.imgUserBalanceBuyCourse);
        tap(buy, R.id.linearPaymentAgreementBuyCourse);
        tap(buy, R.id.tvCommitOrderBuyCourse);
        payPassword("654321");
        waitForToast("支付密码错误");
        assertEquals("1000.00", server.user("13800000001").get("money").getAsString());

        // a coupon takes its price off: 99.00 - 50.00
        tap(buy, R.id.linearDiscountCouponBuyCourse);
        BuyCourseDiscountCouponActivity choose = next(buy, BuyCourseDiscountCouponActivity.class);
        RecyclerView coupons = choose.findViewById(R.id.recyclerUsedBuyCourseDiscountCoupon);
        tap(item(coupons, 0));
        waitFor(() -> item(coupons, 0).findViewById(R.id.imgStatusUsedDiscountCoupon).getVisibility() == View.VISIBLE);
        assertEquals(1, coupons.getAdapter().getItemCount());
        tap(choose, R.id.tvOKBuyCourseDiscountCoupon);
        idle();
        // 99.00 − 50.00 = 49.0 is shown as the amount to pay.
        assertEquals("49.0", text(buy, R.id.tvGoodsPayBuyCourse));
        tap(buy, R.id.tvCommitOrderBuyCourse);
        payPassword("123456");
        next(buy, PayFinishActivity.class);
        // 1000.00 − 49.00 = 951.00; the failed attempt before took nothing.
        assertEquals("951.00", server.user("13800000001").get("money").getAsString());
        // Paying with coupon 1 sets its stored status to 1.
        assertEquals(1, find(server.list("coupons"), "1").get("status").getAsInt());

        // a new user's balance is below the price
        loggedIn("13800000002");
        BuyCourseActivity poor = buyScreen(0);
        tap(poor, R.id.imgUserBalanceBuyCourse);
        tap(poor, R.id.linearPaymentAgreementBuyCourse);
        tap(poor, R.id.tvCommitOrderBuyCourse);
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ordersOf("2"));
    }

    /** From the study tab's 优选 page, the sales page of its row and on to the order screen. */
    private static BuyCourseActivity buyScreen(int row) {
        ShowActivity show = home(R.id.rbStudy);
        TabLayout tabs = studyTabs(show);
        tap(tabs.getTabAt(5).view);
        tap(item(show, R.id.recyclerOptimization, row));
        CourseDetailsActivity page = next(show, CourseDetailsActivity.class);
        waitFor(() -> text(page, R.id.tvNameCourseDetails).length() > 0);
        tap(page, R.id.tvBuyPriceCourseDetails);
        BuyCourseActivity buy = next(page, BuyCourseActivity.class);
        waitFor(() -> text(buy, R.id.tvUserMoneyBuyCourse).length() > 0
                && !text(buy, R.id.tvDiscountCouponBuyCourse).isEmpty());
        return buy;
    }

    /** Types the 6-digit pay password into the popup the buy screen shows, and confirms. */
    private static void payPassword(String password) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no password popup", window != null && window.isShowing());
        View pop = window.getContentView();
        ((TextView) pop.findViewById(R.id.pwdEditPopPay)).setText(password);
        tap(pop.findViewById(R.id.tvPopPayOk));
    }

    /** The home screen on one of its bottom tabs (its permission request is let pass). */
    private static ShowActivity home(int tabId) {
        ShowActivity show = open(ShowActivity.class);
        while (shadowOf(show).getNextStartedActivity() != null) {
            // the system's permission screen
        }
        tab(show, tabId);
        return show;
    }

    /** A tab of the bottom bar: the radio button answers a tap with no click listener of its own. */
    private static void tab(ShowActivity show, int id) {
        // performClick checks the radio button; idle() then lets the tab's page be built.
        show.findViewById(id).performClick();
        idle();
    }

    /**
     * Waits until all six study tabs exist, because the tabs are added after a server answer.
     */
    private static TabLayout studyTabs(ShowActivity show) {
        TabLayout tabs = show.findViewById(R.id.tabStudy);
        waitFor(() -> tabs.getTabCount() == 6);
        return tabs;
    }

    /** The user's newest order of the kind, as the server keeps it. */
    private static JsonObject lastOrder(String uid, String kind) {
        JsonObject last = null;
        for (JsonElement e : server.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(o.get("uid").getAsString()) && kind.equals(o.get("kind").getAsString())) {
                last = o;
            }
        }
        return last;
    }

    /**
     * Counts every stored order of the user, of any kind.
     */
    private static int ordersOf(String uid) {
        int n = 0;
        for (JsonElement e : server.list("orders")) {
            n += uid.equals(e.getAsJsonObject().get("uid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Unlike the lookups that fail the test, this returns null for an unknown id.
     */
    private static JsonObject find(Iterable<JsonElement> list, String id) {
        for (JsonElement e : list) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A form the logged-in user sends to the server outside the screens under test. */
    private static void post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + SpUtil.getInstance().getSpString("access_token"));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a row shows, joined by "|". */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    out.append(out.length() == 0 ? "" : "|").append(t);
                }
            }
        }
        return out.toString();
    }
}
