/*
 * Drives the app's shop screens end to end and checks each outcome against the test server's
 * stored records. The screens covered are the mall, buying goods, and the goods, course, offline
 * and membership order lists. Each test logs in through AppTest, opens a screen, taps views and
 * follows started intents with screen(). It then reads `server.list("orders")`,
 * `server.list("goods")` and user balances through order, byNumber, newest and stock. page and row
 * reach views inside tabbed pagers and lists whose ids repeat. orderRules skips the UI and calls
 * ApiService directly, using code() to turn each answer into an HTTP status.
 */
package com.fz.healtharrive.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.BuyCourseActivity;
import com.fz.healtharrive.activity.BuyGoodsDetailsActivity;
import com.fz.healtharrive.activity.BuyTrainingCourseSXActivity;
import com.fz.healtharrive.activity.CourseOrderPayDetailsActivity;
import com.fz.healtharrive.activity.GoodsBuyActivity;
import com.fz.healtharrive.activity.MainGoodsDetailsActivity;
import com.fz.healtharrive.activity.MainGoodsListActivity;
import com.fz.healtharrive.activity.MeOrderListActivity;
import com.fz.healtharrive.activity.OfflineOrderDetailsActivity;
import com.fz.healtharrive.activity.OrderDetailsElseActivity;
import com.fz.healtharrive.activity.OtherCourseOrderDetailsActivity;
import com.fz.healtharrive.activity.OtherCourseOrderPayDetailsActivity;
import com.fz.healtharrive.activity.PayFinishActivity;
import com.fz.healtharrive.activity.RenewServiceActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.agreement.BuyAgreementActivity;
import com.fz.healtharrive.activity.SxCourseOrderDetailsActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.net.ApiService;
import com.fz.healtharrive.net.RetrofitUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall, buying goods, and the goods, course, offline and membership orders.
 */
public class ShopJobsTest extends AppTest {

    /**
     * Walks from the home screen's fifth main tab into a shopping category, then to the second
     * goods of its list, and checks the name and price on the details page.
     */
    @Test
    public void browseTheMall() {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        tap(((TabLayout) show.findViewById(R.id.tabMain)).getTabAt(4).view);
        tap(item(show, R.id.recyclerShoppingClass, 0));
        assertEquals(View.VISIBLE, show.findViewById(R.id.xBannerMainShopping).getVisibility());
        MainGoodsListActivity list = screen(show, MainGoodsListActivity.class);
        assertEquals("养生茶饮", ((TextView) list.findViewById(R.id.tvTitleView)).getText().toString());
        // Row index 1 is the second goods in the category list; the name and price asserted below
        // belong to that row.
        tap(item(list, R.id.recyclerMainGoodsList, 1));
        MainGoodsDetailsActivity details = screen(list, MainGoodsDetailsActivity.class);
        // The details screen fills its name from a server answer, so the test waits for the text
        // rather than reading it at once.
        waitFor(() -> text(details, R.id.tvMainGoodsDetailsName).equals("红枣桂圆茶"));
        assertEquals("29.90", text(details, R.id.tvNewMoneyMainGoodsDetails));
    }

    /**
     * Buys two units of goods 2 with the account balance: the popup's increase button raises the
     * amount from one to two before confirming.
     */
    @Test
    public void buyGoodsAndPayByBalance() {
        loggedIn("13800000001");
        MainGoodsDetailsActivity details = goods("2");
        tap(details, R.id.tvMainGoodsDetailsBuy);
        tap(popup().findViewById(R.id.tvAmountIncrease));
        tap(popup().findViewById(R.id.tvPopGoodsOK));
        GoodsBuyActivity buy = screen(details, GoodsBuyActivity.class);
        // The address line is filled from the server; the total shown is only final once it has
        // arrived.
        waitFor(() -> text(buy, R.id.tvNameGoodsBuyAddress).length() > 0);
        // 2 × 29.90 + 6 freight
        assertEquals("65.8", text(buy, R.id.tvTotalMoneyGoodsBuyDown));
        tap(buy, R.id.tvBuyAgreementPayGoodsBuy);
        BuyAgreementActivity agreement = screen(buy, BuyAgreementActivity.class);
        waitFor(() -> text(agreement, R.id.tvBuyAgreement).length() > 0);
        // Picks balance payment and ticks the agreement; only then is the commit button expected
        // to lead to the pay-password popup.
        tap(buy, R.id.imgBalancePayGoodsBuy);
        tap(buy, R.id.linearBuyAgreementPayGoodsBuy);
        tap(buy, R.id.tvCommitOrderGoodsBuy);
        payPassword();
        screen(buy, PayFinishActivity.class);
        // 1000 − 65.8 = 934.2, taking the 1000 starting balance that orderRules asserts before any
        // balance payment.
        assertEquals(934.2, server.user("13800000001").get("money").getAsDouble(), 0.001);
        // 78 is the stock the server must hold for goods 2 once two units have been bought.
        assertEquals(78, stock("2"));
    }

    /**
     * Uses one goods-order list for three steps: confirming receipt of a shipped order, paying an
     * unpaid one by balance, and checking the paid one under the bought tab.
     */
    @Test
    public void goodsOrdersConfirmPayAndBought() {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        bottomTab(show, R.id.rbMe);
        tap(show, R.id.linearMeOrderIs);
        MeOrderListActivity orders = screen(show, MeOrderListActivity.class);
        // Outer tab 1 of 我的订单 is the goods orders; its inner tab 0 is the list that holds both
        // orders used here.
        View goods = page(orders.getWindow().getDecorView(), R.id.tabMeOrderList, R.id.viewMeOrderList, 1);
        RecyclerView list = page(goods, R.id.tabMeOrderGoods, R.id.viewMeOrderGoods, 0).findViewById(R.id.recyclerGoodsList);
        View shipped = row(list, R.id.tvNumGoodsList, "202405100930000001");
        assertEquals("待收货", ((TextView) shipped.findViewById(R.id.tvStatusGoodsList)).getText().toString());
        tap(shipped.findViewById(R.id.tvOrderGoodsList));
        BuyGoodsDetailsActivity details = screen(orders, BuyGoodsDetailsActivity.class);
        tap(details, R.id.tvGoodsConfirmReceipt);
        tap(popup().findViewById(R.id.tvPopOrderConfirmOk));
        waitForToast("确认成功");
        // Confirming receipt is expected to move order 1's stored status to 2.
        assertEquals(2, order("1").get("status").getAsInt());

        // Tapping the action on an unpaid order opens GoodsBuyActivity again, so paying an
        // existing order goes through the same screen as a new purchase.
        tap(row(list, R.id.tvNumGoodsList, "202406012015000002").findViewById(R.id.tvOrderGoodsList));
        GoodsBuyActivity buy = screen(orders, GoodsBuyActivity.class);
        waitFor(() -> text(buy, R.id.tvNameGoodsBuyAddress).length() > 0);
        tap(buy, R.id.imgBalancePayGoodsBuy);
        tap(buy, R.id.linearBuyAgreementPayGoodsBuy);
        tap(buy, R.id.tvCommitOrderGoodsBuy);
        payPassword();
        screen(buy, PayFinishActivity.class);
        assertEquals(1, order("2").get("paid").getAsInt());
        assertEquals(946.0, server.user("13800000001").get("money").getAsDouble(), 0.001);
        // a pull-down on 待支付 no longer lists it
        View unpaid = page(goods, R.id.tabMeOrderGoods, R.id.viewMeOrderGoods, 1);
        ((SmartRefreshLayout) unpaid.findViewById(R.id.smartGoodsList)).autoRefresh();
        // The list is reloaded by the pull-down; an empty adapter alone is not enough, so the
        // no-data view is checked as well.
        waitFor(() -> ((RecyclerView) unpaid.findViewById(R.id.recyclerGoodsList)).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tvNoDateGoodsList).getVisibility());

        bottomTab(show, R.id.rbBuy);
        // Page 1 of the bought tab lists goods; the order just paid is expected there as 待发货.
        RecyclerView bought = page(show.getWindow().getDecorView(), R.id.tabBuy, R.id.viewBuy, 1).findViewById(R.id.recyclerBuyGoods);
        View paid = row(bought, R.id.tvBuyGoodsNum, "202406012015000002");
        assertEquals("待发货", ((TextView) paid.findViewById(R.id.tvOrderStatusBuyGoods)).getText().toString());
    }

    /**
     * Covers four course-order cases in one list: a new unpaid order, a training-class order paid
     * by balance, a cancelled unpaid order and the refund of a paid one.
     */
    @Test
    public void courseOrders() {
        loggedIn("13800000001");
        // a 技能实训 course ordered with WeChat Pay: unpaid; 去支付 opens its course order screen
        api().getBuyCourseOrder("", "appwx", "1", "", 0f, 1980f, 1980f, "", "", "").blockingFirst();
        // newest() is the order with the highest id, which is the one the call above has just
        // created.
        JsonObject skill = newest();
        MeOrderListActivity orders = open(MeOrderListActivity.class);
        View course = page(orders.getWindow().getDecorView(), R.id.tabMeOrderList, R.id.viewMeOrderList, 0);
        RecyclerView list = page(course, R.id.tabMeOrderCourse, R.id.viewMeOrderCourse, 0).findViewById(R.id.recyclerCourseList);
        tap(row(list, R.id.tvNumCourseList, skill.get("order_id").getAsString()).findViewById(R.id.tvPayOrderCourseList));
        BuyCourseActivity buy = screen(orders, BuyCourseActivity.class);
        // The pay screen receives the server's record id as "orderId", not the order number shown
        // in the row.
        assertEquals(skill.get("id").getAsString(), buy.getIntent().getStringExtra("orderId"));

        // a 实训课程 order (a class of its own) is paid from its details, by balance
        tap(row(list, R.id.tvNumCourseList, "202612100900000106").findViewById(R.id.tvOrderCourseList));
        CourseOrderPayDetailsActivity sxPay = screen(orders, CourseOrderPayDetailsActivity.class);
        waitFor(() -> text(sxPay, R.id.tvStartTimeCourseOrderPayDetails).equals("2037-01-16 09:00:00"));
        tap(sxPay, R.id.tvPayCourseOrderPayDetails);
        BuyTrainingCourseSXActivity sxBuy = screen(sxPay, BuyTrainingCourseSXActivity.class);
        waitFor(() -> text(sxBuy, R.id.tvUserBalanceBuyTrainingCourseSX).length() > 0);
        type(sxBuy, R.id.etRealNameBuyTrainingCourseSX, "张晓明");
        type(sxBuy, R.id.etRealPhoneBuyTrainingCourseSX, "13800000001");
        type(sxBuy, R.id.etRealIDCardBuyTrainingCourseSX, "440305199001011234");
        tap(sxBuy, R.id.imgBalancePayBuyTrainingCourseSX);
        tap(sxBuy, R.id.linearAgreementPayBuyTrainingCourseSX);
        tap(sxBuy, R.id.tvPayTrainingCourseSX);
        payPassword();
        screen(sxBuy, PayFinishActivity.class);
        // A balance payment of this training-class order is expected to leave status 3 on its
        // record.
        assertEquals(3, byNumber("202612100900000106").get("status").getAsInt());
        assertEquals(700.0, server.user("13800000001").get("money").getAsDouble(), 0.001);

        tap(row(list, R.id.tvNumCourseList, "202612052010000103").findViewById(R.id.tvOrderCourseList));
        OtherCourseOrderPayDetailsActivity unpaid = screen(orders, OtherCourseOrderPayDetailsActivity.class);
        waitFor(() -> text(unpaid, R.id.tvCourseNameOtherCourseOrderPayDetails).equals("颈肩腰腿痛调理专题"));
        tap(unpaid, R.id.tvCancelOtherCourseOrderPayDetails);
        // Cancelling moves the unpaid order to status 4; the test polls because the answer arrives
        // asynchronously.
        waitFor(() -> byNumber("202612052010000103").get("status").getAsInt() == 4);

        // 我的订单 opened again: the order is paid and shows its class
        orders = open(MeOrderListActivity.class);
        // A fresh MeOrderListActivity loads the list again, so the row for the order just paid
        // reflects its new state.
        course = page(orders.getWindow().getDecorView(), R.id.tabMeOrderList, R.id.viewMeOrderList, 0);
        list = page(course, R.id.tabMeOrderCourse, R.id.viewMeOrderCourse, 0).findViewById(R.id.recyclerCourseList);
        tap(row(list, R.id.tvNumCourseList, "202612100900000106").findViewById(R.id.tvOrderCourseList));
        SxCourseOrderDetailsActivity sx = screen(orders, SxCourseOrderDetailsActivity.class);
        // The refund button is shown only once the details have loaded, so its visibility is what
        // the test waits on.
        waitFor(() -> sx.findViewById(R.id.tvApplyRefundSxCourseOrderDetails).getVisibility() == View.VISIBLE);
        assertEquals("广东省|深圳市", text(sx, R.id.tvAddressSxCourseOrderDetails));
        tap(sx, R.id.tvApplyRefundSxCourseOrderDetails);
        tap(popup().findViewById(R.id.tvOKOtherOrderReturn));
        waitForToast("退款申请已提交，请耐心等待");
        // A submitted refund request sets refund_status to 1; the order's status is left to the
        // other assertions.
        assertEquals(1, byNumber("202612100900000106").get("refund_status").getAsInt());

        tap(row(list, R.id.tvNumCourseList, "202605011000000104").findViewById(R.id.tvOrderCourseList));
        OtherCourseOrderDetailsActivity paid = screen(orders, OtherCourseOrderDetailsActivity.class);
        waitFor(() -> text(paid, R.id.tvCourseNameOtherCourseOrderDetails).equals("公共营养师考证培训"));
        waitFor(() -> paid.findViewById(R.id.imgPayFinishWeChat).getVisibility() == View.VISIBLE);
    }

    /**
     * Offline orders: a class sign-up paid by WeChat stays unpaid and is cancelled, and a
     * completed order asks for a refund and then shows it as in progress.
     */
    @Test
    public void offlineOrders() {
        loggedIn("13800000001");
        // a class signed up for with WeChat Pay: unpaid
        api().getBuySXCourse(RequestBody.create(MediaType.parse("application/json"), "{\"pay_type\": \"appwx\", \"sx_class_id\": \"2\","
                + " \"apply_info\": {\"real_name\": \"张晓明\", \"phone\": \"13800000001\", \"card_id\": \"440301199001011234\"}}")).blockingFirst();
        // The sign-up's order number is read from the newest stored order, the one the request
        // above created.
        String signUp = newest().get("order_id").getAsString();
        MeOrderListActivity orders = open(MeOrderListActivity.class);
        View offline = page(orders.getWindow().getDecorView(), R.id.tabMeOrderList, R.id.viewMeOrderList, 2);
        // Outer tab 2 is the offline orders; its list reuses the id recyclerCourseList, which is
        // why the view is looked up inside that page.
        RecyclerView list = page(offline, R.id.tabMeOrderOffline, R.id.viewMeOrderOffline, 0).findViewById(R.id.recyclerCourseList);
        tap(row(list, R.id.tvNumOfflineList, signUp).findViewById(R.id.tvOrderOfflineList));
        OfflineOrderDetailsActivity unpaid = screen(orders, OfflineOrderDetailsActivity.class);
        waitFor(() -> text(unpaid, R.id.tvStatusOfflineOrder).equals("待支付"));
        tap(unpaid, R.id.tvCancelPayOfflineOrder);
        tap(popup().findViewById(R.id.tvPopOrderCancelOk));
        waitForToast("订单已取消");
        // The cancel popup's OK sets status 4 on the record found by its order number.
        assertEquals(4, byNumber(signUp).get("status").getAsInt());

        tap(row(list, R.id.tvNumOfflineList, "202406081000000004").findViewById(R.id.tvOrderOfflineList));
        OfflineOrderDetailsActivity details = screen(orders, OfflineOrderDetailsActivity.class);
        waitFor(() -> text(details, R.id.tvStatusOfflineOrder).equals("交易成功"));
        assertEquals("300.00", text(details, R.id.tvMoneyOfflineOrderDetails));
        tap(details, R.id.tvRefundOfflineOrder);
        tap(popup().findViewById(R.id.tvOKOtherOrderReturn));
        waitForToast("退款申请已提交，请耐心等待");
        assertEquals(1, order("4").get("refund_status").getAsInt());

        // The row is tapped again to open a new details screen, which reads the refund state from
        // the server.
        tap(row(list, R.id.tvNumOfflineList, "202406081000000004").findViewById(R.id.tvOrderOfflineList));
        OfflineOrderDetailsActivity again = screen(orders, OfflineOrderDetailsActivity.class);
        waitFor(() -> text(again, R.id.tvStatusOfflineOrder).equals("退款处理中"));
    }

    /**
     * Membership (其他) orders: a completed one shows no cancel bar, and an unpaid one can both go
     * to renewal and be cancelled.
     */
    @Test
    public void membershipOrders() {
        loggedIn("13800000001");
        MeOrderListActivity orders = open(MeOrderListActivity.class);
        View other = page(orders.getWindow().getDecorView(), R.id.tabMeOrderList, R.id.viewMeOrderList, 4);
        RecyclerView list = page(other, R.id.tabMeOrderElse, R.id.viewMeOrderElse, 0).findViewById(R.id.recyclerOtherList);
        tap(row(list, R.id.tvNumElseList, "202401010000000003").findViewById(R.id.tvOrderDetailsElseList));
        OrderDetailsElseActivity vip = screen(orders, OrderDetailsElseActivity.class);
        waitFor(() -> text(vip, R.id.tvElseStatusOrderDetailsElse).equals("交易成功"));
        assertEquals("长期有效", text(vip, R.id.tvPeriodOfValidityOrderDetailsElse));
        // linearCancelPayOrderDetailsElse is GONE for a completed order, so its pay and cancel
        // buttons cannot be reached.
        assertEquals(View.GONE, vip.findViewById(R.id.linearCancelPayOrderDetailsElse).getVisibility());

        tap(row(list, R.id.tvNumElseList, "202406121120000005").findViewById(R.id.tvOrderDetailsElseList));
        OrderDetailsElseActivity unpaid = screen(orders, OrderDetailsElseActivity.class);
        waitFor(() -> text(unpaid, R.id.tvElseStatusOrderDetailsElse).equals("待支付"));
        tap(unpaid, R.id.tvPayOrderDetailsElse);
        RenewServiceActivity renew = screen(unpaid, RenewServiceActivity.class);
        assertEquals("咨询顾问", text(renew, R.id.tvNameRenewService));
        // The cancel tap goes to the details screen still held in `unpaid`, even though
        // RenewServiceActivity was started from it.
        tap(unpaid, R.id.tvCancelOrderDetailsElse);
        tap(popup().findViewById(R.id.tvPopOrderCancelOk));
        waitForToast("订单已取消");
        assertEquals(4, order("5").get("status").getAsInt());
    }

    /**
     * The second user has no saved address: committing shows the address toast and the server's
     * order count stays the same.
     */
    @Test
    public void buyingWithNoAddressIsRefused() {
        loggedIn("13800000002");
        // The order count is taken before any tap, so any order created by the flow would make the
        // final assertion fail.
        int orders = server.list("orders").size();
        MainGoodsDetailsActivity details = goods("1");
        tap(details, R.id.tvMainGoodsDetailsBuy);
        tap(popup().findViewById(R.id.tvPopGoodsOK));
        GoodsBuyActivity buy = screen(details, GoodsBuyActivity.class);
        tap(buy, R.id.imgWeChatPayGoodsBuy);
        tap(buy, R.id.linearBuyAgreementPayGoodsBuy);
        tap(buy, R.id.tvCommitOrderGoodsBuy);
        waitForToast("请选择收货地址");
        assertEquals(orders, server.list("orders").size());
    }

    /**
     * Calls the order API directly and checks which requests the server refuses with 422 and what
     * it stores when it accepts.
     */
    @Test
    public void orderRules() {
        loggedIn("13800000001");
        ApiService api = api();
        // stock, amount and balance: nothing is ordered, the stock stays
        assertEquals(422, code(api.getBuyGoodsOrder("1", "yue", "4", 21, "", "", 0f, 0f, 0f, "")));
        assertEquals(422, code(api.getBuyGoodsOrder("1", "yue", "4", 0, "", "", 0f, 0f, 0f, "")));
        assertEquals(422, code(api.getBuyGoodsOrder("1", "yue", "4", 8, "", "", 0f, 0f, 0f, "")));
        assertEquals(20, stock("4"));
        // WeChat Pay and Alipay answer unpaid; the goods are set aside
        assertEquals(200, code(api.getBuyGoodsOrder("1", "appwx", "4", 2, "", "", 0f, 0f, 0f, "")));
        assertEquals(0, newest().get("paid").getAsInt());
        assertEquals(200, code(api.getBuyGoodsOrder("1", "alipay", "4", 1, "", "", 0f, 0f, 0f, "")));
        assertEquals(0, newest().get("paid").getAsInt());
        // 20 − 2 − 1 = 17: unpaid WeChat and Alipay orders still take their amounts off the stock.
        assertEquals(17, stock("4"));
        // The balance stays at 1000 because neither accepted order was paid from it.
        assertEquals(1000.0, server.user("13800000001").get("money").getAsDouble(), 0.001);
        // cancel only while unpaid
        String paidCourse = byNumber("202611201930000101").get("id").getAsString();
        // The paid course order cannot be cancelled, and neither can offline order 4.
        assertEquals(422, code(api.getCourseOrderCancel(paidCourse, "")));
        assertEquals(422, code(api.getOfflineOrderCancel("4")));
        // refund: only a paid order, not more than was paid, and once while it is being handled
        assertEquals(422, code(api.getOrderRefund("", "5", "", "", 1980f)));
        assertEquals(422, code(api.getOrderRefund("", "3", "", "", 100f)));
        assertEquals(200, code(api.getOrderRefund("", "3", "不需要了", "", 99f)));
        assertEquals(1, order("3").get("status").getAsInt());
        // While the first refund is being handled, a second refund and a cancel of the same order
        // are both refused.
        assertEquals(422, code(api.getOrderRefund("", "3", "", "", 99f)));
        assertEquals(422, code(api.getCourseOrderCancel("", "3")));
        // receipt is confirmed only for shipped goods
        assertEquals(422, code(api.getOrderConfirm("2", "", "", "")));
    }

    /**
     * Opens the goods details screen for an id passed in the "goodsId" extra and returns once the
     * name has loaded from the server.
     */
    private static MainGoodsDetailsActivity goods(String id) {
        Intent intent = new Intent();
        intent.putExtra("goodsId", id);
        MainGoodsDetailsActivity details = open(MainGoodsDetailsActivity.class, intent);
        waitFor(() -> text(details, R.id.tvMainGoodsDetailsName).length() > 0);
        return details;
    }

    /**
     * Fills the pay-password popup shown last with the account's password and confirms. A popup
     * that has already closed would still be the latest one, so the screen must have shown it
     * first.
     */
    private static void payPassword() {
        View pay = popup();
        ((TextView) pay.findViewById(R.id.pwdEditPopPay)).setText("123456");
        tap(pay.findViewById(R.id.tvPopPayOk));
    }

    /**
     * The screen the given one started last, opened as the system would; permission requests
     * started meanwhile are passed over.
     */
    private static <T extends Activity> T screen(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return open(expected, started[0]);
    }

    /** A bottom tab is a RadioButton: a tap checks it, and no click listener reports it handled. */
    private static void bottomTab(Activity show, int id) {
        show.findViewById(id).performClick();
        idle();
    }

    /** Taps tab i and returns that page's own view (the pages of one kind repeat their ids). */
    private static View page(View root, int tabs, int pager, int i) {
        // The adapter's fragment for index i is asked for its view only after the tab tap, and the
        // wait covers the pager creating that view.
        tap(((TabLayout) root.findViewById(tabs)).getTabAt(i).view);
        ViewPager p = root.findViewById(pager);
        Fragment f = ((FragmentPagerAdapter) p.getAdapter()).getItem(i);
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** The row whose text view shows the text (an order number). */
    private static View row(RecyclerView list, int id, String text) {
        // The first row is fetched before the count is read, which gives the list the chance to
        // fill before the loop's bound is taken.
        item(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            // contains is used, so the first row whose text includes the order number is returned.
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The content of the popup shown last. */
    private static View popup() {
        // Uses Robolectric's record of the latest popup for the application, so it works for
        // whichever screen showed the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ApiService api() {
        return RetrofitUtil.getInstance().createService();
    }

    /** The HTTP status of a call the screens make: 200, or the server's refusal. */
    private static int code(Observable<CommonData> call) {
        try {
            call.blockingFirst();
            return 200;
        } catch (HttpException e) {
            return e.code();
        }
    }

    private static JsonObject order(String id) {
        return find("id", id);
    }

    private static JsonObject byNumber(String orderNumber) {
        return find("order_id", orderNumber);
    }

    /**
     * Compares the field as a string, so numeric ids and order numbers are looked up the same way;
     * an unknown value fails the test with an AssertionError.
     */
    private static JsonObject find(String field, String value) {
        for (JsonElement e : server.list("orders")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + value);
    }

    /**
     * Returns the order with the largest numeric id, whatever its position in the list, or null if
     * no order is stored.
     */
    private static JsonObject newest() {
        JsonObject last = null;
        for (JsonElement e : server.list("orders")) {
            if (last == null || e.getAsJsonObject().get("id").getAsInt() > last.get("id").getAsInt()) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * Reads the goods' stock as the server stores it; an unknown id fails the test.
     */
    private static int stock(String goodsId) {
        for (JsonElement e : server.list("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(goodsId)) {
                return e.getAsJsonObject().get("stock").getAsInt();
            }
        }
        throw new AssertionError("no goods " + goodsId);
    }
}
