/*
 * Drives the video lesson screen, VideoDetailActivity, under Robolectric against the HTTP server
 * TestBackend starts in this JVM, covering the catalog, materials, playback and saved progress,
 * the speed and definition menus, comments, favourites, sharing, the lock for unpaid users and the
 * mobile-data prompt. Each test logs in a new phone number in setUp, then opens the lesson either
 * through Home's course grid (fromHome) or directly by course id as a member (lesson). Simulated
 * time is moved with idle, while TestBackend.waitFor keeps turning the main looper until network
 * replies have been handled. Screens are saved as PNGs under target/screens.
 */
package com.daldador.rzf;

import android.app.*;
import android.content.*;
import android.graphics.Rect;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.support.v4.media.*;
import android.support.v4.view.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;
import com.daldador.plyaer.record.db.*;
import com.daldador.plyaer.widget.*;
import com.daldador.rzf.app.*;
import com.daldador.rzf.audio.service.*;
import com.daldador.rzf.data.entity.*;
import com.daldador.rzf.data.local.*;
import com.daldador.rzf.ui.activity.*;
import com.daldador.rzf.utils.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import java.time.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The video lesson: catalog, intro, materials, playing, progress, comments, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class VideoTest {
    /**
     * Static because JUnit makes a new instance of the class for each test; padded to four digits,
     * so 0 gives 13800100000 and 1 gives 13800100001, and each test starts with no comments,
     * favourites or watch records from an earlier one.
     */
    private static int phone = 0;
    /**
     * Set by setUp; lesson() changes its member flag and saves it again.
     */
    private UserInfo user;

    /**
     * Everything here happens before any activity is built, so the MusicService binding and the
     * network type are in place when the lesson screen first binds and checks the connection.
     */
    @Before
    public void setUp() throws Exception {
        VideoDetailActivity.isPlayVoice = false; // static: a new process starts in video mode
        App.initFileDown(); // as the splash does before Main
        SPUtils.put(RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        // Without this Robolectric connects the app's media browser to a null binder; the service
        // is created here and its binder is handed to those bindService calls.
        TestBackend.serveBinding(MusicService.class, MediaBrowserServiceCompat.SERVICE_INTERFACE);
        // Each test starts on Wi-Fi; the no-Wi-Fi test switches back to mobile before opening the
        // lesson.
        wifi(true);
        // The code is requested, read back from the server's debug endpoint and sent, and the
        // returned user is saved as the login screen saves it.
        user = TestBackend.login("1380010" + String.format("%04d", phone++));
    }

    /**
     * Both cases report a connected network; only the type differs, Wi-Fi or mobile, which is what
     * the lesson screen's Wi-Fi check looks at.
     */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that span, so playback
     * timers move by simulated time rather than wall time; idle(11000) stands for eleven seconds
     * of watching.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Main on Home; the first course of the grid is tapped and the lesson it starts is built. */
    private ActivityController<VideoDetailActivity> fromHome(int gridId) throws Exception {
        // setup() runs create, start and resume; the grid is filled from a network reply, hence
        // the wait on its children.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(gridId);
        // Child views rather than adapter items, because the row must be laid out before it can be
        // clicked.
        TestBackend.waitFor("the grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the lesson is built
        // by hand from that same intent and its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class, next).setup();
        TextView name = c.get().findViewById(R.id.tv_coursename);
        // The course name is filled only once the lesson details reply is handled, so it marks the
        // screen as ready.
        TestBackend.waitFor("the lesson", () -> name.getText().length() > 0);
        return c;
    }

    /**
     * The lesson by the intent Home builds, for a member: paid only in test code, after Main
     * would have refreshed the user from the stand-in (which says unpaid).
     */
    private ActivityController<VideoDetailActivity> lesson(String courseId) throws Exception {
        user.setIsvip("0"); // "0" is VIP in this app
        // Saved again so that code reading the stored user sees the member flag.
        UserPrefManager.saveUserInfo(user);
        // The same extra key the intent built by Home carries.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("courseid", courseId);
        ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class, i).setup();
        TextView name = c.get().findViewById(R.id.tv_coursename);
        TestBackend.waitFor("the lesson", () -> name.getText().length() > 0);
        return c;
    }

    private static HiFinanceIjkVideoView player(Activity a) {
        return a.findViewById(R.id.playerVideo);
    }

    /** The episode rows of the catalog pane (chapter by chapter). */
    private static ListView episodes(Activity a, int chapter) {
        // The catalog page holds a list of chapters whose rows each nest their own episode list
        // under the same id, so the chapter list is found from the pager and the episode list from
        // the chapter row; chapter is a laid-out child index.
        ListView chapters = a.findViewById(R.id.vp_task_viewpager).findViewById(R.id.mlistview);
        return chapters.getChildAt(chapter).findViewById(R.id.mlistview);
    }

    private static void tap(ListView list, int row) {
        // Runs the list's item click handling with the row view and its position as both position
        // and id; only rows currently laid out can be tapped this way.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /**
     * Pages as used here: 0 intro, 1 catalog, 2 materials and comments.
     */
    private static void page(Activity a, int i) {
        ((ViewPager) a.findViewById(R.id.vp_task_viewpager)).setCurrentItem(i);
        // Lets the new page lay out and post anything it shows on first visit, such as the catalog
        // tip.
        idle(100);
    }

    @Test
    public void lessonOpensWithIntroCatalogAndMaterials() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        TestBackend.waitFor("the teacher", () -> ((TextView) a.findViewById(R.id.nikeName)).getText().length() > 0);
        TestBackend.screenshot(a, "lesson-lesson-intro");
        page(a, 1);
        ListView eps = episodes(a, 0);
        // The seeded first chapter of this course has two episodes.
        assertEquals(2, eps.getCount());
        assertTrue(((TextView) eps.getChildAt(0).findViewById(R.id.tv_catalogsmall)).getText().toString().endsWith("(试看)"));
        // The first visit shows a tip; "I know" keeps it from coming back.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tip is the most recent popup the application has shown, opened on the first visit to
        // the catalog.
        assertTrue(tip.isShowing());
        TestBackend.screenshot(a, "lesson-lesson-catalog");
        page(a, 2);
        // The handout arrives with a separate reply; its view turns visible only then.
        TestBackend.waitFor("the handout", () -> a.findViewById(R.id.rl_ppt).getVisibility() == View.VISIBLE);
        TestBackend.screenshot(a, "lesson-lesson-materials");
    }

    @Test
    public void anEpisodePlaysAndItsProgressIsSavedAndRestoredForAMember() throws Exception {
        // As a member every episode may play, so nothing in this course is locked.
        ActivityController<VideoDetailActivity> c = lesson("101");
        VideoDetailActivity a = c.get();
        TestBackend.waitFor("playing", () -> player(a).isPlaying());
        page(a, 1);
        tap(episodes(a, 0), 1); // the second episode
        // 1002 appears in the second episode's media address, so it tells which episode is loaded.
        TestBackend.waitFor("playing it", () -> player(a).isPlaying() && player(a).mCurrentUrl.contains("1002"));
        idle(11000);
        long at = player(a).getCurrentPosition();
        assertTrue(at >= 11000);
        TestBackend.screenshot(a, "lesson-lesson-playing");
        // Read before the activity is paused, so the seek was written while playing and not only
        // on leaving; the record keeps it as a string keyed by video id.
        assertTrue(Long.parseLong(RecordVideoManager.getInstance().getRecordVideoInfo("1002").getSeek()) >= 10000);
        // Tears the screen down fully so the next one is new and reads the saved record.
        c.pause().stop().destroy();

        ActivityController<VideoDetailActivity> again = lesson("101");
        HiFinanceIjkVideoView p = player(again.get());
        TestBackend.waitFor("playing again", () -> p.isPlaying());
        assertTrue(p.mCurrentUrl.contains("1002")); // the last episode watched
        page(again.get(), 1);
        tap(episodes(again.get(), 0), 1); // picked again: it goes on from where it was left
        TestBackend.waitFor("playing it again", () -> p.isPlaying());
        // Ten seconds or more shows the saved seek was used rather than a restart at zero.
        assertTrue(p.getCurrentPosition() >= 10000);
        // The episode row's time label now shows the resumed-position text.
        assertTrue(((TextView) episodes(again.get(), 0).getChildAt(1).findViewById(R.id.time_tv)).getText().toString().contains("播放至"));
    }

    @Test
    public void watchingEveryEpisodeToItsEndOpensTheQuestions() throws Exception {
        ActivityController<VideoDetailActivity> c = lesson("101"); // 120 s and 180 s
        HiFinanceIjkVideoView p = player(c.get());
        TestBackend.waitFor("playing", () -> p.isPlaying() && p.mCurrentUrl.contains("1001"));
        // One second past the first episode's 120 s, so its completion fires and the next episode
        // is loaded.
        idle(121000);
        TestBackend.waitFor("the next episode", () -> p.isPlaying() && p.mCurrentUrl.contains("1002"));
        idle(181000);
        // Asks the server directly for the course percent with the user's id; each poll also turns
        // the main looper, letting the app's study-log request go out.
        TestBackend.waitFor("the study log", () -> TestBackend.get("courses/get_percent?course_id=101&_memberid="
                + user.getId()).contains("\"isOpen\":true"));
        c.pause().stop().destroy();
        // Reopened so the catalog is built from the state the server now reports.
        VideoDetailActivity a = lesson("101").get();
        page(a, 1);
        View questions = a.findViewById(R.id.ly_ca);
        // isShown needs the view and each of its ancestors visible, not just the view itself.
        TestBackend.waitFor("the questions entry", () -> questions.isShown());
        assertTrue(((TextView) episodes(a, 0).getChildAt(1).findViewById(R.id.time_tv)).getText().toString().endsWith("已学完"));
        TestBackend.screenshot(a, "lesson-lesson-watched");
        questions.performClick();
        assertEquals(VideoQuestionActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void speedAndResolutionSwitch() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        HiFinanceIjkVideoView p = player(a);
        TestBackend.waitFor("playing", () -> p.isPlaying());
        // Looked up through tools(a), since a plain findViewById could return the controller's
        // button with the same id.
        tools(a).findViewById(R.id.tv_multi_speed).performClick();
        choose("1.5x");
        assertEquals("1.5x", ((TextView) tools(a).findViewById(R.id.tv_multi_speed)).getText().toString());
        long before = p.getCurrentPosition();
        idle(2000);
        // Exact at 1.5x: two seconds of looper time move the position by 3000 ms.
        assertEquals(before + 3000, p.getCurrentPosition());

        tools(a).findViewById(R.id.tv_definition).performClick();
        choose("流畅");
        TestBackend.waitFor("the other definition", () -> p.isPlaying());
        assertTrue(p.mCurrentUrl.contains("fluent.mp4"));
        // The new definition resumes at or past the old position instead of restarting.
        assertTrue(p.getCurrentPosition() >= before + 3000);
        assertEquals("流畅", ((TextView) tools(a).findViewById(R.id.tv_definition)).getText().toString());
    }

    /** The tool row under the player (the controller has buttons of the same ids). */
    private static View tools(Activity a) {
        // The share button's id is found only in the tool row, so its parent is the row.
        return (View) a.findViewById(R.id.ly_share_to_friends).getParent();
    }

    /** Taps a choice of the menu just opened; every choice must lie inside the popup. */
    private static void choose(String item) throws Exception {
        // The menu just opened by the preceding click is the latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        TestBackend.screenshot(content, "lesson-menu-" + item);
        ViewGroup items = content.findViewById(R.id.ly_pop);
        View chosen = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            // Each row's bounds are mapped into the coordinates of the popup's root; a row with
            // top 200 and height 40 in a popup 220 high fails, since its bottom 240 exceeds 220.
            Rect r = new Rect(0, 0, row.getWidth(), row.getHeight());
            ((ViewGroup) content.getParent()).offsetDescendantRectToMyCoords(row, r);
            assertTrue(r.toString(), r.height() > 0 && r.left >= 0 && r.top >= 0
                    && r.right <= pop.getWidth() && r.bottom <= pop.getHeight());
            // Rows are cast to TextView, so any other child type fails here; if two rows match,
            // the later one is clicked.
            if (((TextView) row).getText().toString().equals(item)) {
                chosen = row;
            }
        }
        assertTrue("no " + item, chosen != null);
        chosen.performClick();
    }

    @Test
    public void aCommentIsRefusedEmptyPostedListedAndPraisedOnce() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        page(a, 2);
        // Send pressed with nothing typed.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        idle(100); // ButterKnife takes one click per frame

        // The field on the page opens a dialog that holds the real editor; the idle lets the
        // dialog appear.
        a.findViewById(R.id.comment_edit).performClick();
        idle(100);
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText("利率讲得很清楚");
        // The dialog has its own send button with the same id as the one on the page.
        box.findViewById(R.id.tv_send).performClick();
        RecyclerView list = a.findViewById(R.id.video_comment_list);
        // Exactly one row, because this test's user is new and has posted nothing else.
        TestBackend.waitFor("the comment", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("利率讲得很清楚", ((TextView) row.findViewById(R.id.tv_coment_content)).getText().toString());

        row.findViewById(R.id.rl_parse).performClick();
        TestBackend.waitFor("the praise", () -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_coment_parsecount)).getText().toString().equals("1"));
        TestBackend.screenshot(a, "lesson-lesson-comment");
        // The row is fetched again, as the list may have rebound it after the praise reply.
        list.getChildAt(0).findViewById(R.id.rl_parse).performClick();
        TestBackend.waitFor("the refusal", () -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteTogglesAndTheShareScreenShowsItsQrCode() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        // The favourite button sits in the player's controller; its tag holds whether the course
        // is a favourite.
        View fav = a.findViewById(R.id.playerVideo).findViewById(R.id.iv_addmy);
        assertFalse((boolean) fav.getTag());
        fav.performClick();
        TestBackend.waitFor("favourite", () -> (boolean) fav.getTag());
        fav.performClick();
        TestBackend.waitFor("not favourite", () -> !(boolean) fav.getTag());

        System.setProperty("rzf.wx.profile", "{}"); // WeChat is installed
        try {
            a.findViewById(R.id.ly_share_to_friends).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_wxchat).performClick();
            TestBackend.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally so the property does not reach later tests.
            System.clearProperty("rzf.wx.profile");
        }
        a.findViewById(R.id.ly_share_to_friends).performClick();
        // This choice of the share dialog starts ShareVideoActivity instead of sharing.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_down).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), next.getComponent().getClassName());
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, next).setup().get();
        ImageView code = share.findViewById(R.id.imv_code);
        // The code image is set once it has been generated, as a BitmapDrawable.
        TestBackend.waitFor("the code", () -> code.getDrawable() instanceof BitmapDrawable);
        TestBackend.screenshot(share, "lesson-share-poster");
    }

    @Test
    public void aRecommendedCourseOpensInPlaceAndTakesTheFavourite() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        RecyclerView rec = a.findViewById(R.id.rv_course);
        TestBackend.waitFor("the recommendations", () -> rec.getChildCount() > 0);
        // The first recommendation's id is read from the adapter before the click replaces the
        // screen's content.
        String id = ((VideoDetailsEntity.RecommendcourseBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                rec.getAdapter()).getItem(0)).getCourseid();
        rec.getChildAt(0).performClick();
        View fav = a.findViewById(R.id.playerVideo).findViewById(R.id.iv_addmy);
        // The lesson is replaced in place, so the wait is for the title to differ from the first
        // free course's title.
        TestBackend.waitFor("the recommended course", () -> !"金融入门：看懂利率".equals(
                ((TextView) a.findViewById(R.id.tv_coursename)).getText().toString()));
        fav.performClick();
        TestBackend.waitFor("favourite", () -> (boolean) fav.getTag());
        // Page 0 of the user's favourites starts with the recommended course, so the favourite
        // went to the course now shown and not the one first opened.
        assertEquals(id, new com.daldador.rzf.mvp.model.MyCourseModel().getFavirteCourse(0).blockingFirst()
                .getData().get(0).getCourseid());
    }

    @Test
    public void theWatchRecordFeedsHomesLastWatchedBar() throws Exception {
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        TestBackend.waitFor("playing", () -> player(a).isPlaying());
        // Three seconds of play so a watch record exists for Home to read.
        idle(3000);
        String course = ((TextView) a.findViewById(R.id.tv_coursename)).getText().toString();
        // A new Main reads that record while building its recent bar.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_recent_title);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_recent).getVisibility());
        assertEquals(course, title.getText().toString());
        TestBackend.screenshot(main, "lesson-home-last-watched");
    }

    @Test
    public void aPaidEpisodeStaysLockedForTheUnpaidUser() throws Exception {
        // A course from this grid has a paid episode, and this test's user is unpaid.
        VideoDetailActivity a = fromHome(R.id.rv_zk_course).get();
        TestBackend.waitFor("the trial playing", () -> player(a).isPlaying());
        page(a, 1);
        tap(episodes(a, 0), 1);
        // Half a second is long enough for a start to have shown up had the episode been allowed.
        idle(500);
        assertFalse(player(a).isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlNovip).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vp_task_viewpager).findViewById(R.id.videobottom).getVisibility());
        TestBackend.screenshot(a, "lesson-lesson-locked");
    }

    @Test
    public void withoutWifiItWaitsForTheUsersConsentWhichIsStored() throws Exception {
        // Switched to mobile before the lesson opens, since the check happens as playback would
        // start.
        wifi(false);
        VideoDetailActivity a = fromHome(R.id.rv_free_course).get();
        // A full second with no playback shows it waits instead of starting.
        idle(1000);
        assertFalse(player(a).isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlNoWifi).getVisibility());
        a.findViewById(R.id.cutwifi_vip).performClick();
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestBackend.waitFor("playing", () -> player(a).isPlaying());
        // The consent is stored under playwithwifi, so later lessons need not ask again.
        assertTrue((boolean) SPUtils.get(a, "playwithwifi", false));
    }
}
