/*
 * Drives the learning screens reached from the Mine tab under Robolectric at a fixed 360x640 dp
 * size. Each test logs in a new user, seeds state through the models with blockingFirst, then
 * builds activities directly or from the intent the last screen started. It asserts on adapter
 * counts, visibility, toasts, result codes and server data read back. mine, fromMineGrid and next
 * share the main field, so next(main) only works after mine has built MainActivity. settle and the
 * bitmap draws force a drawing pass so animations end and pixels can be counted.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldador.rzf.app.App;
import com.daldador.rzf.mvp.model.EveryDayTaskModel;
import com.daldador.rzf.mvp.model.MedalListModel;
import com.daldador.rzf.mvp.model.MyCourseModel;
import com.daldador.rzf.mvp.model.VideoDetailModel;
import com.daldador.rzf.mvp.model.WatchHistoryModel;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.MyCourseActivity;
import com.daldador.rzf.ui.activity.RankActivity;
import com.daldador.rzf.ui.activity.TaskLobbyActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;
import com.daldador.rzf.utils.SPUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses and favourites, watch history, study data, leaderboard, tasks, medals, activities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LearningTest {
    /**
     * The MainActivity built by the latest call to mine; tests read the intents it started from
     * here.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Stored before any activity is built, so every screen opened afterwards reads the
        // preference as already set.
        SPUtils.put(RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        App.initFileDown(); // as the splash does before Main
        // Kept in a system property so the count survives across test instances in one JVM: unset
        // gives 0 and number 13800140000, the next test 13800140001.
        int n = Integer.getInteger("learning.users", 0); // a new user for each test
        System.setProperty("learning.users", String.valueOf(n + 1));
        TestBackend.login(String.format("1380014%04d", n));
    }

    private Activity mine() throws Exception {
        // Tab index 3 opens MainActivity on the Mine tab.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currTabIndex", 3);
        main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // Waits until the isfollow text is no longer "0", the sign that the task summary has
        // loaded.
        TestBackend.waitFor("the task summary", () -> !"0".equals(text(main, R.id.isfollow)));
        return main;
    }

    private Activity fromMineGrid(int position) throws Exception {
        ((RecyclerView) mine().findViewById(R.id.mine_function)).getChildAt(position).performClick();
        return next(main);
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each started intent is opened
        // once; with none queued the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static String text(Object o, int id) {
        // Accepts an Activity or a View as the root; anything else fails the cast.
        View v = o instanceof Activity ? ((Activity) o).findViewById(id) : ((View) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int rows(Activity a, int list) {
        // Counts adapter items, which includes rows not yet laid out.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int list, int i) {
        // Null while the position has no bound holder, before layout or off screen; callers wait
        // on it first.
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /**
     * Presses the positive button of the latest dialog, which must be an appcompat AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the nearest clickable holder of the TextView reading text. */
    private static boolean clickText(View v, String text) {
        // contentEquals compares any CharSequence, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Walks up from the TextView and clicks the first ancestor, or itself, that has a
            // click listener.
            for (View p = v; p != null; p = (View) p.getParent()) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        // Depth-first over the children, stopping at the first match that was clicked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The task rows' entry animation starts at a drawing, whose clock stands still here: end it. */
    private static void settle(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The bitmap takes the list's size, so the list must already be laid out: a zero width or
        // height makes createBitmap throw.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clearing after the draw leaves every row at its final place for the screenshot.
            list.getChildAt(i).clearAnimation();
        }
    }

    private static void watch(String course, String episode) {
        // blockingFirst stores the log before any screen reads it; every call records the same
        // "90".
        new VideoDetailModel().saveUserStudyLog(course, episode, "90").blockingFirst();
    }

    @Test
    public void myCoursesListWhatWasWatchedAndNoSystemsUnpaid() throws Exception {
        watch("101", "1001");
        Activity a = Robolectric.buildActivity(MyCourseActivity.class, new Intent().putExtra("mode", "course")).setup().get();
        // One watched episode yields one course row.
        TestBackend.waitFor("my courses", () -> rows(a, R.id.my_course_list) == 1);
        TestBackend.screenshot(a, "learning-my-courses");
        Activity s = Robolectric.buildActivity(MyCourseActivity.class, new Intent().putExtra("mode", "system")).setup().get();
        // With no systems the refresh layout is hidden instead of showing an empty list.
        TestBackend.waitFor("no systems", () -> !s.findViewById(R.id.refreshLayout).isShown());
    }

    @Test
    public void favouritesManageRemovesExactlyTheSelectedIds() throws Exception {
        // Added in the order 101, 102, 103; the list shows the newest first, so row 0 is 103 and
        // row 2 is 101.
        for (String id : new String[]{"101", "102", "103"}) {
            new VideoDetailModel().addfavirtecourse(id, 1).blockingFirst();
        }
        // Grid entry 4 opens the favourites list.
        Activity a = fromMineGrid(4);
        TestBackend.waitFor("favourites", () -> rows(a, R.id.my_course_list) == 3);
        // The subtitle switches to manage mode; deleting with nothing selected only gives the
        // select-first toast.
        TestBackend.click(a.findViewById(R.id.toolbar_subtitle));
        TestBackend.click(a.findViewById(R.id.list_delete));
        assertEquals("请选择删除条目", ShadowToast.getTextOfLatestToast());
        // Row 2 must be bound and row 0's box visible before any box is tapped.
        TestBackend.waitFor("boxes", () -> row(a, R.id.my_course_list, 2) != null
                && row(a, R.id.my_course_list, 0).findViewById(R.id.cb_select_tree).isShown());
        TestBackend.click(row(a, R.id.my_course_list, 0).findViewById(R.id.cb_select_tree)); // 103, newest first
        TestBackend.click(row(a, R.id.my_course_list, 2).findViewById(R.id.cb_select_tree)); // 101
        TestBackend.screenshot(a, "learning-favourites-manage");
        TestBackend.click(a.findViewById(R.id.list_delete));
        confirm();
        // Deleting 103 and 101 leaves one row, and the server keeps only 102.
        TestBackend.waitFor("one left", () -> rows(a, R.id.my_course_list) == 1);
        assertEquals("102", new MyCourseModel().getFavirteCourse(0).blockingFirst().getData().get(0).getCourseid());
        // The manage bar is hidden after the delete.
        assertFalse(a.findViewById(R.id.bottomLayout).isShown());
    }

    @Test
    public void historySwipeDeleteThenSelectAllDelete() throws Exception {
        watch("101", "1001");
        watch("102", "1004");
        watch("103", "1005");
        // Grid entry 3 opens the watch history.
        Activity a = fromMineGrid(3);
        TestBackend.waitFor("history", () -> rows(a, R.id.watch_history_list) == 4); // 3 and the clear row
        TestBackend.screenshot(a, "learning-history");
        // The first course name is kept to show that the swipe delete removed that row.
        String first = text(row(a, R.id.watch_history_list, 0), R.id.watch_history_coursename);
        ((SwipeRecyclerView) a.findViewById(R.id.watch_history_list)).smoothOpenRightMenu(0);
        assertTrue(clickText(row(a, R.id.watch_history_list, 0), "删除"));
        TestBackend.waitFor("one gone", () -> rows(a, R.id.watch_history_list) == 3);
        assertNotEquals(first, text(row(a, R.id.watch_history_list, 0), R.id.watch_history_coursename));
        // The server now has two records; the list has three rows because of the clear row.
        assertEquals(2, new WatchHistoryModel().myWatchHistory(0).blockingFirst().getData().size());
        TestBackend.click(a.findViewById(R.id.toolbar_subtitle)); // 管理
        assertTrue(a.findViewById(R.id.bottom_layout).isShown());
        // Entering manage mode reloads the list, so the count is awaited again before select all.
        TestBackend.waitFor("reload", () -> rows(a, R.id.watch_history_list) == 3);
        TestBackend.click(a.findViewById(R.id.list_check_all));
        TestBackend.click(a.findViewById(R.id.list_delete));
        confirm();
        // With all deleted the refresh layout is hidden and the server list is empty.
        TestBackend.waitFor("empty", () -> !a.findViewById(R.id.refreshLayout).isShown());
        assertTrue(new WatchHistoryModel().myWatchHistory(0).blockingFirst().getData().isEmpty());
    }

    @Test
    public void studyDataChartDrawsTheRecordAndLeadsToTheBoard() throws Exception {
        watch("101", "1001");
        // Grid entry 0 opens the study data chart.
        Activity a = fromMineGrid(0);
        LineChart chart = a.findViewById(R.id.chart);
        TestBackend.waitFor("the record", () -> chart.getData() != null);
        // Seven points with today last at index 6; 1.5 is 90 divided by 60.
        assertEquals(7, chart.getData().getEntryCount());
        assertEquals(1.5f, chart.getData().getDataSets().get(0).getEntryForIndex(6).getY(), 0.01); // today, 90 s
        // Draws the chart into a bitmap of its own size so its pixels can be counted.
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Over 200 pixels in the exact colour rgb(43, 152, 240) count as the line being drawn.
        assertTrue("the line is drawn", java.util.Arrays.stream(px).filter(p -> p == Color.rgb(43, 152, 240)).count() > 200);
        TestBackend.screenshot(a, "learning-study-data");
        TestBackend.click(a.findViewById(R.id.ly_to_rank));
        Activity r = next(a);
        TestBackend.waitFor("week board", () -> rows(r, R.id.recycler_view) > 0);
        // The board opened from the chart starts on the week view.
        assertTrue(text(r, R.id.tv_studytime).startsWith("本周"));
        TestBackend.screenshot(r, "learning-rank-week");
    }

    private static boolean cached(Activity a, String key) {
        // An empty string is the default, so any stored value counts as cached.
        return !"".equals(SPUtils.get(a, key, ""));
    }

    @Test
    public void rankBoardsSwitchAndAreCachedUnderTheirOwnKeys() throws Exception {
        Activity r = Robolectric.buildActivity(RankActivity.class).setup().get();
        TestBackend.waitFor("week board", () -> rows(r, R.id.recycler_view) > 0);
        // The week board is stored under keys ending in 1; the month keys, ending in 2, stay empty
        // until the switch.
        assertTrue(cached(r, "rank_expire_time1") && cached(r, "my_rank1"));
        assertFalse(cached(r, "rank_expire_time2") || cached(r, "my_rank2"));
        TestBackend.click(r.findViewById(R.id.ly_switch));
        TestBackend.waitFor("month board", () -> text(r, R.id.tv_studytime).startsWith("本月"));
        TestBackend.screenshot(r, "learning-rank-month");
        assertTrue(cached(r, "my_rank2"));
        // The expiry is stored as a string and parsed here; dividing milliseconds by 1000 compares
        // it in seconds.
        long expire = Long.parseLong((String) SPUtils.get(r, "rank_expire_time2", "0"));
        assertTrue("an expiry in seconds, ahead", expire > System.currentTimeMillis() / 1000);
        TestBackend.click(r.findViewById(R.id.ly_switch)); // back to the week: its key is read again
        TestBackend.waitFor("week again", () -> text(r, R.id.tv_studytime).startsWith("本周"));
    }

    @Test
    public void dailyTasksSignInOnceThenRefusedAndPageCodeReturned() throws Exception {
        TestBackend.click(mine().findViewById(R.id.mine_follow));
        // The task screen is started for a result, so its intent comes from the for-result queue.
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity t = Robolectric.buildActivity(com.daldador.rzf.ui.activity.EveryDayTaskActivity.class, i).setup().get();
        // Five task rows; settle ends their entry animation before the screenshot.
        TestBackend.waitFor("tasks", () -> rows(t, R.id.recycler_view) == 5);
        settle(t);
        TestBackend.screenshot(t, "learning-daily-tasks");
        TestBackend.click(t.findViewById(R.id.follow));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TestBackend.screenshot(d.getWindow().getDecorView(), "learning-sign-in-dialog");
        TestBackend.click(d.findViewById(R.id.btn_sign));
        // The sign button on the page is disabled once the sign-in is stored.
        TestBackend.waitFor("signed", () -> !t.findViewById(R.id.follow).isEnabled());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The dialog is closed and its own sign button disabled too.
        assertFalse(d.isShowing() || d.findViewById(R.id.btn_sign).isEnabled());
        // A second sign-in the same day is refused by the server.
        assertEquals("今天已经签到过了", new EveryDayTaskModel().signIn().blockingFirst().getMsg());
        // Row 1's status button does not open a screen itself: it finishes the task screen with
        // result code 1 and page "11" for the caller.
        TestBackend.click(row(t, R.id.recycler_view, 1).findViewById(R.id.every_day_status)); // 完成考试
        assertEquals(1, shadowOf(t).getResultCode());
        assertEquals("11", shadowOf(t).getResultIntent().getStringExtra("page"));
        assertTrue(t.isFinishing());
    }

    @Test
    public void medalPrizeClaimedOnceAndTheListReloaded() throws Exception {
        new EveryDayTaskModel().signIn().blockingFirst(); // earns 全勤盾牌 Lv1 (累计签到1天)
        TestBackend.click(mine().findViewById(R.id.mine_task_every_remain));
        Activity m = next(main);
        // Nine medal kinds; the freshly earned one, row 1, shows its claim marker.
        TestBackend.waitFor("medal kinds", () -> rows(m, R.id.medal_recycerview) == 9);
        assertTrue(row(m, R.id.medal_recycerview, 1).findViewById(R.id.lingqu).isShown());
        TestBackend.screenshot(m, "learning-medals");
        row(m, R.id.medal_recycerview, 1).performClick();
        Activity l = next(m);
        // Five grades; only grade 0 is earned, so only it can be claimed.
        TestBackend.waitFor("grades", () -> rows(l, R.id.recycler_view) == 5);
        assertEquals("获取奖励", text(row(l, R.id.recycler_view, 0), R.id.getType));
        TestBackend.click(row(l, R.id.recycler_view, 0).findViewById(R.id.getType));
        // Waits until row 0 reads as claimed, then checks the success toast.
        TestBackend.waitFor("claimed", () -> "已获取".equals(text(row(l, R.id.recycler_view, 0), R.id.getType)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        TestBackend.screenshot(l, "learning-medal-list");
        // The claimed grade, 2_1, is refused a second time, and 2_2, never earned, is refused as
        // unfinished.
        assertEquals("奖励已经领取过了", new MedalListModel().getClick("2_1").blockingFirst().getMsg());
        assertEquals("任务尚未完成", new MedalListModel().getClick("2_2").blockingFirst().getMsg());
    }

    @Test
    public void taskLobbyTabsFollowThePager() throws Exception {
        Activity a = Robolectric.buildActivity(TaskLobbyActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Tapping the second tab moves the pager to page 1, hiding the first tab's icon.
        TestBackend.click(a.findViewById(R.id.task_tab_two));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(a.findViewById(R.id.task_tab_one_ico).isShown());
        // Turning the pager in code updates the icons too, so the tabs follow the pager both ways.
        pager.setCurrentItem(0);
        assertTrue(a.findViewById(R.id.task_tab_one_ico).isShown());
        assertFalse(a.findViewById(R.id.task_tab_two_ico).isShown());
        // A new user's account reads 0 Hi币.
        TestBackend.waitFor("the account", () -> text(a, R.id.task_lobby_money).equals("0Hi币"));
        settle(a);
        TestBackend.screenshot(a, "learning-task-lobby");
    }

    @Test
    public void activityCentreListsAndOpensAnActivity() throws Exception {
        // Grid entry 5 opens the activity centre, which lists three activities.
        Activity a = fromMineGrid(5);
        TestBackend.waitFor("activities", () -> rows(a, R.id.center_list) == 3);
        long t0 = System.currentTimeMillis();
        // Waits 1.5 s of wall time so the pictures can load before the screenshot.
        TestBackend.waitFor("the pictures", () -> System.currentTimeMillis() - t0 > 1500);
        TestBackend.screenshot(a, "learning-activity-centre");
        TestBackend.click(row(a, R.id.center_list, 0).findViewById(R.id.enter_tv));
        // The enter button opens the activity in X5WebActivity.
        assertEquals(X5WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
