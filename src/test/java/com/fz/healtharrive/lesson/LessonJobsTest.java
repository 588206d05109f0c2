/*
 * Robolectric UI tests that sign in a user by phone number, walk the app's lesson screens against
 * a test server, and check views, the GSY media player, notifications and the server's stored
 * rows. Most steps tap a view, take the screen it started, and wait for loaded text or server
 * counters, because lists and details arrive asynchronously. Some tests first buy a course by
 * posting straight to the order endpoint, so the screens load as bought. Helpers at the end build
 * media URLs and search the server's lists for view counts and study records.
 */
package com.fz.healtharrive.lesson;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fz.healtharrive.AppTest;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.AuthenticationVideoActivity;
import com.fz.healtharrive.activity.CertificateActivity;
import com.fz.healtharrive.activity.ClassAndGradeActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.activity.ExplainVideoDetailsActivity;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.JTKDTxtActivity;
import com.fz.healtharrive.activity.MeAssistActivity;
import com.fz.healtharrive.activity.ModularCourseActivity;
import com.fz.healtharrive.activity.OptimizationActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.activity.OptimizationVideoActivity;
import com.fz.healtharrive.activity.PracticalTrainingActivity;
import com.fz.healtharrive.activity.ShowActivity;
import com.fz.healtharrive.activity.SubsidyActivity;
import com.fz.healtharrive.activity.lock.LockActivity;
import com.fz.healtharrive.service.MusicService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import jp.wasabeef.richeditor.RichEditor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Free lessons, bought courses and their quiz, lesson units, background
 * audio, the me tab's course lists and the help videos. A phone-sized screen, so that a player's
 * lesson list shows its rows under the player.
 */
@Config(qualifiers = "w360dp-h780dp")
public class LessonJobsTest extends AppTest {

    @Test
    public void freeLessonPlaysCountsAndShowsText() {
        // Signs in, opens the first free lesson from the study tab and starts it, so the player
        // below is already playing.
        FreeJTKDNewActivity player = freeLessonStarted();
        StandardGSYVideoPlayer gsy = player.findViewById(R.id.standardGSYVideoPlayer);
        assertEquals(media("jtkd/101.mp3"), gsy.getUrl());
        assertTrue(gsy.isPlaying());
        // The speed button opens a popup; its 1.5 option sets the player speed and relabels the
        // button "1.5X".
        tap(player, R.id.tvBDROM);
        tap(latestPopup().getContentView().findViewById(R.id.tvBDROM1_5));
        assertEquals(1.5f, gsy.getSpeed(), 0);
        assertEquals("1.5X", text(player, R.id.tvBDROM));
        // The play is counted on the server: the test waits until lesson 101's view_num row reads
        // 1861.
        waitFor(() -> "1861".equals(field("jtkd_lessons", "101", "view_num")));
        // User 2 is the signed-in phone's id; status "1" on its record for lesson 101 means the
        // study was recorded.
        JsonObject record = studyRecord("2", "101");
        assertEquals("1", record.get("status").getAsString());
        assertEquals("每天听一节，润肺的方法很好用。", rowText(player, R.id.recyclerCourseWord, 0, R.id.tvBodyCourseWord));

        // Sharing cannot complete under the test, so the app logs its failure message under the
        // tag "yes", which the wait looks for.
        tap(player, R.id.imgTitleShare);
        waitFor(() -> ShadowLog.getLogsForTag("yes").stream().anyMatch(l -> l.msg.equals("分享失败了")));

        // The switch popup's text entry pauses the player before it opens the lesson's text
        // screen.
        tap(player, R.id.linearCutFreeJTKDANewVideo);
        tap(latestPopup().getContentView().findViewById(R.id.linearCourseTxt));
        assertFalse(gsy.isPlaying());
        JTKDTxtActivity txt = next(player, JTKDTxtActivity.class);
        waitFor(() -> text(txt, R.id.tvTitleJTKDTxt1).equals("秋冬养肺小常识"));
        assertTrue(((RichEditor) txt.findViewById(R.id.richJTKDDescription)).getHtml().contains("润肺要从饮食和作息"));
    }

    @Test
    public void boughtSelectedCourseWithQuiz() throws Exception {
        // The order is placed before login, so the course already counts as bought when its pages
        // load.
        buy("13800000001", "2");
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        studyTab(show, "优选课程");
        tap(item(show, R.id.recyclerOptimization, 0));
        OptimizationDetailsActivity details = next(show, OptimizationDetailsActivity.class);
        waitFor(() -> text(details, R.id.tvCourseNameOptimizationDetails).equals("中医养生入门精讲"));
        assertEquals("共4节", text(details, R.id.tvCourseCountOptimizationDetails));
        // One of the 4 lessons is already learned, so progress reads 25%.
        waitFor(() -> text(details, R.id.tvProgressOptimizationDetails).equals("25%"));
        tap(item(details, R.id.recyclerOptimizationDetails, 0));
        OptimizationVideoActivity video = next(details, OptimizationVideoActivity.class);
        StandardGSYVideoPlayer gsy = video.findViewById(R.id.standardGSYVideoPlayer);
        waitFor(() -> media("unit/205.mp4").equals(gsy.getUrl()) && gsy.isPlaying());
        assertEquals("中医养生的基本观念", text(video, R.id.tvNameOptimizationVideo));
        // Opening unit 205 bumps its view_num on the server to 2101.
        waitFor(() -> "2101".equals(field("units", "205", "view_num")));

        View start = video.findViewById(R.id.linearStartDYDetailsWork);
        // The quiz start row only shows once the unit's pages have loaded.
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        tap(start);
        assertEquals(View.VISIBLE, video.findViewById(R.id.linearDoingDYDetailsWork).getVisibility());
        RecyclerView questions = video.findViewById(R.id.recyclerDYDetailsWork);
        // The first question row's body is checked, then the count of 3 questions.
        assertEquals("中医养生强调的核心观念是？", ((TextView) item(questions, 0).findViewById(R.id.tvWorkBody)).getText().toString());
        assertEquals(3, questions.getAdapter().getItemCount());
    }

    @Test
    public void boughtSubsidyCourseByChapter() throws Exception {
        buy("13800000001", "6");
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        studyTab(show, "补贴培训");
        // Opens the first course of the subsidy tab's list.
        tap(item(show, R.id.recyclerStudy6Special, 0));
        AuthenticationDetailsActivity details = next(show, AuthenticationDetailsActivity.class);
        waitFor(() -> text(details, R.id.tvCourseNameAuthenticationDetails).equals("养老护理员补贴培训"));
        assertEquals("共2节", text(details, R.id.tvCourseCountAuthenticationDetails));
        // Nothing learned yet: 0 of 2 lessons gives 0%.
        assertEquals("0%", text(details, R.id.tvProgressAuthenticationDetails));
        RecyclerView chapters = details.findViewById(R.id.recyclerAuthenticationDetails);
        // Tapping a chapter header expands it; its nested list of units then holds the unit to
        // tap.
        tap(item(chapters, 0).findViewById(R.id.linearAuthenticationCourseClass));
        tap(item(item(chapters, 0).findViewById(R.id.recyclerAuthenticationCourseClass), 0));
        AuthenticationVideoActivity video = next(details, AuthenticationVideoActivity.class);
        StandardGSYVideoPlayer gsy = video.findViewById(R.id.standardGSYVideoPlayer);
        waitFor(() -> media("unit/219.mp4").equals(gsy.getUrl()) && gsy.isPlaying());
        assertEquals("老年人生活照料", text(video, R.id.tvNameAuthenticationVideo));
        assertEquals("本节要点：老年人生活照料。", text(video, R.id.tvOptimizationOutline));
        // Row 1 of the player's lesson list is the course's second lesson, shown under the player.
        assertEquals("基础护理技能", rowText(video, R.id.recyclerOptimizationDYDetails, 1, R.id.tvOptimizationCourseNameNormal));
        // Polls until user 1 has a record for unit 219 with status "1"; the null check covers the
        // time before any record exists.
        waitFor(() -> studyRecord("1", "219") != null && "1".equals(studyRecord("1", "219").get("status").getAsString()));
        // back on the course page, the server counts the lesson learned
        AuthenticationDetailsActivity again = open(AuthenticationDetailsActivity.class, details.getIntent());
        // With 1 of 2 lessons learned, the reopened course page shows 50%.
        waitFor(() -> text(again, R.id.tvProgressAuthenticationDetails).equals("50%"));
    }

    @Test
    public void trialUnitFromCertificationDirectory() {
        // This user has bought nothing, so the certification course opens on its sales page, where
        // only a trial unit plays.
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        studyTab(show, "考证培训");
        tap(item(show, R.id.recyclerAuthentication, 0));
        CourseDetailsActivity2 sales = next(show, CourseDetailsActivity2.class);
        // The directory is one of the course page's pager tabs, chosen by its title.
        pagerTab(sales, R.id.tabCourseDetails, "目录");
        RecyclerView chapters = sales.findViewById(R.id.recyclerCourseDirectory);
        tap(item(chapters, 0).findViewById(R.id.linearCourseRZClass));
        tap(item(item(chapters, 0).findViewById(R.id.recyclerCourseRZClass), 0));
        ModularCourseActivity unit = next(sales, ModularCourseActivity.class);
        waitFor(() -> text(unit, R.id.tvNameModularCourse).equals("健康管理概论"));
        StandardGSYVideoPlayer gsy = unit.findViewById(R.id.standardGSYModularCourse);
        assertEquals(media("unit/215.mp4"), gsy.getUrl());
        assertTrue(gsy.isPlaying());
        assertTrue(((RichEditor) unit.findViewById(R.id.richEditorModularCourse)).getHtml().contains("健康管理概论"));
        // only the package's open units are listed
        assertEquals("健康管理概论", rowText(unit, R.id.recyclerModularCourse, 0, R.id.tvDoingTitleOptimizationCourse));
        // A single row proves the unit screen lists only the open units.
        assertEquals(1, ((RecyclerView) unit.findViewById(R.id.recyclerModularCourse)).getAdapter().getItemCount());
    }

    @Test
    public void freeLessonPlaysOnWhereItWasPaused() {
        FreeJTKDNewActivity player = freeLessonStarted();
        StandardGSYVideoPlayer gsy = player.findViewById(R.id.standardGSYVideoPlayer);
        // Advances the main looper 30 seconds while playing, so the position at the pause is at
        // least 30,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(player, R.id.imgStartAudio);
        assertFalse(gsy.isPlaying());
        // A pause and resume must not restart playback the user paused.
        awayAndBack(player);
        assertFalse(gsy.isPlaying());
        tap(player, R.id.imgStartAudio);
        assertTrue(gsy.isPlaying());
        // Playback resumes from the paused position rather than from zero.
        assertTrue(gsy.getCurrentPositionWhenPlaying() >= 30_000);
    }

    @Test
    public void boughtUnitAudioPausedStaysPausedOnReturn() throws Exception {
        // no player of an earlier test plays on in the shared engine
        GSYVideoManager.releaseAllVideos();
        buy("13800000001", "2");
        loggedIn("13800000001");
        // Opens the unit directly with the extras a unit list would pass.
        OptimizationVideoActivity unit = open(OptimizationVideoActivity.class, unitIntent("206", "2"));
        StandardGSYVideoPlayer gsy = unit.findViewById(R.id.standardGSYVideoPlayer);
        waitFor(() -> media("unit/206.mp3").equals(gsy.getUrl()));
        // The first tap starts the audio and the second pauses it, so the screen leaves and
        // returns while paused.
        tap(unit, R.id.imgStartAudio);
        assertTrue(gsy.isPlaying());
        tap(unit, R.id.imgStartAudio);
        awayAndBack(unit);
        // Returning to the screen must not resume the paused audio.
        assertFalse(gsy.isPlaying());
    }

    @Test
    public void notificationAndLockScreenDriveThePlayer() throws Exception {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbStudy);
        tap(item(show, R.id.recyclerStudyHearDetails, 0));
        // Built through a controller from the intent the tap started, so the test can drive the
        // screen's pause and resume itself.
        ActivityController<FreeJTKDNewActivity> screen = Robolectric.buildActivity(FreeJTKDNewActivity.class,
                waitForStart(show, FreeJTKDNewActivity.class)).setup();
        FreeJTKDNewActivity player = screen.get();
        waitFor(() -> text(player, R.id.tvNameFreeJTKDANewVideo).equals("秋冬养肺小常识"));
        // Starts the lesson, which posts the player's notification.
        tap(player, R.id.imgStartAudio);
        // away and back to the playing lesson: the bar's first tap below still pauses
        screen.pause().resume();
        StandardGSYVideoPlayer gsy = player.findViewById(R.id.standardGSYVideoPlayer);
        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the content view of the notification posted with id 9 so the test can read its
        // title and tap its buttons.
        View bar = shadowOf(notifications).getNotification(9).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("秋冬养肺小常识", ((TextView) bar.findViewById(R.id.tvNotificationName)).getText().toString());

        // Each bar button goes through the fast-click guard, so each tap needs the one-second
        // wait.
        guardedTap(bar.findViewById(R.id.imgButtonStartEnd));
        waitFor(() -> !gsy.isPlaying());
        guardedTap(bar.findViewById(R.id.imgButtonStartEnd));
        waitFor(gsy::isPlaying);
        // Next moves to the second lesson, 102, a video; last moves back to the first lesson's
        // audio.
        guardedTap(bar.findViewById(R.id.imgButtonNext));
        studying(player, "睡眠与免疫力");
        assertEquals(media("jtkd/102.mp4"), gsy.getUrl());
        guardedTap(bar.findViewById(R.id.imgButtonLast));
        studying(player, "秋冬养肺小常识");
        assertEquals(media("jtkd/101.mp3"), gsy.getUrl());

        // the screen goes off while the player is on top: the service opens the lock screen
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Takes started services off the queue until it reaches the MusicService intent, skipping
        // others started before it.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(MusicService.class.getName()));
        // Creates the service from the app's own start intent, so it is live when the screen-off
        // broadcasts arrive.
        Robolectric.buildService(MusicService.class, service).create();
        // with no task known yet, the screen going off opens nothing
        Intent before = shadowOf(app).peekNextStartedActivity();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertSame(before, shadowOf(app).peekNextStartedActivity());
        // Fakes the running tasks with the player as the top activity, which is what the service
        // checks before opening the lock screen.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = player.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Opens the lock screen from the intent the second screen-off broadcast started.
        LockActivity lock = open(LockActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("秋冬养肺小常识", text(lock, R.id.tv_audio_name));
        // The lock screen's buttons control the same player as the notification bar: pause,
        // resume, then next.
        tap(lock, R.id.imgStartAudio);
        waitFor(() -> !gsy.isPlaying());
        tap(lock, R.id.imgStartAudio);
        waitFor(gsy::isPlaying);
        tap(lock, R.id.imgNextAudio);
        assertEquals("睡眠与免疫力", text(lock, R.id.tv_audio_name));
        waitFor(() -> media("jtkd/102.mp4").equals(gsy.getUrl()) && gsy.isPlaying());
        // Inflates the notification again, since the bar shown earlier was a copy made before the
        // lesson changed.
        View now = shadowOf(notifications).getNotification(9).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("睡眠与免疫力", ((TextView) now.findViewById(R.id.tvNotificationName)).getText().toString());
    }

    @Test
    public void meTabCourseLists() throws Exception {
        // User 1 owns course 2, so the me tab's selected-course and class lists have a row.
        buy("13800000001", "2");
        loggedIn("13800000001");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbMe);

        // The me tab stays open, so each entry below is tapped on the same screen and its list
        // screen taken in turn.
        tap(show, R.id.linearPracticalTrainingIs);
        PracticalTrainingActivity training = next(show, PracticalTrainingActivity.class);
        assertEquals("中医经络调理实训", rowText(training, R.id.recyclerPracticalTraining, 0, R.id.tvTrainingTitle));

        tap(show, R.id.linearOptimizationIs);
        OptimizationActivity selected = next(show, OptimizationActivity.class);
        assertEquals("中医养生入门精讲", rowText(selected, R.id.recyclerOptimizationList, 0, R.id.tvNameOptimization2));
        tap(item(selected, R.id.recyclerOptimizationList, 0));
        // A bought course's row opens its details page rather than the sales page.
        next(selected, OptimizationDetailsActivity.class);

        tap(show, R.id.linearSubsidyIs);
        SubsidyActivity subsidy = next(show, SubsidyActivity.class);
        assertEquals("养老护理员补贴培训", rowText(subsidy, R.id.recyclerSubsidy, 0, R.id.tvSubsidyTitle));
        tap(item(subsidy, R.id.recyclerSubsidy, 0));
        next(subsidy, CourseDetailsActivity.class);

        tap(show, R.id.linearClassAndGradeIs);
        ClassAndGradeActivity classes = next(show, ClassAndGradeActivity.class);
        assertEquals("中医养生入门精讲", rowText(classes, R.id.recyclerClassAndGrade, 0, R.id.tvNameClassAndGrade));
        tap(item(classes, R.id.recyclerClassAndGrade, 0));
        // Tapping a class shows its QR code section.
        waitFor(() -> classes.findViewById(R.id.linearQRCodeClassAndGrade).getVisibility() == View.VISIBLE);

        tap(show, R.id.linearCertificateIs);
        CertificateActivity certificates = next(show, CertificateActivity.class);
        RecyclerView list = certificates.findViewById(R.id.recyclerCertificate);
        // Fetching row 0 makes sure the list has bound a first row before its count of 1 is
        // checked.
        item(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void helpVideos() {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbMe);
        tap(show, R.id.linearMeAssistIs);
        MeAssistActivity assist = next(show, MeAssistActivity.class);
        // Each help row has its own video entry, tapped inside the first row.
        tap(item(assist, R.id.recyclerMeAssist, 0).findViewById(R.id.linearVideoExplain));
        ExplainVideoDetailsActivity video = next(assist, ExplainVideoDetailsActivity.class);
        StandardGSYVideoPlayer gsy = video.findViewById(R.id.standardGSYExplain);
        assertEquals("http://media.example/files/ce4a78b7f50076a39834bf61362b9cf0.mp4", gsy.getUrl());
        // The explain player waits for the start button rather than autoplaying.
        tap(gsy.getStartButton());
        assertTrue(gsy.isPlaying());
        // The fullscreen button switches the same player into fullscreen.
        tap(gsy.getFullscreenButton());
        assertTrue(gsy.isFullscreen());
    }

    /** A locked lesson of a course not bought opens nothing; the trial one opens. */
    @Test
    public void lockedLessonOfUnboughtCourseOpensNothing() {
        // This user has not bought the selected course, so its row opens the sales page.
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        studyTab(show, "优选课程");
        tap(item(show, R.id.recyclerOptimization, 0));
        CourseDetailsActivity sales = next(show, CourseDetailsActivity.class);
        pagerTab(sales, R.id.tabCourseDetails, "目录");
        RecyclerView units = sales.findViewById(R.id.recyclerCourseDirectory);
        // Row 1 is a locked lesson; the tap must start no unit screen.
        tap(item(units, 1));
        // Drains every activity started after the locked tap, failing if any targets the unit
        // screen; draining also empties the queue before the trial tap.
        for (Intent started; (started = shadowOf(sales).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent() != null
                    && started.getComponent().getClassName().equals(ModularCourseActivity.class.getName()));
        }
        // Row 0 is the trial lesson, which does open the unit screen.
        tap(item(units, 0));
        ModularCourseActivity unit = next(sales, ModularCourseActivity.class);
        waitFor(() -> text(unit, R.id.tvNameModularCourse).equals("中医养生的基本观念"));
    }

    /** Next and previous at the ends of the lists, and a quiz answer chosen and changed. */
    @Test
    public void listEndsAndQuizChoices() throws Exception {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbStudy);
        // Opens the second and last free lesson, so next has nowhere to go.
        tap(item(show, R.id.recyclerStudyHearDetails, 1));
        FreeJTKDNewActivity player = next(show, FreeJTKDNewActivity.class);
        studying(player, "睡眠与免疫力");
        guardedTap(player.findViewById(R.id.imgNextAudio));
        // At the list's end next only shows a toast and keeps the lesson.
        waitForToast("抱歉，列表已无下一首");
        guardedTap(player.findViewById(R.id.imgLastAudio));
        studying(player, "秋冬养肺小常识");
        // At the first lesson, last shows the other toast and the title stays unchanged.
        guardedTap(player.findViewById(R.id.imgLastAudio));
        waitForToast("抱歉，列表已无上一首");
        assertEquals("秋冬养肺小常识", text(player, R.id.tvNameFreeJTKDANewVideo));

        // the lock screen asks the server for the neighbours of the lesson
        LockActivity lock = open(LockActivity.class);
        // The lock screen's last button, on lesson 101, has no previous lesson and shows its own
        // toast.
        tap(lock, R.id.imgLastAudio);
        assertEquals("抱歉，已经没有上一首了", ShadowToast.getTextOfLatestToast());
        // Asks the server directly what the lock screen asked: lesson 101 has no previous audio
        // and 102 as next.
        JsonObject around = get("13800000002", "api/course/handover/audio?courseDykcId=101");
        assertTrue(around.get("previousAudio").isJsonNull());
        assertEquals("102", around.getAsJsonObject("nextAudio").get("id").getAsString());

        // single choice: the last option chosen is the one marked
        buy("13800000001", "2");
        // Buying and signing in again switches the user mid-test.
        loggedIn("13800000001");
        OptimizationVideoActivity video = open(OptimizationVideoActivity.class, unitIntent("205", "2"));
        // the unit's pages come with the server's answer
        waitFor(() -> video.findViewById(R.id.linearStartDYDetailsWork) != null
                && video.findViewById(R.id.linearStartDYDetailsWork).getVisibility() == View.VISIBLE);
        tap(video, R.id.linearStartDYDetailsWork);
        // The options are a nested list inside question row 0.
        RecyclerView options = item(video, R.id.recyclerDYDetailsWork, 0).findViewById(R.id.recyclerWork);
        // Choosing option 1 then option 0 leaves only option 0 selected, as single choice
        // requires.
        tap(item(options, 1));
        tap(item(options, 0));
        assertTrue(item(options, 0).isSelected());
        assertFalse(item(options, 1).isSelected());
        // a unit with no questions shows none
        OptimizationVideoActivity other = open(OptimizationVideoActivity.class, unitIntent("206", "2"));
        // Unit 206 has no questions, so the empty row shows and the start row is gone.
        waitFor(() -> other.findViewById(R.id.linearNoWorkDYDetailsWork) != null
                && other.findViewById(R.id.linearNoWorkDYDetailsWork).getVisibility() == View.VISIBLE
                && other.findViewById(R.id.linearStartDYDetailsWork).getVisibility() == View.GONE);
    }

    // ---- steps ----

    /** A tab of the bottom bar: the radio button answers a tap with no click listener of its own. */
    private static void tab(Activity activity, int id) {
        // performClick still fires the radio group's checked handling, which switches the tab.
        activity.findViewById(id).performClick();
        // Runs the main looper so the switched tab's work finishes before the next step.
        idle();
    }

    /** The user leaves the screen for another app and comes back to it. */
    private static void awayAndBack(Activity screen) {
        // Pauses and resumes the same instance without stopping it, then idles so work the screen
        // posted on resume runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    private static void studyTab(ShowActivity show, String title) {
        // The study tab holds a pager whose tabs are titled by course type.
        tab(show, R.id.rbStudy);
        pagerTab(show, R.id.tabStudy, title);
    }

    private static void pagerTab(Activity activity, int id, String title) {
        TabLayout tabs = activity.findViewById(id);
        // Tabs may not exist yet, so the loop runs inside a wait; the first tab whose text matches
        // is selected and ends the wait.
        waitFor(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // contentEquals compares the String with the tab's CharSequence text.
                if (title.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).select();
                    return true;
                }
            }
            return false;
        });
        // Lets the selected page load before the caller reads it.
        idle();
    }

    /**
     * A tap on a button behind the app's fast-click guard (util.Check), which takes one tap a second
     * counted from the last one it took, a moment after that tap.
     */
    private static void guardedTap(View button) throws InterruptedException {
        // Sleeps in real time, so consecutive guarded taps are spaced by at least one second.
        Thread.sleep(1000);
        tap(button);
    }

    /** Waits until the player's lesson list marks this lesson as the one being studied. */
    private static void studying(FreeJTKDNewActivity player, String name) {
        waitFor(() -> {
            // The list may be null before layout, which the loop condition checks.
            RecyclerView lessons = player.findViewById(R.id.recyclerOptimizationDYDetails);
            // Only laid-out child rows are searched, so the lesson must be on screen under the
            // player.
            for (int i = 0; lessons != null && i < lessons.getChildCount(); i++) {
                View row = lessons.getChildAt(i);
                if (row.findViewById(R.id.linearDoingOptimizationCourse).getVisibility() == View.VISIBLE
                        && name.contentEquals(((TextView) row.findViewById(R.id.tvDoingTitleOptimizationCourse)).getText())) {
                    // The row being marked is not enough: the player's title must also show the
                    // name.
                    return name.equals(text(player, R.id.tvNameFreeJTKDANewVideo));
                }
            }
            return false;
        });
    }

    private static PopupWindow latestPopup() {
        // Returns the popup most recently shown anywhere in the app, which is the one the previous
        // tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String rowText(Activity activity, int list, int position, int id) {
        // Reads the text of one view inside one row of a list, as a String.
        return ((TextView) item(activity.findViewById(list), position).findViewById(id)).getText().toString();
    }

    /** What the unit lists hand the player. */
    private static Intent unitIntent(String id, String courseId) {
        // The unit id and course id as string extras, as the unit lists pass them.
        return new Intent().putExtra("id", id).putExtra("courseId", courseId);
    }

    // ---- the server ----

    /** A media file as the server names it, on its own address. */
    private static String media(String path) {
        // For example, media("unit/205.mp4") gives the base URL followed by "media/unit/205.mp4";
        // the base URL must end in a slash, as the API paths here also assume.
        return server.baseUrl() + "media/" + path;
    }

    /** Buys a course with the balance, as the buy screen does. */
    private static void buy(String phone, String courseId) throws Exception {
        // Posts the course id and pay type "yue" with a bearer token from the server's login for
        // this phone; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "api/course/order/store")
                .header("Authorization", "Bearer " + server.login(phone))
                .post(new FormBody.Builder().add("course_id", courseId).add("pay_type", "yue").build())
                .build()).execute()) {
            // Any status but 200 fails the test at once.
            assertEquals(200, response.code());
        }
    }

    private static JsonObject get(String phone, String path) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + server.login(phone)).build()).execute()) {
            // Returns only the "data" object of the JSON reply.
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static String field(String list, String id, String name) {
        // Searches the named server list for the row whose id matches and returns its named field
        // as a string.
        for (JsonElement e : server.list(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get(name).getAsString();
            }
        }
        // Null when no row has that id, so a waiting caller keeps polling.
        return null;
    }

    /** The study tab's first free lesson, opened and started by a signed-in user. */
    private static FreeJTKDNewActivity freeLessonStarted() {
        loggedIn("13800000002");
        ShowActivity show = open(ShowActivity.class);
        tab(show, R.id.rbStudy);
        tap(item(show, R.id.recyclerStudyHearDetails, 0));
        FreeJTKDNewActivity player = next(show, FreeJTKDNewActivity.class);
        // Waits for the lesson title before starting, so the start button acts on the loaded
        // lesson.
        waitFor(() -> text(player, R.id.tvNameFreeJTKDANewVideo).equals("秋冬养肺小常识"));
        tap(player, R.id.imgStartAudio);
        return player;
    }

    private static JsonObject studyRecord(String uid, String lessonId) {
        // Finds the first study record with this user id and lesson id.
        for (JsonElement e : server.list("study_records")) {
            JsonObject r = e.getAsJsonObject();
            if (uid.equals(r.get("uid").getAsString()) && lessonId.equals(r.get("course_id").getAsString())) {
                return r;
            }
        }
        // Null when the lesson has no record yet for this user.
        return null;
    }
}
