/*
 * Drives the exam sign-up screens under Robolectric as the seeded user would, then checks what the
 * test server behind `server` recorded. Each test reaches its starting screen through
 * `registration()` (Me → exam subject → registration tabs) or `examOrder()` (Me → orders → exam
 * orders). From there it taps forward, with `next()` naming the screen each step should lead to,
 * and reads the outcome back through `order()` and `lastOrder()`. Uploads go through `pick()`,
 * which answers the file chooser with a small cache file. Rules the screens cannot reach are
 * checked by posting straight to the API with `get()`, `put()` and `post()`, which reuse the app's
 * stored access token.
 */
package com.fz.healtharrive.exam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.BuyExaminationApplyActivity;
import com.fz.healtharrive.activity.BuyExaminationApplyNeedActivity;
import com.fz.healtharrive.activity.ExaminationActivity;
import com.fz.healtharrive.activity.ExaminationApplyActivity;
import com.fz.healtharrive.activity.ExaminationCheckLogisticsActivity;
import com.fz.healtharrive.activity.ExaminationCheckTheScoreActivity;
import com.fz.healtharrive.activity.ExaminationResubmitActivity;
import com.fz.healtharrive.activity.MeOrderListActivity;
import com.fz.healtharrive.activity.OrderExamDetailsActivity;
import com.fz.healtharrive.activity.PayExaminationFinishActivity;
import com.fz.healtharrive.activity.PayFinishActivity;
import com.fz.healtharrive.activity.ShippingAddressActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.TestRegistrationActivity;
import com.fz.healtharrive.activity.UploadingExaminationApplyActivity;
import com.fz.healtharrive.fragment.MeExamListFragment;
import com.fz.healtharrive.fragment.MeOrderExamFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply for an exam and pay, resubmit a rejected application, the score and the
 * certificate shipment, exam orders. The seeded user 13800000001 has bought both 考证 packages;
 * data.json holds their sittings and the user's earlier sign-ups (refused in review, score
 * out, certificate sent, address to confirm).
 */
public class ExamJobsTest extends AppTest {

    /**
     * JUnit runs this before each test in the class, so every test starts with no sticky events on
     * the default bus.
     */
    @Before
    public void noLeftoverEvents() {
        // a picked address or city is posted sticky; one left by another test is not this user's
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Full path on the theory tab: the form, one upload, and balance payment with the right pay
     * password. It then checks the order, the balance and the stored file.
     */
    @Test
    public void applyForTheoryExamUploadDocumentsAndPayByBalance() throws Exception {
        TestRegistrationActivity reg = registration(0);
        // second sitting of the theory tab: 2027年第一期, open now
        View row = item(reg, R.id.recyclerTestRegistrationFrag1, 1);
        // An open sitting's row button reads 去报名, and a tap on the whole row opens the applicant
        // form.
        assertEquals("去报名", ((TextView) row.findViewById(R.id.tvGoExaminationApplyList)).getText().toString());
        tap(row);
        ExaminationApplyActivity form = next(reg, ExaminationApplyActivity.class);
        // sex and education show their prompts until chosen; a form without them is refused
        assertEquals("请选择学历", text(form, R.id.tvEducationExaminationApply));
        type(form, R.id.etNameExaminationApply, "王小明");
        // With only the name typed, sex is the field reported, ahead of the ID card, phone and
        // education that are also still empty.
        tap(form, R.id.tvNextExaminationApply);
        assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
        UploadingExaminationApplyActivity upload = fillIn(form);
        // The upload screen loads the count of documents it detects for the sitting; the wait lets
        // that reply land before a file is picked.
        waitFor(() -> text(upload, R.id.tvUploadingDownloadCount).equals("(检测到报名资料2份)"));
        pick(upload, "身份证正面.jpg");
        waitForToast("资料上传成功");
        // The uploaded count is a separate view from the detected count and reads 1 after the
        // single pick.
        assertEquals("(检测到已上传报名资料1份)", text(upload, R.id.tvUploadingCount));
        tap(upload, R.id.tvNextUploading);
        BuyExaminationApplyNeedActivity buy = next(upload, BuyExaminationApplyNeedActivity.class);
        // The balance view stays empty until the user's money has been loaded, so balance payment
        // is chosen only after that.
        waitFor(() -> text(buy, R.id.tvUserMoneyBuyExaminationApplyNeed).length() > 0);
        // Balance as the pay method, the agreement tick, then confirm, which opens the
        // pay-password popup that `payPassword()` fills.
        tap(buy, R.id.imgUserBalanceBuyExaminationApplyNeed);
        tap(buy, R.id.linearBuyAgreementPayBuyExaminationApplyNeed);
        tap(buy, R.id.tvOKBuyExaminationApplyNeed);
        payPassword("123456");
        next(buy, PayFinishActivity.class);

        // The sign-up just paid is the last entry of the server's orders list.
        JsonObject order = lastOrder();
        // Session 6 is the sitting behind row 1 of the theory tab; the resit signed up for in the
        // WeChat and Alipay test records 7.
        assertEquals("6", order.get("session_id").getAsString());
        assertEquals(1, order.get("paid").getAsInt());
        assertEquals("王小明", order.get("nickname").getAsString());
        assertEquals(0, order.get("apply_status").getAsInt());
        // Tests that pay nothing still see 1000, so this sign-up took 380 from the balance: 1000 −
        // 380 = 620.
        assertEquals(620.0, server.user("13800000001").get("money").getAsDouble(), 0.001);
        // the document went through the Qiniu SDK to the server and the sign-up names it
        String key = server.list("files").get(0).getAsJsonObject().get("key").getAsString();
        assertTrue(key.endsWith("身份证正面.jpg"));
        // `apply_info` holds file URLs, each followed by a comma, so a single upload ends with
        // /files/<key>,.
        assertTrue(order.get("apply_info").getAsString().endsWith("/files/" + key + ","));
    }

    /**
     * A refused sign-up on the resit tab: the review remark is shown, and a new file replaces the
     * unclear one before the sign-up is submitted again.
     */
    @Test
    public void resubmitRejectedApplication() throws Exception {
        TestRegistrationActivity reg = registration(0);
        // Tab 1 is the resit tab, whose list is `recyclerTestRegistration2`; for subject 0, row 0
        // is the refused sign-up.
        tap(tab(reg.findViewById(R.id.tabTestRegistration), 1));
        View row = item(reg, R.id.recyclerTestRegistration2, 0);
        assertEquals("审核未过", ((TextView) row.findViewById(R.id.tvStatusExaminationApplyList)).getText().toString());
        tap(row);
        ExaminationResubmitActivity resubmit = next(reg, ExaminationResubmitActivity.class);
        assertEquals("身份证背面照片不清晰，请重新上传", text(resubmit, R.id.tvRemarkExaminationResubmit));
        pick(resubmit, "身份证背面.jpg");
        waitForToast("资料上传成功");
        tap(resubmit, R.id.tvExaminationResubmit);
        next(resubmit, PayExaminationFinishActivity.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Looked up by its order number: review starts over at `apply_status` 0, and the new file
        // is the last entry of `apply_info`.
        JsonObject order = order("202612081500000202");
        assertEquals(0, order.get("apply_status").getAsInt());
        assertTrue(order.get("apply_info").getAsString().endsWith("身份证背面.jpg,"));
    }

    /**
     * Two sign-ups past the exam: the scored theory sitting leads to the score query, and the
     * second subject's sent certificate leads to its shipment details.
     */
    @Test
    public void checkScoreAndCertificateShipment() throws Exception {
        TestRegistrationActivity reg = registration(0);
        View scored = item(reg, R.id.recyclerTestRegistrationFrag1, 0);
        assertEquals("去查分", ((TextView) scored.findViewById(R.id.tvGoExaminationApplyList)).getText().toString());
        tap(scored);
        ExaminationCheckTheScoreActivity score = next(reg, ExaminationCheckTheScoreActivity.class);
        // The query address comes from the server and points back at it; the wait ends once the
        // view has been filled in.
        waitFor(() -> text(score, R.id.tvQueryAddressExaminationCheckTheScore).equals(server.baseUrl() + "exam/score/index.html"));
        assertTrue(text(score, R.id.tvQueryMethodExaminationCheckTheScore).startsWith("登录广东省职业技能鉴定服务中心网站"));
        // The page is fetched as a browser would fetch it, with an ID card number in `id_card`,
        // and it lists that card's sittings with their result.
        Request query = new Request.Builder().url(text(score, R.id.tvQueryAddressExaminationCheckTheScore) + "?id_card=440305199001011234").build();
        try (Response page = new OkHttpClient().newCall(query).execute()) {
            assertTrue(page.body().string().contains("健康管理师（三级）理论考试·广东2026年第四期（2026-11-08 09:00:00）：已出成绩"));
        }

        // `registration(1)` starts again from the home screen and opens the second subject.
        TestRegistrationActivity reg2 = registration(1);
        View sent = item(reg2, R.id.recyclerTestRegistrationFrag1, 0);
        assertEquals("待收证", ((TextView) sent.findViewById(R.id.tvStatusExaminationApplyList)).getText().toString());
        tap(sent);
        ExaminationCheckLogisticsActivity logistics = next(reg2, ExaminationCheckLogisticsActivity.class);
        // The waybill arrives with the rest of the shipment reply; once it shows, the status,
        // carrier and recipient are read.
        waitFor(() -> text(logistics, R.id.tvWaybillNoExaminationCheckLogistics).equals("SF1402938475612"));
        assertEquals("证书寄出", text(logistics, R.id.tvStatusExaminationCheckLogistics));
        assertEquals("顺丰速运", text(logistics, R.id.tvLogisticsExaminationCheckLogistics));
        assertEquals("张晓明", text(logistics, R.id.tvNameExaminationCheckLogistics));
    }

    /**
     * The exam order whose certificate was sent: its details are checked, then receipt is
     * confirmed through a popup.
     */
    @Test
    public void examOrdersShowDetailsAndConfirmCertificateReceived() {
        OrderExamDetailsActivity details = examOrder("202606101000000203");
        waitFor(() -> text(details, R.id.tvWaybillNoOrderExamDetails).equals("SF1402938475612"));
        assertEquals("证书寄出", text(details, R.id.tvStatusOrderExamDetails));
        assertEquals("公共营养师（四级）理论考试·广东2026年第三期", text(details, R.id.tvExamNameOrderExamDetails));
        assertEquals("报考省份: 广东省", text(details, R.id.tvExamAddressOrderExamDetails));
        assertEquals("360.00", text(details, R.id.tvPriceOrderExamDetails));
        tap(details, R.id.tvButtonOrderExamDetails);
        // The bottom button only opens a popup; its OK is what confirms receipt.
        tap(popup().getContentView().findViewById(R.id.tvPopOrderExamOk));
        waitForToast("收获成功");
        // After receipt the button bar is hidden and the server's status for the order becomes 3.
        assertEquals(View.GONE, details.findViewById(R.id.linearButtonOrderExamDetails).getVisibility());
        assertEquals(3, order("202606101000000203").get("status").getAsInt());
        // A fresh details screen loads from the server again, so 已完成 here shows the stored state
        // rather than the first screen's own update.
        OrderExamDetailsActivity done = examOrder("202606101000000203");
        waitFor(() -> text(done, R.id.tvStatusOrderExamDetails).equals("已完成"));
        assertFalse(text(done, R.id.tvMakeSureTheGoodsOrderExamDetails).isEmpty());
    }

    @Test
    public void nextWithoutDocumentsIsRefused() {
        // `pick()` is skipped, so with no file uploaded the upload screen refuses to go on and
        // stays open.
        TestRegistrationActivity reg = registration(0);
        tap(item(reg, R.id.recyclerTestRegistrationFrag1, 1));
        UploadingExaminationApplyActivity upload = fillIn(next(reg, ExaminationApplyActivity.class));
        tap(upload, R.id.tvNextUploading);
        assertEquals("请上传考试所需资料", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    /**
     * Only the payment method differs between the two tries, and neither finishes the screen or
     * moves money.
     */
    @Test
    public void weChatAndAlipayLeaveTheSignUpUnpaid() throws Exception {
        // 公共营养师 has an open resit: the resit tab goes to BuyExaminationApplyActivity
        TestRegistrationActivity reg = registration(1);
        tap(tab(reg.findViewById(R.id.tabTestRegistration), 1));
        tap(item(reg, R.id.recyclerTestRegistration2, 0));
        UploadingExaminationApplyActivity upload = fillIn(next(reg, ExaminationApplyActivity.class));
        pick(upload, "一寸照片.jpg");
        waitForToast("资料上传成功");
        tap(upload, R.id.tvNextUploading);
        BuyExaminationApplyActivity buy = next(upload, BuyExaminationApplyActivity.class);
        waitFor(() -> text(buy, R.id.tvUserMoneyBuyExaminationApply).length() > 0);
        tap(buy, R.id.linearBuyAgreementPayBuyExaminationApply);
        tap(buy, R.id.tvWeChatBuyExaminationApply);
        tap(buy, R.id.tvOKBuyExaminationApply);
        // WeChat places the order, as its toast reports, yet the screen stays open.
        waitForToast("下单成功");
        assertFalse(buy.isFinishing());
        // Alipay is then chosen on the same screen, and under the test it ends in the failure
        // toast.
        tap(buy, R.id.imgAliPayBuyExaminationApply);
        tap(buy, R.id.tvOKBuyExaminationApply);
        waitForToast("支付失败");
        assertFalse(buy.isFinishing());

        // The last order is the resit sign-up: session 7, `one_category` 1, unpaid.
        JsonObject order = lastOrder();
        assertEquals("7", order.get("session_id").getAsString());
        assertEquals(1, order.get("one_category").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(1000.0, server.user("13800000001").get("money").getAsDouble(), 0.001);
        // an unpaid sign-up is not an exam order, and the sitting is still open to sign up
        assertEquals(4, get("/api/signup/order/list").getAsJsonObject("data").getAsJsonArray("data").size());
    }

    /**
     * Address rules by order state: in review the address can change, once the certificate is sent
     * the server refuses, and a waiting address is confirmed only once.
     */
    @Test
    public void addressChangesBeforeShipmentOnlyAndWaitingAddressIsConfirmed() throws Exception {
        // signed up, in review: the address may change
        OrderExamDetailsActivity details = examOrder("202612081500000202");
        waitFor(() -> text(details, R.id.tvStatusOrderExamDetails).equals("已报名"));
        // In review, the bottom button offers the address change and opens the address list.
        assertEquals("修改收货地址", text(details, R.id.tvButtonOrderExamDetails));
        tap(details, R.id.tvButtonOrderExamDetails);
        ShippingAddressActivity addresses = next(details, ShippingAddressActivity.class);
        View other = item(addresses, R.id.recyclerShippingAddress, 1);
        // The name is read while the address list is still shown, so it can be compared after the
        // pick.
        String name = ((TextView) other.findViewById(R.id.tvShippingAddressName)).getText().toString();
        tap(other);
        waitForToast("修改成功");
        waitFor(() -> text(details, R.id.tvUserNameOrderExamDetails).equals(name));
        // The server's copy of the order carries the same name, so the change was saved and not
        // only shown.
        assertEquals(name, order("202612081500000202").getAsJsonObject("address").get("name").getAsString());

        // certificate sent: the screen offers only the receipt, and the server refuses a change
        JsonObject sent = order("202606101000000203");
        // The API takes the order's internal id field, not the `order_id` number that `order()`
        // matches on.
        JsonObject refused = put("/api/update/order/address?address_id=1&apply_user_order_id=" + sent.get("id").getAsString());
        assertEquals("证书已寄出，不能修改地址", refused.get("message").getAsString());

        // address to confirm: confirmed once
        OrderExamDetailsActivity waiting = examOrder("202606101005000204");
        waitFor(() -> text(waiting, R.id.tvButtonOrderExamDetails).equals("待确认地址"));
        tap(waiting, R.id.tvButtonOrderExamDetails);
        tap(popup().getContentView().findViewById(R.id.tvPopOrderExamOkAddress));
        waitForToast("确认成功");
        // Confirming moves the order to status 6, and a second confirm is answered as not needed.
        assertEquals(6, order("202606101005000204").get("status").getAsInt());
        String id = order("202606101005000204").get("id").getAsString();
        assertEquals("该订单不需要确认地址", put("/api/confirm/address?apply_user_order_id=" + id).get("message").getAsString());
    }

    /**
     * Refusals: resubmitting without a file, resubmitting a sign-up that needs no resubmission,
     * signing up twice or after sign-up has closed, and paying with a wrong pay password.
     */
    @Test
    public void applicationRules() throws Exception {
        TestRegistrationActivity reg = registration(0);
        // the refused resit is offered for resubmission, which needs a new document
        tap(tab(reg.findViewById(R.id.tabTestRegistration), 1));
        View rejected = item(reg, R.id.recyclerTestRegistration2, 0);
        assertEquals("重新提交", ((TextView) rejected.findViewById(R.id.tvGoExaminationApplyList)).getText().toString());
        tap(rejected);
        ExaminationResubmitActivity resubmit = next(reg, ExaminationResubmitActivity.class);
        // No file has been picked on this screen, so the submit is refused with a toast.
        tap(resubmit, R.id.tvExaminationResubmit);
        assertEquals("请重新选择上传文件", ShadowToast.getTextOfLatestToast());

        // only a refused application is resubmitted; a sitting is signed up for once, while open
        String passed = order("202609101200000201").get("id").getAsString();
        // `apply_info=x` is only filler; the answer turns on the order named, not on the value.
        assertEquals("该报名不需要重新提交", post("/api/course/signup/resubmit", "order_id=" + passed + "&apply_info=x").get("message").getAsString());
        String signUp = "/api/course/signup/submit";
        // Course 1 already has a sign-up by this user; course 2 answers that sign-up has stopped.
        assertEquals("您已报名该场考试", post(signUp, "pay_type=yue&test_course_id=1&one_category=1&province=440000").get("message").getAsString());
        assertEquals("抱歉，已停止报名", post(signUp, "pay_type=yue&test_course_id=2&one_category=0&two_category=0&province=440000").get("message").getAsString());
        // a wrong pay password pays nothing
        TestRegistrationActivity again = registration(0);
        tap(item(again, R.id.recyclerTestRegistrationFrag1, 1));
        UploadingExaminationApplyActivity upload = fillIn(next(again, ExaminationApplyActivity.class));
        pick(upload, "学历证明.pdf");
        waitForToast("资料上传成功");
        tap(upload, R.id.tvNextUploading);
        BuyExaminationApplyNeedActivity buy = next(upload, BuyExaminationApplyNeedActivity.class);
        waitFor(() -> text(buy, R.id.tvUserMoneyBuyExaminationApplyNeed).length() > 0);
        tap(buy, R.id.imgUserBalanceBuyExaminationApplyNeed);
        tap(buy, R.id.linearBuyAgreementPayBuyExaminationApplyNeed);
        tap(buy, R.id.tvOKBuyExaminationApplyNeed);
        // 123456 is the pay password that succeeds in the first test; this other one is refused,
        // and the balance stays at 1000.
        payPassword("654321");
        waitForToast("支付密码错误");
        assertEquals(1000.0, server.user("13800000001").get("money").getAsDouble(), 0.001);
    }

    // ---- steps ----

    /** Me → 考试报名 → the subject at the position → its registration tabs. */
    private static TestRegistrationActivity registration(int subject) {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        // a RadioButton has no click listener of its own: the group switches the tab
        show.findViewById(R.id.rbMe).performClick();
        // Runs the queued main-thread work so the Me tab is in place before its entries are
        // tapped.
        idle();
        tap(show, R.id.linearExaminationIs);
        ExaminationActivity subjects = next(show, ExaminationActivity.class);
        // `subject` is a row position in the exam subject list; the tests use 0 and 1.
        tap(item(subjects, R.id.recyclerExamination, subject));
        return next(subjects, TestRegistrationActivity.class);
    }

    /** Fills in the applicant form and goes on to the upload screen. */
    private static UploadingExaminationApplyActivity fillIn(ExaminationApplyActivity form) {
        // Every field the form checks is filled. Sex and education come from popups, so each tap
        // opens one and an entry of the latest popup is tapped.
        type(form, R.id.etNameExaminationApply, "王小明");
        tap(form, R.id.linearSexExaminationApply);
        tap(popup().getContentView().findViewById(R.id.tvMan));
        type(form, R.id.etIdCardExaminationApply, "440305199202021234");
        type(form, R.id.etPhoneExaminationApply, "13800000001");
        tap(form, R.id.linearEducationExaminationApply);
        tap(popup().getContentView().findViewById(R.id.tvEducation6));
        type(form, R.id.etSchoolExaminationApply, "广州医科大学");
        type(form, R.id.etMajorExaminationApply, "护理学");
        tap(form, R.id.tvNextExaminationApply);
        return next(form, UploadingExaminationApplyActivity.class);
    }

    /** Me → 我的订单 → 测评订单 → 全部 → the order with this number → its details. */
    private static OrderExamDetailsActivity examOrder(String number) {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        show.findViewById(R.id.rbMe).performClick();
        idle();
        tap(show, R.id.linearMeOrderIs);
        MeOrderListActivity orders = next(show, MeOrderListActivity.class);
        // Tab 3 of the order list is the exam orders tab.
        tap(tab(orders.findViewById(R.id.tabMeOrderList), 3));
        RecyclerView all = null;
        // The exam orders page nests its list in a child fragment, and the view of that child
        // holds `recyclerExamList`. If several `MeOrderExamFragment`s were attached, the last one
        // found would be used.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeOrderExamFragment) {
                all = ((MeExamListFragment) f.getChildFragmentManager().getFragments().get(0)).view.findViewById(R.id.recyclerExamList);
            }
        }
        // The loop has no bound of its own: rows are read from position 0 on, and it returns at
        // the first row whose number matches.
        for (int i = 0; ; i++) {
            View row = item(all, i);
            if (text(row, R.id.tvNumExamList).equals("订单号：" + number)) {
                // The row's `tvOrderExamList` view, not the row itself, is what opens the details.
                tap(row.findViewById(R.id.tvOrderExamList));
                return next(orders, OrderExamDetailsActivity.class);
            }
        }
    }

    private static void payPassword(String password) {
        // The password is set straight into the field of the latest popup, which must be the pay
        // popup, and then confirmed.
        View pay = popup().getContentView();
        ((TextView) pay.findViewById(R.id.pwdEditPopPay)).setText(password);
        tap(pay.findViewById(R.id.tvPopPayOk));
    }

    private static View tab(TabLayout tabs, int position) {
        // The tab views sit in the TabLayout's first child, so `position` indexes that strip.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup recorded by the application shadow; the assertion makes a missing popup
        // fail here rather than as a null pointer later.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** Picks a small file of this name, as the system's file chooser hands it back. */
    private static void pick(Activity screen, String name) throws Exception {
        // Granting the storage permissions first lets the tap go straight to the file chooser
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen, R.id.tvUploadingData);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The tap must start a chooser intent; any other action fails the test here.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Clears the queue of started activities so the chooser is not taken later for the next
        // screen.
        shadowOf(screen).clearNextStartedActivities();
        File file = new File(screen.getCacheDir(), name);
        // The file lives in the activity's cache dir and holds the six UTF-8 bytes of 资料, which is
        // enough to upload.
        Files.write(file.toPath(), "资料".getBytes("UTF-8"));
        // Hands the file URI back as the chooser's `RESULT_OK` result; `idle()` then lets the
        // screen act on it.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    // ---- the server's state ----

    private static JsonObject order(String number) {
        // Scans the server's orders for a matching `order_id`; an unknown number fails with an
        // `AssertionError` that names it.
        for (JsonElement e : server.list("orders")) {
            if (number.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + number);
    }

    private static JsonObject lastOrder() {
        // The newest order is the last element; the orders list must not be empty here.
        return server.list("orders").get(server.list("orders").size() - 1).getAsJsonObject();
    }

    private static JsonObject get(String path) throws Exception {
        // `baseUrl` ends in a slash (the score address is built from it without one), so the
        // leading slash of `path` is dropped.
        return call(new Request.Builder().url(server.baseUrl() + path.substring(1)).get());
    }

    private static JsonObject put(String path) throws Exception {
        // OkHttp requires a body on PUT, so an empty one is sent; the data rides in the query
        // string.
        return call(new Request.Builder().url(server.baseUrl() + path.substring(1)).put(RequestBody.create(null, new byte[0])));
    }

    private static JsonObject post(String path, String form) throws Exception {
        // The form string is sent as given, so its values must already be URL-encoded.
        return call(new Request.Builder().url(server.baseUrl() + path.substring(1))
                .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), form)));
    }

    /** A request as the signed-in app sends it. */
    private static JsonObject call(Request.Builder request) throws Exception {
        // Reads the token the app stored for the signed-in user, so these calls act as the same
        // user the screens show. Each caller has signed in through a screen helper beforehand.
        String token = com.fz.healtharrive.net.SpUtil.getInstance().getSpString("access_token");
        try (Response response = new OkHttpClient().newCall(request.header("Authorization", "Bearer " + token).build()).execute()) {
            // Every reply is parsed as a JSON object; a body that is not one throws.
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
