/*
 * Drives the community screens end to end against the test server. Each test logs in a fixture
 * user by phone number, opens activities, taps views and polls until asynchronous answers reach
 * the UI. It then checks both the screens and the server's stored lists. The private helpers find
 * the community tab's per-category list pages inside nested fragment managers, read row texts, and
 * count one user's notifications of a given type on the server. A count taken before login lets a
 * test isolate exactly what its own actions added.
 */
package com.fz.healtharrive.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AddTopicActivity;
import com.fz.healtharrive.activity.CommunityAddActivity;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.activity.CommunitySignActivity;
import com.fz.healtharrive.activity.DynamicConditionActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.net.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community's posts by category, publishing a post, reading, commenting on and
 * liking a post, and my posts.
 */
public class CommunityJobsTest extends AppTest {

    @Test
    public void postsByCategory() {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbCommunity);
        TabLayout tabs = show.findViewById(R.id.tabCommunity);
        // Indexing tab 2 is only valid once all five category tabs have loaded, so the test waits
        // for that first.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("学员分享", tabs.getTabAt(2).getText().toString());
        tap(tabs.getTabAt(2).view);
        // The page is matched by its "status" argument, and "2" is the category behind the third
        // tab; only a page that already has a view can be returned.
        RecyclerView posts = posts(show, "2");
        View row = item(posts, 0);
        // After the category filter, exactly one post should remain in this list.
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("学完经络养生课，给爸妈按了足三里，他们说睡得好多了。", body(row));
    }

    @Test
    public void publishPostWithPicture() throws Exception {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbCommunity);
        tap(show, R.id.imgCommunityAdd);
        CommunityAddActivity add = next(show, CommunityAddActivity.class);
        tap(add, R.id.linearCommunityClass);
        CommunitySignActivity sign = next(add, CommunitySignActivity.class);
        // Row 1 of the category picker must close the picker and write the chosen category label
        // back onto the add screen.
        tap(item(sign, R.id.recyclerCommunitySign, 1));
        assertEquals("学员分享", text(add, R.id.tvCommunityClass));
        // Row 0 of the add screen's topic list opens the topic picker; there, row 1 is chosen and
        // confirmed, and the label comes back prefixed with '#'.
        tap(item(add, R.id.recyclerAddTopic, 0));
        AddTopicActivity topic = next(add, AddTopicActivity.class);
        tap(item(topic, R.id.recyclerAddTopic, 1));
        tap(topic, R.id.tvAddTopicConfirm);
        assertEquals("#我的学习笔记", text(add, R.id.tvAddTopic));

        RecyclerView pictures = add.findViewById(R.id.recyclerCommunityPhotoAdd);
        tap(item(pictures, 0).findViewById(R.id.ivImage));
        // Tapping the picture slot starts an activity for a result; the test captures that intent
        // so it can answer it as if a picture had been chosen.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        // Eight bytes are written, so the server's recorded size for the uploaded file must be 8.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("com.zhihu.matisse.RESULT_PATHS", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, chosen);
        // Handling the result grows the picture list from one item to two.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        type(add, R.id.etCommunity, "今天学了食疗课，记笔记");
        tap(add, R.id.tvCommunityRelease);
        waitForToast("发布成功");
        // Index 5 of the stored posts is taken as the newly published one. It must store the
        // file's URL, built as the base URL plus "files/" plus the file's key.
        JsonObject post = server.list("community_posts").get(5).getAsJsonObject();
        JsonObject file = server.list("files").get(0).getAsJsonObject();
        assertEquals(8, file.get("size").getAsInt());
        assertEquals(server.baseUrl() + "files/" + file.get("key").getAsString(), post.getAsJsonArray("file_url").get(0).getAsString());

        // posts() is looked up afresh on each poll, and count() treats a missing page or adapter
        // as 0, so the wait keeps polling instead of throwing.
        waitFor(() -> count(posts(show, "2")) == 2);
        View row = item(posts(show, "2"), 0);
        assertEquals("今天学了食疗课，记笔记", body(row));
        // A post with a picture shows its picture container.
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearCommunity1).getVisibility());
    }

    @Test
    public void readCommentLikeAndShare() {
        // The count is taken before any action, so the final check sees only the comment and the
        // like added here.
        int heard = messages("13800000001", 9);
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbCommunity);
        TabLayout tabs = show.findViewById(R.id.tabCommunity);
        waitFor(() -> tabs.getTabCount() == 5);
        tap(tabs.getTabAt(2).view);
        tap(item(posts(show, "2"), 0));
        CommunityDetailsActivity details = next(show, CommunityDetailsActivity.class);
        // The author's name arrives asynchronously, so the test waits for a non-empty name before
        // comparing.
        waitFor(() -> text(details, R.id.tvNameCommunity).length() > 0);
        assertEquals("张晓明", text(details, R.id.tvNameCommunity));
        assertEquals("学完经络养生课，给爸妈按了足三里，他们说睡得好多了。", text(details, R.id.tvBodyCommunity));

        // The comment is submitted through the field's IME send action, not through a button.
        type(details, R.id.etCommunityComment, "谢谢分享，我也试试");
        ((TextView) details.findViewById(R.id.etCommunityComment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论发布成功");
        RecyclerView comments = details.findViewById(R.id.recyclerMessageList);
        assertEquals("谢谢分享，我也试试", ((TextView) item(comments, 0).findViewById(R.id.tvBodyCommunityComment)).getText().toString());

        tap(details, R.id.imgPraiseCommunityDetails);
        // A like sets the count to 1 and marks the like image selected.
        waitFor(() -> text(details, R.id.tvCommunityPraiseCount).equals("1"));
        assertTrue(details.findViewById(R.id.imgPraiseCommunityDetails).isSelected());
        tap(item(comments, 0).findViewById(R.id.imgPraiseCommunityComment));
        waitFor(() -> commentLikes(comments).equals("1"));
        // the post's author hears of the comment and the like
        assertEquals(heard + 2, messages("13800000001", 9));

        tap(details, R.id.imgShareCommunityDetails);
        // Sharing is expected to fail in this environment; the failure is seen as a log line with
        // tag "yes" and is polled for among Robolectric's captured logs.
        waitFor(() -> ShadowLog.getLogsForTag("yes").stream().anyMatch(l -> l.msg.equals("分享失败了")));
    }

    @Test
    public void myPosts() {
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbMe);
        tap(show, R.id.linearDynamicConditionIs);
        DynamicConditionActivity mine = next(show, DynamicConditionActivity.class);
        RecyclerView posts = mine.findViewById(R.id.recyclerDynamicCondition);
        assertEquals("从健康讲堂开始，一年带出二十人的团队，分享几点心得。", body(item(posts, 1)));
        // The user has three posts, and the second row holds the one that is checked and then
        // opened.
        assertEquals(3, posts.getAdapter().getItemCount());
        tap(item(posts, 1));
        CommunityDetailsActivity details = next(mine, CommunityDetailsActivity.class);
        waitFor(() -> text(details, R.id.tvBodyCommunity).startsWith("从健康讲堂开始"));
    }

    @Test
    public void likingTwiceTakesTheLikeBack() {
        int heard = messages("13800000002", 9);
        loggedIn("13800000001");
        // The details screen is opened without an intent, so the post id is stored beforehand
        // under the preference key "communityId".
        SpUtil.getInstance().saveString("communityId", "2");
        CommunityDetailsActivity details = open(CommunityDetailsActivity.class);
        // This user has already liked post 2, so it opens with a count of 1 and a selected image,
        // and the first tap takes the like back to 0.
        waitFor(() -> text(details, R.id.tvCommunityPraiseCount).equals("1"));
        assertTrue(details.findViewById(R.id.imgPraiseCommunityDetails).isSelected());
        // The tap goes to imgPraiseCommunity, while the liked state is read from
        // imgPraiseCommunityDetails.
        tap(details, R.id.imgPraiseCommunity);
        waitFor(() -> text(details, R.id.tvCommunityPraiseCount).equals("0"));
        assertFalse(details.findViewById(R.id.imgPraiseCommunityDetails).isSelected());
        tap(details, R.id.imgPraiseCommunity);
        waitFor(() -> text(details, R.id.tvCommunityPraiseCount).equals("1"));

        RecyclerView comments = details.findViewById(R.id.recyclerMessageList);
        // The first comment starts with one like that is not this user's, so the two taps move it
        // 1 → 2 → 1.
        assertEquals("1", commentLikes(comments));
        tap(item(comments, 0).findViewById(R.id.imgPraiseCommunityComment));
        waitFor(() -> commentLikes(comments).equals("2"));
        tap(item(comments, 0).findViewById(R.id.imgPraiseCommunityComment));
        waitFor(() -> commentLikes(comments).equals("1"));
        // taking the like back tells no one; giving it again tells the post's author once
        assertEquals(heard + 1, messages("13800000002", 9));
    }

    /** A bottom tab (a radio button: checking it is the answer, not a click listener). */
    private static void tab(ShowActivity show, int id) {
        // Checking the radio button switches the page; idle() lets the resulting fragment change
        // run before the caller looks for views.
        show.findViewById(id).performClick();
        idle();
    }

    /** The list of the community tab's page for this category ("" for 全部), as now shown. */
    private static RecyclerView posts(ShowActivity show, String category) {
        // The community tab is the fragment in the viewpager container, and its category pages are
        // that fragment's child fragments.
        Fragment community = show.getSupportFragmentManager().findFragmentById(R.id.viewpager);
        for (Fragment page : community.getChildFragmentManager().getFragments()) {
            if (category.equals(page.getArguments().getString("status")) && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerCommunity1);
            }
        }
        // No matching page with a view yields null; count() copes with that null.
        return null;
    }

    private static int count(RecyclerView list) {
        // A null list or a null adapter counts as 0 rather than throwing, which keeps polling
        // conditions total.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** How many messages of this type the user has. */
    private static int messages(String phone, int type) {
        // The user's id is read from the server record found by phone number and compared as a
        // string against each notification's "uid".
        String uid = server.user(phone).get("id").getAsString();
        int n = 0;
        for (JsonElement e : server.list("notifications")) {
            JsonObject o = e.getAsJsonObject();
            // Adds 1 only when both the owner and the numeric "type" match.
            n += uid.equals(o.get("uid").getAsString()) && o.get("type").getAsInt() == type ? 1 : 0;
        }
        return n;
    }

    /** The like count of the first comment. */
    private static String commentLikes(RecyclerView comments) {
        // Row 0 of the comment list is used, so callers assume that at least one comment is bound.
        return ((TextView) item(comments, 0).findViewById(R.id.tvCountCommunityComment)).getText().toString();
    }

    private static String body(View row) {
        return ((TextView) row.findViewById(R.id.tvCommunityBody)).getText().toString();
    }
}
