/*
 * Exercises the message centre and the shipping-address screens through the UI, checking results
 * against the test server's "notifications" and "addresses" lists. centre() reaches the message
 * centre from the Me tab. unread(View) reads a row's badge, and unread(String) and
 * addresses(String) count the server records that belong to one uid. settled() waits until the
 * app's HTTP client has no calls running and the main looper is idle. Tests that assert server
 * state after a screen has loaded call it first, because marking messages read happens in
 * background requests.
 */
package com.fz.healtharrive.community;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AddShippingAddressActivity;
import com.fz.healtharrive.activity.CommunityItemDetailsActivity;
import com.fz.healtharrive.activity.GoodsBuyActivity;
import com.fz.healtharrive.activity.MainGoodsDetailsActivity;
import com.fz.healtharrive.activity.MessageActivity;
import com.fz.healtharrive.activity.ShippingAddressActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.UnreadMessageActivity;
import com.fz.healtharrive.activity.UpdateShippingAddressActivity;
import com.fz.healtharrive.activity.message.YXMessageActivity;
import com.fz.healtharrive.net.NetUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and the shipping addresses.
 */
public class MessageAndAddressJobsTest extends AppTest {

    @Test
    public void messageCentre() {
        loggedIn("13800000001");
        MessageActivity centre = centre();
        View team = centre.findViewById(R.id.rowTeamMessage);
        // The team row's badge shows 1 unread message once the centre's data has arrived.
        waitFor(() -> unread(team).equals("1"));
        assertEquals("李小红通过您的邀请码注册成功。", text(team, R.id.tvBodyMessageRow));
        tap(team);
        // The list activity is rebuilt by the test from the intent the centre started, so the test
        // owns its lifecycle and can press back and destroy it itself.
        ActivityController<YXMessageActivity> list = Robolectric.buildActivity(YXMessageActivity.class,
                waitForStart(centre, YXMessageActivity.class)).setup();
        View row = item((RecyclerView) list.get().findViewById(R.id.recyclerMessageYX), 0);
        assertEquals("李小红通过您的邀请码注册成功。", text(row, R.id.tvBodyYXMessage));
        // back, once the list has marked its type read
        settled();
        list.get().onBackPressed();
        list.pause().stop().destroy();
        // Once the list is closed, the centre must hide the team row's badge.
        waitFor(() -> unread(team).isEmpty());
        tap(centre.findViewById(R.id.rowSysMessage));
        YXMessageActivity sys = next(centre, YXMessageActivity.class);
        // The system row opens the same list activity, titled for system messages.
        assertEquals("系统消息", text(sys.findViewById(R.id.myTitleYXMessage), R.id.tvTitleView));

        TabLayout tabs = centre.findViewById(R.id.tabMessage);
        // Tab 1 of the centre shows interaction messages such as comments.
        tap(tabs.getTabAt(1).view);
        View comment = item(centre, R.id.recyclerInteractionMessage, 0);
        assertEquals("李小红", text(comment, R.id.tvNameInteractionMessage));
        assertEquals("“向老师学习！”", text(comment, R.id.tvBodyInteractionMessage));
        tap(comment);
        CommunityItemDetailsActivity post = next(centre, CommunityItemDetailsActivity.class);
        String page = shadowOf((WebView) post.findViewById(R.id.webViewCommunityItemDetails)).getLastLoadedUrl();
        // The URL must carry an access token after "accessToken=" and end with the post id 4; the
        // assertion's message is the URL itself, so a failure shows it.
        assertTrue(page, page.startsWith(server.baseUrl() + "communityDetail/index.html#/?accessToken=") && page.endsWith("&id=4"));
    }

    @Test
    public void shippingAddresses() {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        show.findViewById(R.id.rbMe).performClick();
        idle();
        tap(show, R.id.linearShippingAddressIs);
        ShippingAddressActivity list = next(show, ShippingAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerShippingAddress);
        assertEquals("张建国", text(item(rows, 0), R.id.tvShippingAddressName));

        tap(list, R.id.tvShippingAddressAdd);
        AddShippingAddressActivity add = next(list, AddShippingAddressActivity.class);
        type(add, R.id.etNameAddShippingAddress, "王小丽");
        type(add, R.id.etPhoneAddShippingAddress, "13700001234");
        // This opens the region picker as a popup window, which is read back through the shadow
        // application.
        tap(add, R.id.linearShippingAddress);
        // a province picked, the picker closed and opened again: it starts from the provinces
        PopupWindow closed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(item(closed.getContentView(), R.id.recyclerAddress1, 0).findViewById(R.id.tvAddress));
        // In the first popup only a province is chosen before it is closed.
        closed.dismiss();
        tap(add, R.id.linearShippingAddress);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The picker is filled column by column: province row 0, city row 1 and district row 0.
        // These give the space-joined region text checked below.
        tap(item(pop, R.id.recyclerAddress1, 0).findViewById(R.id.tvAddress));
        tap(item(pop, R.id.recyclerAddress2, 1).findViewById(R.id.tvAddress));
        tap(item(pop, R.id.recyclerAddress3, 0).findViewById(R.id.tvAddress));
        assertEquals("广东省 深圳市 福田区", text(add, R.id.tvAddShippingAddress));
        type(add, R.id.etAddShippingAddressDetails, "福华路8号");
        tap(add, R.id.tvSaveAddShippingAddress);
        waitForToast("地址添加成功");
        // The user had two addresses, so the added one brings the list to three, with the new one
        // at the top.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The location line is the region followed by the street detail, joined with a space.
        assertEquals("广东省 深圳市 福田区 福华路8号", text(item(rows, 0), R.id.tvShippingAddressLocation));

        tap(item(rows, 0).findViewById(R.id.imgShippingAddressUpdate));
        UpdateShippingAddressActivity edit = next(list, UpdateShippingAddressActivity.class);
        assertEquals("王小丽", text(edit, R.id.etNameUpdateShippingAddress));
        // Only the street detail is changed; the name field must arrive prefilled from the chosen
        // row.
        type(edit, R.id.etUpdateShippingAddressDetails, "福华路18号");
        tap(edit, R.id.tvSaveUpdateShippingAddress);
        waitForToast("修改成功");
        waitFor(() -> text(item(rows, 0), R.id.tvShippingAddressLocation).endsWith("福华路18号"));

        // Deleting the bottom row leaves two addresses, with the fixture's original name now at
        // row 1.
        tap(item(rows, 2).findViewById(R.id.imgShippingAddressDelete));
        waitForToast("删除成功");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("张建国", text(item(rows, 1), R.id.tvShippingAddressName));
        // deleting the last two leaves an empty list
        tap(item(rows, 1).findViewById(R.id.imgShippingAddressDelete));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tap(item(rows, 0).findViewById(R.id.imgShippingAddressDelete));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void addressChosenForOrder() {
        loggedIn("13800000001");
        Intent goods = new Intent();
        goods.putExtra("goodsId", "2");
        MainGoodsDetailsActivity details = open(MainGoodsDetailsActivity.class, goods);
        waitFor(() -> text(details, R.id.tvMainGoodsDetailsName).length() > 0);
        tap(details, R.id.tvMainGoodsDetailsBuy);
        // Buying goes through a confirmation popup whose OK view opens the order screen.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPopGoodsOK));
        GoodsBuyActivity buy = next(details, GoodsBuyActivity.class);
        // the newest address is the one an order takes first
        waitFor(() -> text(buy, R.id.tvNameGoodsBuyAddress).equals("张建国"));
        tap(buy, R.id.linearExistAddress);
        ShippingAddressActivity choose = next(buy, ShippingAddressActivity.class);
        tap(item(choose, R.id.recyclerShippingAddress, 1));
        // Choosing an address must finish the picker and show the choice on the order screen.
        assertTrue(choose.isFinishing());
        assertEquals("张晓明", text(buy, R.id.tvNameGoodsBuyAddress));
        assertEquals("广东省 深圳市 南山区 科技园南区8栋1201", text(buy, R.id.tvAddressGoodsBuyAddress));
        // the next address added starts from no region picked: provinces in the first column
        ShippingAddressActivity list = open(ShippingAddressActivity.class);
        tap(list, R.id.tvShippingAddressAdd);
        tap(next(list, AddShippingAddressActivity.class), R.id.linearShippingAddress);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A fresh add starts the first column at the provinces, with row 0 being the province used
        // above.
        assertEquals("广东省", text(item(pop, R.id.recyclerAddress1, 0), R.id.tvAddress));
    }

    @Test
    public void addressWithoutNameIsRefused() {
        loggedIn("13800000002");
        ShippingAddressActivity list = open(ShippingAddressActivity.class);
        tap(list, R.id.tvShippingAddressAdd);
        AddShippingAddressActivity add = next(list, AddShippingAddressActivity.class);
        type(add, R.id.etPhoneAddShippingAddress, "13700001234");
        type(add, R.id.etAddShippingAddressDetails, "福华路8号");
        tap(add, R.id.tvSaveAddShippingAddress);
        // The name is validated before the region, so the first refusal is about the missing
        // recipient.
        assertEquals("请输入收货人信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etNameAddShippingAddress, "王小丽");
        tap(add, R.id.tvSaveAddShippingAddress);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may store anything, so user "2" still has no addresses on the
        // server.
        assertEquals(0, addresses("2"));
    }

    @Test
    public void readingOneThenAll() {
        loggedIn("13800000001");
        // a message opened on its own (as the unread-notification list would open it) is read
        Intent one = new Intent();
        one.putExtra("notificationId", "7");
        UnreadMessageActivity detail = open(UnreadMessageActivity.class, one);
        waitFor(() -> text(detail, R.id.tvBodyUnreadMessage).startsWith("系统将于6月15日"));
        // Opening notification 7 on its own leaves four of user 1's messages unread on the server.
        assertEquals(4, unread("1"));

        MessageActivity centre = centre();
        View system = centre.findViewById(R.id.rowSysMessage);
        View coupon = centre.findViewById(R.id.rowCouponMessage);
        waitFor(() -> unread(coupon).equals("1"));
        // An empty string means that the row's badge is hidden.
        assertEquals("", unread(system));
        // the interaction messages are read once the centre has shown them
        settled();
        // Showing the centre marks the interaction messages read, which lowers the count from 4 to
        // 3.
        assertEquals(3, unread("1"));
        tap(centre, R.id.tvMessageRead);
        waitForToast("已全部标为已读");
        waitFor(() -> unread(coupon).isEmpty());
        // Mark-all-read leaves none of user 1's messages unread on the server.
        assertEquals(0, unread("1"));
    }

    /**
     * The message centre is reached from the Me tab's message icon, so the shell activity is
     * opened first.
     */
    private MessageActivity centre() {
        ShowActivity show = open(ShowActivity.class);
        show.findViewById(R.id.rbMe).performClick();
        idle();
        tap(show, R.id.imgMessageMe);
        return next(show, MessageActivity.class);
    }

    /** The unread count a message-centre row shows, "" when it shows none. */
    private static String unread(View row) {
        TextView count = row.findViewById(R.id.tvCountMessageRow);
        // A hidden badge reads as "", so callers can wait for it to disappear with isEmpty().
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Lets the app's requests in flight finish and hand on their answers. */
    private static void settled() {
        // OkHttp's dispatcher reports the running calls, and zero means every request has
        // answered. The following idle() then delivers callbacks posted to the main thread.
        waitFor(() -> NetUtil.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** How many of the user's messages the server keeps unread. */
    private static int unread(String uid) {
        int n = 0;
        for (JsonElement e : server.list("notifications")) {
            JsonObject o = e.getAsJsonObject();
            // A JSON null "read_at" marks a message as unread.
            n += uid.equals(o.get("uid").getAsString()) && o.get("read_at").isJsonNull() ? 1 : 0;
        }
        return n;
    }

    private static int addresses(String uid) {
        int n = 0;
        for (JsonElement e : server.list("addresses")) {
            // Every stored address is scanned and only those whose "uid" matches are counted.
            n += uid.equals(e.getAsJsonObject().get("uid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static String text(View view, int id) {
        // The view is cast to TextView, so the id must name a TextView inside the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
