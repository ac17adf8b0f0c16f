/*
 * Tests lesson downloads from queueing in a lesson to files on disk, the downloading and finished
 * tabs, pause and resume, deletion, a restart and offline play. Each test begins as a new process
 * by clearing TasksManager's singleton, then initialises FileDownloader, logs in and serves the
 * music service binding. lesson() opens course 101 through a push-style Main intent and runs
 * FileDownloader's service by hand, and queueFromLesson then picks episodes and lands on the
 * download screen. await advances the main looper between polls because the downloader's callbacks
 * are posted there. Activities opened through open() are kept and destroyed after each test, and
 * the backend's slow-file delay is reset.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.daldador.plyaer.controller.StandardVideoController;
import com.daldador.plyaer.download.DownloadStatus;
import com.daldador.plyaer.download.bean.VideoInfo;
import com.daldador.plyaer.download.bean.VideoParInfo;
import com.daldador.plyaer.download.db.DbdownParManager;
import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.app.App;
import com.daldador.rzf.audio.service.MusicService;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.down.DownFileInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.ui.activity.DownloadActivity;
import com.daldador.rzf.ui.activity.LocalVideoActivity;
import com.daldador.rzf.ui.activity.LocalVideoActivity1;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.fragment.DownloadedFragment;
import com.daldador.rzf.ui.fragment.DownloadingFragment;
import com.daldador.rzf.utils.SPUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.liulishuo.filedownloader.model.FileDownloadStatus.completed;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.error;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.paused;
import static com.liulishuo.filedownloader.model.FileDownloadStatus.progress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson downloads from the stand-in, the two lists, pause and resume, delete, offline play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class DownloadsTest {
    /**
     * The first episode's label, expected both as a tree row and as the offline player's title.
     */
    private static final String EP1 = "金融入门：看懂利率 第1讲";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity built through open(), so tearDown can destroy them in order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // With 4096-byte blocks, 16<<20 is 16,777,216 blocks and 4<<20 is 4,194,304.
        ShadowStatFs.registerStats("/", 16 << 20, 4 << 20, 4 << 20); // a 64 GB disk, 16 GB free
        // Runs before initialisation so the manager built next reads the stored tasks afresh.
        newProcess();
        SPUtils.put(app, "dialogxyshow", "1");
        App.initFileDown(); // as the splash does
        TestBackend.login("13800000012");
        // A bind to MusicService's media browser interface then reaches a running service.
        TestBackend.serveBinding(MusicService.class, MediaBrowserServiceCompat.SERVICE_INTERFACE);
    }

    @After
    public void tearDown() throws Exception {
        // Resets any delay a test asked for, so it does not slow later tests.
        TestBackend.get("debug/slowfiles?ms=0");
        opened.forEach(c -> c.pause().stop().destroy());
    }

    /** As TestBackend.waitFor, with the looper clock moving (FileDownloader spaces its callbacks 10 ms). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 30 s, each round moving the looper clock on by 50 ms so
        // delayed callbacks run; on timeout it throws with the label.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A new process: the task manager reads its stored table again. */
    private static void newProcess() throws Exception {
        // Depends on the private static field being named "instance"; a rename throws
        // NoSuchFieldException here.
        java.lang.reflect.Field f = TasksManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() creates, starts and resumes the activity; its controller is kept for tearDown.
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        opened.add(ac);
        return ac.get();
    }

    /** Main as a push for course 101 opens it, FileDownloader's service started as the system would. */
    private Activity lesson() throws Exception {
        // Tab index 3 with type "course" and pushId "101", the extras a push for course 101
        // carries.
        Activity main = open(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("currTabIndex", 3).putExtra("type", "course").putExtra("pushId", "101"));
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // Robolectric does not run started services, so the one Main asked for is created and
            // sent a start command here.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        }
        // Tasks are only queued once the manager reports ready.
        await("the download service", () -> TasksManager.getImpl().isReady());
        // Main's next started activity is the lesson for course 101.
        return open(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** In the lesson: download button, the picker rows, "download", the mobile-data consent. */
    private DownloadActivity queueFromLesson(String shot, int... rows) throws Exception {
        Activity lesson = lesson();
        RecyclerView picker = lesson.findViewById(R.id.rv_select);
        // The picker must hold more than two rows before any is chosen.
        await("the picker", () -> picker.getAdapter().getItemCount() > 2);
        UserInfo user = UserPrefManager.getUserInfo(); // downloading is a VIP right: set by test code,
        user.setIsvip("0");                             // after the screens refreshed the member
        UserPrefManager.saveUserInfo(user);
        // The download icon sits inside the player view, not in the activity's own layout.
        lesson.findViewById(R.id.playerVideo).findViewById(R.id.iv_download).performClick();
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.layout_select).getVisibility());
        for (int row : rows) {
            // Rows are clicked as laid-out children, so each must exist before it is tapped.
            await("row " + row, () -> picker.getChildCount() > row);
            picker.getChildAt(row).performClick();
        }
        if (shot != null) {
            TestBackend.screenshot(lesson, shot);
        }
        // "Download", then the mobile-data consent, after which the lesson has started the
        // download screen.
        lesson.findViewById(R.id.tv_down).performClick();
        confirm();
        return open(DownloadActivity.class, shadowOf(lesson).getNextStartedActivity());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long served(String url) throws Exception {
        // A HEAD request gives the length the backend serves, to compare with the file size; -1 if
        // the length is unknown.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("HEAD");
        return c.getContentLengthLong();
    }

    private static int status(TasksManagerModel m) {
        return TasksManager.getImpl().getStatus(m.getId(), m.getPath());
    }

    private static List<TasksManagerModel> tasks() {
        // The manager's own list rather than a copy, so it reflects later adds and deletes.
        return TasksManager.getImpl().modelList;
    }

    private static void waitAllFinished() throws Exception {
        // allMatch is true on an empty list, so callers queue tasks before waiting.
        await("the downloads", () -> tasks().stream().allMatch(m -> status(m) == completed));
    }

    /** The tree of a tab (0 downloading, 1 finished), shown. */
    private static RecyclerView tree(DownloadActivity downloads, int tab) throws Exception {
        ((ViewPager) downloads.findViewById(R.id.vp_task_viewpager)).setCurrentItem(tab);
        // The activity's tabIndex must follow the pager before the tab's fragment is looked up.
        await("tab " + tab, () -> downloads.tabIndex == tab);
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if ((tab == 0 ? DownloadingFragment.class : DownloadedFragment.class).isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The labels of a tab's rows. */
    private static List<String> rows(DownloadActivity downloads, int tab) throws Exception {
        RecyclerView tree = tree(downloads, tab);
        // Idling lays out the tree after the tab switch, so its rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so the labels are the rows on screen.
        for (int i = 0; i < tree.getChildCount(); i++) {
            rows.add(((TextView) tree.getChildAt(i).findViewById(R.id.id_treenode_label)).getText().toString());
        }
        return rows;
    }

    @Test
    public void twoEpisodesQueuedInTheLessonDownloadToFilesOnDisk() throws Exception {
        DownloadActivity downloads = queueFromLesson("dl-1-lesson-picker", 1, 2);
        // Rows 1 and 2 give two tasks, both for course 101.
        assertEquals(2, tasks().size());
        waitAllFinished();
        for (TasksManagerModel m : tasks()) {
            assertEquals("101", m.getParid());
            // Each finished file must be as long as the length the backend reports.
            assertEquals(served(m.getUrl()), new File(m.getPath()).length());
        }
        // 4,194,304 blocks of 4096 bytes are 17,179,869,184 bytes, shown as 17.18 GB, and 4<<20 of
        // 16<<20 blocks gives the 25.
        assertEquals("剩余缓存：17.18 GB", ((TextView) downloads.findViewById(R.id.tv_all_desk)).getText().toString());
        assertEquals(25, ((ProgressBar) downloads.findViewById(R.id.m_progressBar)).getProgress());
    }

    @Test
    public void aDownloadPausesAndResumesByTapInTheDownloadingTab() throws Exception {
        // Files are served slowly so the tap can land while bytes are still arriving.
        TestBackend.get("debug/slowfiles?ms=150");
        DownloadActivity downloads = queueFromLesson(null, 1);
        TasksManagerModel m = tasks().get(0);
        await("bytes", () -> status(m) == progress);
        RecyclerView tree = tree(downloads, 0);
        // Two rows: the course heading and its one episode.
        await("the row", () -> tree.getChildCount() == 2);
        tree.getChildAt(1).performClick();
        await("the pause", () -> status(m) == paused);
        long part = TasksManager.getImpl().getSoFar(m.getId());
        // Some bytes but not all were fetched, and the file is not yet at its final path.
        assertTrue("part " + part, part > 0 && part < served(m.getUrl()));
        assertFalse(new File(m.getPath()).exists());
        assertEquals(Arrays.asList("金融入门：看懂利率", EP1), rows(downloads, 0));
        TestBackend.screenshot(downloads, "dl-2-paused");
        // A second tap on the same row resumes; once finished the episode leaves the downloading
        // tab.
        tree.getChildAt(1).performClick();
        waitAllFinished();
        assertEquals(served(m.getUrl()), new File(m.getPath()).length());
        await("the row to leave", () -> tree.getAdapter().getItemCount() == 0);
    }

    @Test
    public void finishedEpisodesAreListedUnderTheirCourseAndSurviveARestart() throws Exception {
        DownloadActivity downloads = queueFromLesson(null, 1, 2);
        waitAllFinished();
        // The course heading comes first, followed by its episodes in order.
        assertEquals(Arrays.asList("金融入门：看懂利率", EP1, "金融入门：看懂利率 第2讲"), rows(downloads, 1));
        TestBackend.screenshot(downloads, "dl-3-finished");
        // After a restart the download screen is reached from the third item of Main's grid and
        // must list the same finished rows.
        newProcess();
        Activity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("currTabIndex", 3));
        RecyclerView grid = main.findViewById(R.id.mine_function);
        await("the grid", () -> grid.getChildCount() > 2);
        grid.getChildAt(2).performClick();
        DownloadActivity again = open(DownloadActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(rows(downloads, 1), rows(again, 1));
    }

    @Test
    public void aFinishedEpisodePlaysOfflineFromItsFile() throws Exception {
        DownloadActivity downloads = queueFromLesson(null, 1);
        waitAllFinished();
        tree(downloads, 1).getChildAt(1).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        // Kept out of opened because this test destroys the player itself below.
        ActivityController<LocalVideoActivity1> closed = Robolectric.buildActivity(LocalVideoActivity1.class, play).setup();
        LocalVideoActivity1 player = closed.get();
        HiFinanceIjkVideoView video = player.findViewById(R.id.playerVideo);
        await("playback", video::isPlaying);
        assertFalse(player.isFinishing());
        assertEquals(EP1, video.getTitle());
        View c = player.findViewById(R.id.top_container); // a tap on the video shows its controls
        // Walks up from a view inside the controls until it reaches the controller that owns them.
        while (!(c instanceof StandardVideoController)) {
            c = (View) c.getParent();
        }
        ((StandardVideoController) c).show();
        TestBackend.screenshot(player, "dl-4-offline-play");
        // the older local player takes the same extra
        LocalVideoActivity old = open(LocalVideoActivity.class, new Intent(play).setClass(app, LocalVideoActivity.class));
        assertEquals(tasks().get(0).getPath(), shadowOf((VideoView) old.findViewById(R.id.video_view)).getVideoPath());
        // once the player is closed, a lesson opens and plays, and the player hears no screen-off any more
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        closed.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // Stored so the new lesson plays without asking for mobile-data consent.
        SPUtils.put(app, "playwithwifi", true); // mobile data accepted
        VideoDetailActivity next = open(VideoDetailActivity.class, new Intent(app, VideoDetailActivity.class).putExtra("courseid", "102"));
        await("the lesson playing", ((HiFinanceIjkVideoView) next.findViewById(R.id.playerVideo))::isPlaying);
    }

    @Test
    public void aCourseRecordedWithSeveralVideosKeepsEachOfThem() {
        // One course record with two videos inserted together; both must be stored.
        VideoParInfo par = new VideoParInfo("102", "财务报表", "", 1L);
        for (String id : new String[]{"1003", "1004"}) {
            par.videoInfos.add(new VideoInfo(id, "102", id, "", "", "", "高清", 0, 0, DownloadStatus.WAIT));
        }
        DbdownParManager.getInstance().insertVideoParInfo(par);
        assertEquals(2, DbdownParManager.getInstance().queryAllVideoInfo("102").size());
    }

    @Test
    public void deletingAFinishedEpisodeRemovesItsFile() throws Exception {
        DownloadActivity downloads = queueFromLesson(null, 1, 2);
        waitAllFinished();
        TasksManagerModel first = tasks().get(0);
        // Ticks the first episode's box, then deletes and confirms.
        tree(downloads, 1).getChildAt(1).findViewById(R.id.cb_select_tree).performClick();
        downloads.findViewById(R.id.rl_delete).performClick();
        confirm();
        await("the delete", () -> tasks().size() == 1);
        assertFalse(new File(first.getPath()).exists());
        // The course heading stays while any of its episodes remain.
        assertEquals(Arrays.asList("金融入门：看懂利率", "金融入门：看懂利率 第2讲"), rows(downloads, 1));
    }

    @Test
    public void tasksAreGroupedByCourseInCatalogOrderAndAFailedOneStaysInDownloading() throws Exception {
        lesson();
        // Base address of the local backend; the files below are served under it.
        String base = TestBackend.start() + "files/";
        // Queued out of order, with a URL that answers 404 for course 102.
        App.addTaskDown(new DownFileInfo("1022", "107", "债券基础", base + "video/v1022_high.mp4", "债券 2", 60, 2));
        App.addTaskDown(new DownFileInfo("1003", "102", "财务报表", base + "video/v1003_high.mp4", "报表 1", 60, 1));
        App.addTaskDown(new DownFileInfo("1021", "107", "债券基础", base + "video/v1021_high.mp4", "债券 1", 60, 1));
        App.addTaskDown(new DownFileInfo("9", "102", "财务报表", base + "upload/none.mp4", "不存在", 60, 2)); // 404
        await("the files", () -> tasks().stream().filter(m -> status(m) == completed).count() == 3);
        await("the failure", () -> status(TasksManager.getImpl().getByUrl(base + "upload/none.mp4")) == error);
        DownloadActivity downloads = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        // Finished tab: 债券基础 first with its episodes in order 1 then 2, then 财务报表 with its one
        // finished episode.
        assertEquals(Arrays.asList("债券基础", "债券 1", "债券 2", "财务报表", "报表 1"), rows(downloads, 1));
        // The failed task stays in the downloading tab under its own course heading.
        assertEquals(Arrays.asList("财务报表", "不存在"), rows(downloads, 0));
    }
}
