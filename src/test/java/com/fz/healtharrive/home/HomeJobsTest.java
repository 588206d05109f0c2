/*
 * Checks the home tab's feed, search, live, entrepreneurship, calendar and shop banner screens
 * under Robolectric against the test server. Each test starts from `home()`, which signs a user
 * in, stores the level the login would, opens `ShowActivity` and waits until the feed's requests
 * have been answered and their replies handled. Taps then move through the screens, while
 * assertions read views and the server's lists. Some tests first set up server state with
 * `call()`, which uses a token from `server.login` rather than the app's. Several helpers climb or
 * index view trees to reach rows, tabs and no-data covers.
 */
package com.fz.healtharrive.home;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CalendarActivity;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.activity.ConcreteServiceActivity;
import com.fz.healtharrive.activity.HomeXBannerActivity;
import com.fz.healtharrive.activity.MainGoodsDetailsActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.activity.SearchActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;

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
 * The home feed, search, live lessons, entrepreneurship videos, the marketing
 * calendar and banner links, each from the home tab of ShowActivity.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Reads the recommended tiles, the free and studying lists and the student shares. Then it
     * follows two course tiles, a share, and the free section's more link.
     */
    @Test
    public void feedShowsItsListsAndItsItemsOpenCourseAndShare() {
        ShowActivity show = home("13800000001");
        RecyclerView recommends = show.findViewById(R.id.recyclerMainClass);
        assertEquals("优选课程", rowText(recommends, 1, R.id.tvHomeRecommend));
        assertEquals("康到日历", rowText(recommends, 4, R.id.tvHomeRecommend));
        // (a reply may still be on its way to the main thread)
        item(show, R.id.recyclerFree, 0);
        item(show, R.id.recyclerStudyDoing, 0);

        // Row 1 is 优选课程: its `courseId` 2 reaches the lessons screen through the intent, while row
        // 3 opens the certification details with `courseId` 1.
        tap(item(recommends, 1));
        // a bought course opens its lessons
        assertEquals("2", next(show, OptimizationDetailsActivity.class).getIntent().getStringExtra("courseId"));
        tap(item(recommends, 3));
        assertEquals("1", next(show, AuthenticationDetailsActivity.class).getIntent().getStringExtra("courseId"));

        RecyclerView shares = show.findViewById(R.id.recyclerStudentShareDate);
        assertEquals("学完经络养生课，给爸妈按了足三里，他们说睡得好多了。", rowText(shares, 0, R.id.tvBodyStudentShare));
        // Opening a share passes its id through SpUtil under `communityId` rather than through the
        // intent; the first share's id is 3.
        tap(item(shares, 0));
        next(show, CommunityDetailsActivity.class);
        assertEquals("3", SpUtil.getInstance().getSpString("communityId"));

        // 极简康到's "more" goes to the study tab
        tap(show, R.id.linearFree);
        assertTrue(((RadioButton) show.findViewById(R.id.rbStudy)).isChecked());
    }

    /**
     * One search screen is used throughout: hot words and history, a keyword search, a search with
     * no results, and a video result that returns to the home tab.
     */
    @Test
    public void searchShowsHotWordsAndHistoryAndFindsGoodsCoursesAndPosts() {
        ShowActivity show = home("13800000001");
        tap(show, R.id.linearTitleSearch);
        SearchActivity search = next(show, SearchActivity.class);
        GridLayout hot = search.findViewById(R.id.gridSearchHot);
        // The hot words arrive after the screen opens and are added to the grid as six TextViews.
        waitFor(() -> hot.getChildCount() == 6);
        assertEquals("养生", ((TextView) hot.getChildAt(0)).getText().toString());
        RecyclerView history = search.findViewById(R.id.recyclerSearchHistory);
        assertEquals("营养", rowText(history, 0, R.id.tvSearchHistory));
        // Tapping history row 1 copies 经络 into the box and runs that search at once, which fills
        // the free course list.
        tap(item(history, 1).findViewById(R.id.tvSearchHistory));
        assertEquals("经络", text(search, R.id.etSearch));
        assertEquals("认识十二经络", rowText(search.findViewById(R.id.recyclerSearchFree), 0, R.id.tvSearchCourseTitle));

        type(search, R.id.etSearch, "茶");
        tap(search, R.id.tvSearch);
        RecyclerView goods = search.findViewById(R.id.recyclerSearchGoods);
        assertEquals("菊花枸杞茶", rowText(goods, 0, R.id.tvSearchGoodsName));
        assertEquals(2, goods.getAdapter().getItemCount());
        waitFor(() -> "请问秋天适合喝什么养生茶？".equals(
                rowText(search.findViewById(R.id.recyclerSearchCommunity), 0, R.id.tvSearchCommunityBody)));
        // The two seeded history words sit at positions 0 and 1, so 茶 is stored third; tapping a
        // history word added no entry ahead of it.
        assertEquals("茶", server.list("search_history").get(2).getAsJsonObject().get("keywords").getAsString());

        tap(item(goods, 0));
        assertEquals("1", next(search, MainGoodsDetailsActivity.class).getIntent().getStringExtra("goodsId"));

        // a search that finds nothing leaves none of the last results in sight
        type(search, R.id.etSearch, "火星人");
        tap(search, R.id.tvSearch);
        RecyclerView free = search.findViewById(R.id.recyclerSearchFree);
        RecyclerView posts = search.findViewById(R.id.recyclerSearchCommunity);
        // Each of the three result lists has its own no-data view, found by climbing from the
        // list.
        waitFor(() -> noData(free).isShown() && noData(goods).isShown() && noData(posts).isShown());
        // The free list is hidden outright, while the goods and posts lists stay in their frames
        // with the no-data view drawn over them.
        assertFalse(free.isShown());
        assertTrue(coveredByNoData(goods));
        assertTrue(coveredByNoData(posts));
        // a video found closes the search on the home tab's 创业
        type(search, R.id.etSearch, "沙龙");
        tap(search, R.id.tvSearch);
        tap(item(search, R.id.recyclerSearchStartUpBusiness, 0));
        // Page 2 of the home pager is 创业, the same index that `tab()` uses for that tab.
        assertEquals(2, ((ViewPager) show.findViewById(R.id.viewPagerMain)).getCurrentItem());
        // and so it does from the study tab, where the home tab is built anew
        tab(show, 0);
        tap(show, R.id.rbStudy);
        tap(show, R.id.linearTitleSearch);
        SearchActivity again = next(show, SearchActivity.class);
        type(again, R.id.etSearch, "沙龙");
        tap(again, R.id.tvSearch);
        tap(item(again, R.id.recyclerSearchStartUpBusiness, 0));
        assertEquals(2, ((ViewPager) show.findViewById(R.id.viewPagerMain)).getCurrentItem());
    }

    @Test
    public void liveTabShowsNextLiveAndRoomsAndGoesOnWithoutWeChat() {
        // The countdown starts with its label once the next-live reply is in; the two rooms come
        // from the same tab.
        ShowActivity show = home("13800000001");
        tab(show, 1);
        TextView countdown = show.findViewById(R.id.tvMainLiveTime);
        waitFor(() -> countdown.getText().toString().startsWith("距离直播开始还有:"));
        assertEquals("直播预告", text(show, R.id.tvMainLive));
        RecyclerView rooms = show.findViewById(R.id.recyclerLiveStreaming);
        assertEquals("经络调理手法示范", rowText(rooms, 0, R.id.tvStreamingTitle));
        assertEquals(2, rooms.getAdapter().getItemCount());

        // Tapping the live card starts no activity, and it leaves the screen open with the card
        // still shown.
        tap(show, R.id.relativeMainLive);
        assertNull(shadowOf(show).getNextStartedActivity());
        assertFalse(show.isFinishing());
        assertEquals(View.VISIBLE, show.findViewById(R.id.relativeMainLive).getVisibility());
    }

    @Test
    public void entrepreneurshipTabPlaysVideosCountsViewsAndOffersUpgrade() {
        ShowActivity show = home("13800000001");
        tab(show, 2);
        waitFor(() -> "从学员到健康导师的三年".equals(text(show, R.id.tvMain3Title)));
        // The waits read the server's `view_num`: video 301 reaches 5211 once the tab is open, and
        // 302 reaches 3121 once its row plays.
        waitFor(() -> views("301") == 5211);

        RecyclerView sections = show.findViewById(R.id.recyclerStartUpBusiness);
        // Tapping the section header opens its video list, which is then read from the same row.
        tap(item(sections, 0).findViewById(R.id.linearStartUpBusiness));
        RecyclerView videos = item(sections, 0).findViewById(R.id.recyclerStartUpBusinessDetails);
        assertEquals("社区健康小站的开店故事", rowText(videos, 1, R.id.tvNormalTitle));
        tap(item(videos, 1));
        // the row plays once the list lays out again
        assertEquals(View.VISIBLE, item(videos, 1).findViewById(R.id.linearDoingStartUpBusiness).getVisibility());
        waitFor(() -> views("302") == 3121);
        // a speed picked while it plays keeps its place; away and back, it plays on
        StandardGSYVideoPlayer gsy = show.findViewById(R.id.standardGSYVideoPlayer);
        // Advances the main looper's clock by 30 seconds so the player reaches 30 000 ms before
        // the speed is changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(show, R.id.tvBDROM);
        // The speed choices come in the latest popup; a position still at 30 000 ms or more after
        // the pick shows playback did not start over.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvBDROM1_5));
        assertTrue(gsy.getCurrentPositionWhenPlaying() >= 30_000);
        // Activity's own pause and resume steps are called through reflection, with the argument
        // types `performResume` takes, so the screen goes through pause and resume without being
        // left.
        ReflectionHelpers.callInstanceMethod(Activity.class, show, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, show, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        assertTrue(gsy.isPlaying());

        tap(show, R.id.imgStartUpBusinessUpgrade);
        // The upgrade button passes `VIPId` 2 as an int extra; 0 is only the default for a missing
        // extra.
        assertEquals(2, next(show, ConcreteServiceActivity.class).getIntent().getIntExtra("VIPId", 0));
    }

    @Test
    public void calendarTileOffersTheCalendarGoodsToWhoLacksIt() {
        // For this user the calendar tile shows an offer popup, and its OK opens goods 9.
        ShowActivity show = home("13800000001");
        tap(item(show, R.id.recyclerMainClass, 4));
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        tap(offer.getContentView().findViewById(R.id.tvOKPopCalendarPwd));
        MainGoodsDetailsActivity goods = next(show, MainGoodsDetailsActivity.class);
        assertEquals("9", goods.getIntent().getStringExtra("goodsId"));
        waitFor(() -> "康到日历".equals(text(goods, R.id.tvMainGoodsDetailsName)));
    }

    @Test
    public void shopBannerOpensItsWebLink() throws IOException {
        ShowActivity show = home("13800000001");
        tab(show, 4);
        // Tab 4 holds the shop banner; the banner's first child is the ViewPager that pages its
        // two images.
        ViewPager pages = (ViewPager) ((ViewGroup) show.findViewById(R.id.xBannerMainShopping)).getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // Measuring and laying out the pager at 1080 by 400 pixels gives its pages a place, so
        // child 0 exists to be tapped.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        tap(pages.getChildAt(0));
        HomeXBannerActivity page = next(show, HomeXBannerActivity.class);
        // The WebView's last loaded URL is the banner's link, which points back at the test
        // server.
        assertEquals(server.baseUrl() + "activity/shop-winter/index.html",
                shadowOf((WebView) page.findViewById(R.id.webViewHomeXBanner)).getLastLoadedUrl());
        assertTrue(get("activity/shop-winter/index.html").contains("暖冬好物"));
        // `get()` puts the status and content type first, so the banner image must answer 200 with
        // an image/png type.
        assertTrue(get("images/banner/shop-1.jpg").startsWith("200 image/png"));
    }

    @Test
    public void searchWithEmptyBoxIsRefused() {
        SearchActivity search = searchScreen("13800000001");
        tap(search, R.id.tvSearch);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The result area stays hidden, so nothing was searched.
        assertEquals(View.GONE, search.findViewById(R.id.linearSearchResult).getVisibility());
    }

    @Test
    public void calendarOpensForItsOwnerOnlyAndShowsTheChosenDay() throws IOException {
        // Before buying, the calendar detail answers 403. A balance order of goods 9 to address 1
        // then returns 200, and the tile opens the calendar for this user.
        assertEquals(403, call("13800000001", "GET", "api/course/calendar/detail?calendar_time=2026-12-20", null).get("code").getAsInt());
        JsonObject paid = call("13800000001", "POST", "api/goods/order/store",
                "{\"goods_id\":\"9\",\"num\":1,\"address_id\":\"1\",\"pay_type\":\"yue\"}");
        assertEquals(200, paid.get("code").getAsInt());

        ShowActivity show = home("13800000001");
        tap(item(show, R.id.recyclerMainClass, 4));
        CalendarActivity calendar = next(show, CalendarActivity.class);
        CalendarView days = calendar.findViewById(R.id.calendarViewCalendar);
        // The CalendarView's delegate holds the date listener, and calling it directly acts as a
        // tap on a day. Calendar months count from 0, so DECEMBER is 11.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(ReflectionHelpers.getField(days, "mDelegate"), "mOnDateChangeListener");
        pick.onSelectedDayChange(days, 2026, Calendar.DECEMBER, 20);
        RecyclerView entries = calendar.findViewById(R.id.recyclerCalendar);
        waitFor(() -> "冬至吃饺子也要讲究".equals(rowText(entries, 0, R.id.tvTitleCalendarDetails)));
        // A day with no entries shows `tvNoDateCalendar` instead of the list.
        pick.onSelectedDayChange(days, 2037, Calendar.JUNE, 1);
        waitFor(() -> calendar.findViewById(R.id.tvNoDateCalendar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchHistoryDeletesOneThenAll() {
        SearchActivity search = searchScreen("13800000001");
        RecyclerView history = search.findViewById(R.id.recyclerSearchHistory);
        // The delete icon of row 1 removes 经络 on the server and from the list, leaving 营养.
        tap(item(history, 1).findViewById(R.id.imgSearchHistory));
        waitFor(() -> server.list("search_history").size() == 1 && history.getAdapter().getItemCount() == 1);
        assertEquals("营养", rowText(history, 0, R.id.tvSearchHistory));
        // The delete-all button empties both the server's list and the adapter.
        tap(search, R.id.imgDeleteAllSearch);
        waitFor(() -> server.list("search_history").size() == 0 && history.getAdapter().getItemCount() == 0);
    }

    @Test
    public void studentSharesShowTheNewestTwoThenTheNextTwo() throws IOException {
        // Three posts by a second user, made in this order, so the last one is the newest.
        for (String words : new String[]{"第一次艾灸体验", "每天十分钟八段锦", "食疗调理三个月"}) {
            call("13800000002", "POST", "api/community/release", "{\"classification_id\":\"2\",\"content\":\"" + words + "\"}");
        }
        ShowActivity show = home("13800000001");
        RecyclerView first = show.findViewById(R.id.recyclerStudentShareDate);
        RecyclerView second = show.findViewById(R.id.recyclerStudentShareDate2);
        // Newest first, two per list: 食疗调理三个月 and 每天十分钟八段锦 fill the first list, and the second
        // list starts at 第一次艾灸体验.
        assertEquals("食疗调理三个月", rowText(first, 0, R.id.tvBodyStudentShare));
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("第一次艾灸体验", rowText(second, 0, R.id.tvBodyStudentShare));
        assertEquals(2, second.getAdapter().getItemCount());
    }

    /**
     * The home tab of a signed-in user, as the login leaves it (token and level), once the feed's
     * requests have all been answered.
     */
    private static ShowActivity home(String phone) {
        loggedIn(phone);
        // The level is copied from the server's record of this user into SpUtil, next to the token
        // `loggedIn` leaves.
        SpUtil.getInstance().saveInt("level", server.user(phone).get("level").getAsInt());
        ShowActivity show = open(ShowActivity.class);
        // Waits for the first recommended tile, so the feed has started loading before the
        // dispatcher is checked.
        item(show, R.id.recyclerMainClass, 0);
        OkHttpClient client = NetUtil.getInstance().getHttpClient();
        // The app's shared OkHttp client counts its calls in flight; zero means each feed request
        // has had its reply.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // a finished call's reply still has to reach the main thread
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() >= settled);
        // the screen asks for permissions at its start
        while (shadowOf(show).getNextStartedActivity() != null) {
            // Each pending started activity is taken off the queue, and `idle()` runs whatever the
            // screen posts meanwhile, until none is left.
            idle();
        }
        return show;
    }

    private static SearchActivity searchScreen(String phone) {
        ShowActivity show = home(phone);
        tap(show, R.id.linearTitleSearch);
        return next(show, SearchActivity.class);
    }

    private static void tab(ShowActivity show, int index) {
        // `Tab.view` is the tab's own view, so tapping it selects the tab as a user would.
        tap(((TabLayout) show.findViewById(R.id.tabMain)).getTabAt(index).view);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    /** The no-data view of the search tab that holds the list. */
    private static View noData(View list) {
        View tab = list;
        // `findViewById` searches a view and its descendants, so the climb stops at the first
        // ancestor whose subtree holds the no-data view.
        while (tab.findViewById(R.id.linearSearchNoDate) == null) {
            tab = (View) tab.getParent();
        }
        return tab.findViewById(R.id.linearSearchNoDate);
    }

    /** The tab's no-data view lies over the list: drawn after it, in a frame that holds both. */
    private static boolean coveredByNoData(View list) {
        View cover = noData(list);
        View under = list;
        // Climbs from the list to the ancestor that is the no-data view's sibling, so the two are
        // compared as children of one frame. In a FrameLayout, a later child is drawn over earlier
        // ones.
        while (under.getParent() != cover.getParent()) {
            under = (View) under.getParent();
        }
        ViewGroup frame = (ViewGroup) cover.getParent();
        return frame instanceof FrameLayout && frame.indexOfChild(cover) > frame.indexOfChild(under);
    }

    private static int views(String videoId) {
        for (JsonElement e : server.list("entrepreneurship_videos")) {
            if (videoId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("view_num").getAsInt();
            }
        }
        // -1 for an unknown id keeps a wait on a view count from passing.
        return -1;
    }

    /** A browser's GET of path: the status and content type, then the body. */
    private static String get(String path) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return response.code() + " " + response.header("Content-Type") + "\n" + response.body().string();
        }
    }

    /**
     * A request of the signed-in user straight to the server, to set up what other jobs would.
     */
    private static JsonObject call(String phone, String method, String path, String json) throws IOException {
        // A null `json` sends no body, as GET needs; otherwise the body is sent as JSON.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.get("application/json"), json);
        // The token comes from `server.login` for the given phone, so any seeded user can act, not
        // only the one the app is signed in as.
        Request request = new Request.Builder().url(server.baseUrl() + path).method(method, body)
                .header("Authorization", "Bearer " + server.login(phone)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
