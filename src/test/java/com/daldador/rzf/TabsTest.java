/*
 * Exercises Main's four tab fragments, the update check and push extras against the backend from
 * TestBackend. Each test marks the agreement accepted, logs in a new phone number and builds
 * MainActivity with any extras, then waits for lists and banners to fill before checking that taps
 * start the right screens with the right extras. The helpers build on each other: tab selects a
 * bottom tab and returns its fragment view by tag, filled and item wait for RecyclerView data,
 * starts checks the next recorded intent, and opens also builds that screen so its own start-up
 * runs. The version tests change either the app's versionName or the backend's seed so the
 * backend's version is the newer one.
 */
package com.daldador.rzf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.daldador.plyaer.record.RecordVideoInfo;
import com.daldador.plyaer.record.db.RecordVideoManager;
import com.daldador.rzf.app.App;
import com.daldador.rzf.dialog.*;
import com.daldador.rzf.ui.activity.*;
import com.daldador.rzf.utils.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main's four tabs and their entries, the update check, the push extras. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class TabsTest {
    /**
     * Static so it keeps counting across the tests in this class, giving each test its own user:
     * 13800000610, then 13800000611, and so on.
     */
    private static int phone;
    private Context app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Setting the agreement flag to "1" mirrors a start where it was already accepted.
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "dialogxyshow", "1");
        // The returned user's id is kept for queries to the backend made on this user's behalf.
        userId = TestBackend.login("138000006" + (10 + phone++)).getId();
        App.initFileDown(); // as the splash does before Main
    }

    /**
     * Extras come as key and value pairs, for example main("type", "course", "pushId", "105") puts
     * two extras on the launch intent.
     */
    private MainActivity main(String... extras) {
        Intent i = new Intent(app, MainActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        // setup runs Main's full start-up, including any screen it starts for the push extras.
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    /** Taps the bottom tab and gives its fragment's view (the tabs share view ids). */
    private static View tab(MainActivity m, int i, String tag) {
        ((ViewGroup) ((CommonTabLayout) m.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(i).performClick();
        // Running the main looper completes the fragment transaction, so the fragment is found by
        // its tag and has a view.
        idle();
        return m.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void idle() {
        // Runs every task posted to the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView filled(View v, int id, int atLeast) throws Exception {
        RecyclerView rv = v.findViewById(id);
        // Waits until the list is on screen, its adapter holds at least atLeast items and at least
        // one row is laid out.
        TestBackend.waitFor("list " + id, () -> rv.isShown() && rv.getAdapter().getItemCount() >= atLeast && rv.getChildCount() > 0);
        return rv;
    }

    private static View item(View v, int list, int position) throws Exception {
        // Waits for position + 1 items; findViewHolderForAdapterPosition returns a holder only for
        // laid-out rows, which the tall screen in the class's @Config provides.
        return filled(v, list, position + 1).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks; the intent it starts must be for that screen. */
    private static Intent starts(Activity from, View v, Class<?> screen) {
        // Taking the intent removes it, so each click is checked against exactly one started
        // screen.
        v.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened for " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** As starts, and the screen is built from that intent. */
    private static Intent opens(Activity from, View v, Class<?> screen) {
        Intent next = starts(from, v, screen);
        // Building the screen from the intent runs its start-up, so a screen that cannot start
        // with these extras fails the test; the built activity itself is not kept.
        Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup();
        return next;
    }

    private static View bannerPage(View v, int position) throws Exception {
        ConvenientBanner<?> banner = v.findViewById(R.id.banner);
        int i = 0;
        // Searches the banner's children for its ViewPager, the child that holds the pages.
        while (!(banner.getChildAt(i) instanceof ViewPager)) {
            i++;
        }
        ViewPager vp = (ViewPager) banner.getChildAt(i);
        TestBackend.waitFor("banner", () -> vp.getAdapter() != null && vp.getAdapter().getCount() > position);
        // The page view comes from the adapter, so a page not currently on screen can still be
        // clicked.
        return (View) vp.getAdapter().instantiateItem(vp, position);
    }

    @Test
    public void homeShowsTheStandInsSectionsAndItsEntriesOpenTheirScreens() throws Exception {
        MainActivity m = main();
        View v = tab(m, 0, "home");
        // Each of the six Home lists must get at least one item from the backend.
        for (int id : new int[]{R.id.rv_category, R.id.rv_like_course, R.id.rv_free_course, R.id.rv_giftware_course,
                R.id.rv_zk_course, R.id.rv_update_course}) {
            filled(v, id, 1);
        }
        // Titles and prices come from the backend's seed data; the old price is shown with its
        // label and unit.
        assertEquals("金融入门：看懂利率", text(item(v, R.id.rv_free_course, 0), R.id.tv_cover_name));
        assertEquals("原价:148.50元", text(item(v, R.id.rv_zk_course, 0), R.id.tv_old_price));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewGiftDialog); // a new user is offered the exam
        TestBackend.screenshot(m, "tabs-home");
        // Banner page 0 opens the course detail for course "103".
        assertEquals("103", starts(m, bannerPage(v, 0), VideoDetailActivity.class).getStringExtra("courseid"));
        assertEquals("101", starts(m, item(v, R.id.rv_free_course, 0), VideoDetailActivity.class).getStringExtra("courseid"));
        opens(m, item(v, R.id.rv_category, 0), CategoryDetailActivity.class);
        // ids and screens are parallel arrays: the entry at index i must open the screen at index
        // i.
        int[] ids = {R.id.et_keyword, R.id.tvToolBarLeft, R.id.iv_download, R.id.iv_history, R.id.tv_free_more,
                R.id.tv_zk_more, R.id.layout_all};
        Class<?>[] screens = {SearchActivity.class, MessageActivity.class, DownloadActivity.class, WatchHistoryActivity.class,
                CourseListActivity.class, ZkListActivity.class, AllCourseListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            opens(m, v.findViewById(ids[i]), screens[i]);
        }
        assertNull(homePrompt()); // the stand-in's version is the app's own
    }

    /** Home's own update prompt (its message starts 新版本), or null. */
    private static AlertDialog homePrompt() {
        // Looks through every dialog shown in the test for one still showing whose message begins
        // "新版本"; other dialogs, such as the gift offer, are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && message != null && message.getText().toString().startsWith("新版本")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void homePromptsWhenTheStandInsVersionIsNewer() throws Exception {
        // Reaches the running StubServer's seed JSON by reflection and changes its "version"
        // record in place, so the backend reports 5.1.0 until finally puts the original back for
        // later tests.
        Field running = Class.forName("stub.StubServer").getDeclaredField("running"), seed = running.getType().getDeclaredField("seed");
        running.setAccessible(true);
        seed.setAccessible(true);
        JsonObject record = ((JsonObject) seed.get(running.get(null))).getAsJsonObject("version"); // seed.json "version"
        String own = record.get("version").getAsString();
        record.addProperty("version", "5.1.0");
        try {
            main();
            TestBackend.waitFor("Home's prompt", () -> homePrompt() != null);
            TestBackend.screenshot(homePrompt().getWindow().getDecorView(), "tabs-home-prompt");
            // The prompt's positive button reads "知道了".
            assertEquals("知道了", homePrompt().getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            record.addProperty("version", own);
        }
    }

    @Test
    public void bannersRouteByTheirType() throws Exception {
        MainActivity m = main();
        View v = tab(m, 0, "home");
        filled(v, R.id.rv_free_course, 1);
        // The banner's pages route by type: page 1 opens VIP, page 2 a system detail with sys_id
        // "201", and page 3 a web page.
        starts(m, bannerPage(v, 1), MyVipActivity.class);
        assertEquals("201", opens(m, bannerPage(v, 2), SysDetailActivity.class).getStringExtra("sys_id"));
        Intent web = starts(m, bannerPage(v, 3), X5WebActivity.class); // any other type opens its page
        // The web screen gets the page's full URL and its title as extras.
        assertTrue(web.getStringExtra("url").endsWith("/files/page/summer.html"));
        assertEquals("暑期学习计划", web.getStringExtra("title"));
    }

    @Test
    public void homePopupsRefreshAndTheLastWatchedBar() throws Exception {
        // A local watch record for course "102" gives Home's last-watched bar a title and the
        // course it opens.
        RecordVideoManager.getInstance().insertRecordVideoInfo(new RecordVideoInfo("9001", "102", "30", "",
                System.currentTimeMillis(), "财务报表三张表 第1集", "王老师", "", ""));
        MainActivity m = main();
        // The gift dialog is kept now because later dialogs replace it as the latest one.
        NewGiftDialog gift = (NewGiftDialog) ShadowDialog.getLatestDialog();
        View v = tab(m, 0, "home");
        String liked = text(item(v, R.id.rv_like_course, 0), R.id.tv_cover_name);
        assertEquals("财务报表三张表 第1集", text(v, R.id.tv_recent_title));
        assertEquals("102", starts(m, v.findViewById(R.id.ly_recent), VideoDetailActivity.class).getStringExtra("courseid"));
        // iv_cancel hides the last-watched bar.
        v.findViewById(R.id.iv_cancel).performClick();
        assertFalse(v.findViewById(R.id.ly_recent).isShown());
        // the page-activity popup (once a day): its picture opens the course
        TestBackend.waitFor("popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The popup's content view is taken from the latest popup window the application recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("103", starts(m, popup.findViewById(R.id.act_img), VideoDetailActivity.class).getStringExtra("courseid"));
        // The kept gift dialog's answer button opens the question screen.
        opens(m, gift.findViewById(R.id.btn_answer), NewQuestionActivity.class);
        v.findViewById(R.id.tv_sign_in).performClick();
        TestBackend.waitFor("sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        SignInDialog sign = (SignInDialog) ShadowDialog.getLatestDialog();
        TestBackend.screenshot(sign.getWindow().getDecorView(), "tabs-home-signin");
        sign.findViewById(R.id.btn_sign).performClick();
        // Waits for the sign-in toast and for the dialog to be dismissed.
        TestBackend.waitFor("signed in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()) && !sign.isShowing());
        // pull to refresh asks again, and the stand-in turns its liked list on each ask
        ((SmartRefreshLayout) v.findViewById(R.id.mRefreshLayout)).autoRefresh();
        // Passes once the first liked title differs from the one read before the refresh.
        TestBackend.waitFor("liked list reloaded", () -> !liked.equals(text(item(v, R.id.rv_like_course, 0), R.id.tv_cover_name)));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void systemsKeepTheProjectTabsAndTheListInStep() throws Exception {
        MainActivity m = main();
        View v = tab(m, 1, "system");
        // At least three systems are needed: the second project's first system is the third row.
        RecyclerView list = filled(v, R.id.mRecyclerView, 3);
        CommonTabLayout tabs = v.findViewById(R.id.mTabLayout);
        TestBackend.screenshot(m, "tabs-systems");
        assertEquals(0, tabs.getCurrentTab());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick(); // 投资实战: its first system is the third row
        // Each poll advances the looper clock by 500 ms so the smooth scroll moves on; it ends
        // when scrolling is idle and the third row is shown.
        TestBackend.waitFor("list moved", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && third != null && third.itemView.isShown();
        });
        assertEquals(1, tabs.getCurrentTab());
        long t = android.os.SystemClock.uptimeMillis(); // a drag back to the top brings the first project's tab back
        // A synthetic drag: down at y 100, 48 moves from 120 to 2000 in steps of 40, then up at
        // 2000; event times grow with y so they stay in order.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 2000; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 100, 2000, 0));
        assertEquals(0, tabs.getCurrentTab());
        // The first row, system "201", opens its detail screen.
        assertEquals("201", opens(m, item(v, R.id.mRecyclerView, 0), SysDetailActivity.class).getStringExtra("sys_id"));
    }

    @Test
    public void viewPagesItsArticlesAndAnArticleOpensTheWebScreenAndIsRecorded() throws Exception {
        MainActivity m = main();
        View v = tab(m, 2, "view");
        // The first page holds exactly ten articles.
        RecyclerView list = filled(v, R.id.mRecyclerView, 10);
        long shown = System.currentTimeMillis();
        // Waits two seconds of real time so the banner's picture is loaded before the screenshot.
        TestBackend.waitFor("the banner's picture", () -> System.currentTimeMillis() - shown > 2000);
        TestBackend.screenshot(m, "tabs-view");
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = v.findViewById(R.id.mRefreshLayout);
        refresh.autoLoadMore();
        // Loading more brings the second page, after which there are twelve articles.
        TestBackend.waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        // autoLoadMore returns false once it refuses to start, that is, when no more pages are
        // left; the count stays at twelve.
        TestBackend.waitFor("no more", () -> !refresh.autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("104", starts(m, bannerPage(v, 1), VideoDetailActivity.class).getStringExtra("courseid"));
        assertEquals("视角", opens(m, item(v, R.id.mRecyclerView, 0), X5WebActivity.class).getStringExtra("title"));
        // Asks the backend for this member's task list; the (?s) regex lets "." cross lines and
        // matches the reading task's name followed by its nearest "success":"1".
        TestBackend.waitFor("the read recorded", () -> TestBackend.get("task/tasklist?type=1&_memberid=" + userId)
                .matches("(?s).*蘑菇阅历 Lv1.*?\"success\":\"1\".*"));
    }

    @Test
    public void mineShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        MainActivity m = main();
        View v = tab(m, 3, "mine");
        // The function grid needs at least thirteen entries.
        filled(v, R.id.mine_function, 13);
        // The card is filled once the coin balance reads "0Hi币" and the follow text is not empty.
        TestBackend.waitFor("card", () -> "0Hi币".equals(text(v, R.id.mine_hi_money)) && !text(v, R.id.isfollow).isEmpty());
        assertFalse(text(v, R.id.mine_name).isEmpty());
        assertTrue(v.findViewById(R.id.mine_recharge_layout).isShown()); // billing unpaid: no VIP
        TestBackend.screenshot(m, "tabs-mine");
        // The first ten grid entries, in order, open these screens.
        Class<?>[] grid = {StudyDataActivity.class, HiMoneyRecordActivity.class, DownloadActivity.class,
                WatchHistoryActivity.class, MyCourseActivity.class, ActivityCenterActivity.class, MyOrderActivity.class,
                FeedbackActivity.class, AboutUsActivity.class, EnterpriseServiceActivity.class};
        for (int i = 0; i < grid.length; i++) {
            opens(m, item(v, R.id.mine_function, i), grid[i]);
        }
        // ids and screens are parallel arrays for the header and card entries.
        int[] ids = {R.id.tvToolBarLeft, R.id.tvToolBarRight, R.id.head_layout, R.id.mine_recharge_button,
                R.id.mine_task_every_medal, R.id.mine_task_every_remain, R.id.mine_follow};
        Class<?>[] screens = {MessageActivity.class, SettingActivity.class, MyAccountActivity.class, MyVipActivity.class,
                LearnCertificateActivity.class, MedalTaskActivity.class, EveryDayTaskActivity.class};
        for (int i = 0; i < ids.length; i++) {
            opens(m, v.findViewById(ids[i]), screens[i]);
        }
        // Entry 11 needs WeChat, which the test device lacks, so only a toast appears.
        item(v, R.id.mine_function, 11).performClick(); // the mini-program needs WeChat
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Entry 10 shows a dialog instead of opening a screen.
        item(v, R.id.mine_function, 10).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(new com.daldador.rzf.widget.PhonePopWindow(m).getContentView());
    }

    private AlertDialog upgradeOffered(MainActivity m) throws Exception {
        // Waits until the latest dialog is an AlertDialog, the upgrade offer.
        TestBackend.waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndDownloadsItWithProgress() throws Exception {
        // Lowering the app's own versionName to 5.0.0 makes the backend's version newer, so Main
        // offers the upgrade.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.0.0";
        MainActivity m = main();
        AlertDialog dialog = upgradeOffered(m);
        TestBackend.screenshot(dialog.getWindow().getDecorView(), "tabs-upgrade");
        // Accepting enqueues exactly one download with the system DownloadManager.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) m.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0); // the first id after the shadow's reset
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/app/rzf-5.0.9.apk"));
        // The served file starts with "PK", the ZIP signature an APK has.
        assertTrue(TestBackend.get("files/app/rzf-5.0.9.apk").startsWith("PK")); // the stand-in serves it
        shadowOf(request).setTotalSize(2048); // the system's download moves on, and the screen follows it
        ProgressDialog progress = null;
        for (int bytes : new int[]{512, 1024, 2048}) {
            shadowOf(request).setBytesSoFar(bytes);
            // Each change notice on the downloads URI makes the screen read the shadow's byte
            // counts again; at 1024 of 2048 bytes the progress is 50.
            m.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
            idle();
            if (bytes == 1024) {
                progress = (ProgressDialog) ShadowDialog.getLatestDialog();
                assertEquals(50, progress.getProgress());
            }
        }
        // After all 2048 bytes the progress dialog is no longer showing.
        assertFalse(progress.isShowing()); // closed once all of it is in
    }

    @Test
    public void deferringTheUpgradeSilencesItForAnHour() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.0.0";
        AlertDialog first = upgradeOffered(main());
        // Deferring stores a time under "timestamp" as a string; it must lie more than 3,500,000
        // ms ahead, close to an hour.
        first.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(Long.parseLong((String) SPUtils.get(app, "timestamp", "0")) > System.currentTimeMillis() + 3500_000L);
        // A second Main with Home loaded must show no new upgrade AlertDialog while that time lies
        // ahead.
        filled(tab(main(), 0, "home"), R.id.rv_free_course, 1);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != first && d instanceof AlertDialog && d.isShowing()));
    }

    private Intent pushed(Class<?> screen, String... extras) {
        // Builds Main with the extras and returns the screen it started from them.
        Intent next = shadowOf(main(extras)).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pushExtrasOpenTheirScreens() throws Exception {
        pushed(MessageActivity.class, "type", "notice");
        assertEquals("105", pushed(VideoDetailActivity.class, "type", "course", "pushId", "105").getStringExtra("courseid"));
        // For "hiview" the pushId is the page's full URL on the backend, and the web screen gets
        // the title "视角".
        Intent view = pushed(X5WebActivity.class, "type", "hiview", "pushId", TestBackend.start() + "files/page/view_300.html");
        assertEquals("视角", view.getStringExtra("title"));
        Robolectric.buildActivity(X5WebActivity.class, view).setup();
        // A type that is not handled starts nothing.
        assertNull(shadowOf(main("type", "other")).getNextStartedActivity()); // any other type opens nothing
    }
}
