/*
 * Drives the app's message center, feedback form, in-app web screens, push-notification routing
 * and page-event logging under Robolectric. Each test starts from a freshly set-up MainActivity
 * for a newly logged-in user. Navigation works by clicking real views, reading the next started
 * intent off the shadow of the launching activity or the application, and building that activity
 * from the intent. Server-side effects are checked by querying debug endpoints through TestBackend
 * and waiting, under a label, until a condition holds. Main-looper work posted by clicks is
 * flushed by idling the looper before assertions and again in tearDown.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldador.rzf.app.App;
import com.daldador.rzf.receiver.PushMessageReceiver;
import com.daldador.rzf.service.X5InitService;
import com.daldador.rzf.ui.activity.EnterpriseServiceActivity;
import com.daldador.rzf.ui.activity.FeedbackActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.MessageActivity;
import com.daldador.rzf.ui.activity.SplashActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;
import com.daldador.rzf.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, feedback, the web screens, push messages and usage events, from Main. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    private Application app;
    /**
     * Phone number logged in for this test; the article test also queries the server's user record
     * by it, with an 86- prefix.
     */
    private String phone;
    /**
     * Built in setUp after login, so every test begins on Main with the session already in place.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Written through SPUtils before Main is built, so Main starts with this preference
        // already at "1".
        SPUtils.put(app, "dialogxyshow", "1");
        // The counter lives in a JVM system property, so it outlives each test instance: it is 10
        // when unset, and each setUp reads it and stores one more. With the default, the first
        // test logs in 13800001510 and the next 13800001511.
        int n = Integer.getInteger("messages.users", 10); // a new user for each test
        System.setProperty("messages.users", String.valueOf(n + 1));
        phone = "138000015" + n;
        TestBackend.login(phone);
        App.initFileDown(); // as the splash does before Main
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(UMShareAPI.PROFILE_PROPERTY);
        shadowOf(Looper.getMainLooper()).idle(); // runs what the last clicks posted
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the oldest queued start from that activity's shadow, so
        // each call consumes one; if nothing was started, the next line fails with a
        // NullPointerException rather than an assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent it was
        // started with, so its extras arrive as in a real launch.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private void tab(int index) throws Exception {
        // The tab layout's first child holds one view per tab, so index picks a tab by position;
        // the tests use 2 for the "view" fragment's tab and 3 for Mine.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // Idling runs the fragment switch the click posted, so the chosen tab's views can be found
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Scrolling does not lay out the row at once, so the method waits until a view holder
        // exists for that adapter position before reading it.
        list.scrollToPosition(position);
        TestBackend.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theMessagesListPagesAndShowsEachMessageOnce() throws Exception {
        main.findViewById(R.id.tvToolBarLeft).performClick(); // Home's message bell
        MessageActivity m = follow(main, MessageActivity.class);
        RecyclerView list = m.findViewById(R.id.message_list);
        // The first page must hold exactly 10 messages.
        TestBackend.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        TestBackend.screenshot(m, "messages");
        ((SmartRefreshLayout) m.findViewById(R.id.refreshLayout)).autoLoadMore();
        TestBackend.waitFor("the second page", () -> list.getAdapter().getItemCount() >= 12);
        // Flushes any further posted updates so that the exact count of 12 is checked on a settled
        // list, showing the second page added two messages and repeated none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 11 is the last message, which only the second page can have supplied.
        assertEquals("视角更新", ((TextView) item(list, 11).findViewById(R.id.message_type)).getText().toString());
    }

    private FeedbackActivity feedback() throws Exception {
        // Switches to Mine, whose function grid holds the feedback entry at position 7.
        tab(3);
        RecyclerView grid = main.findViewById(R.id.mine_function);
        item(grid, 7).performClick(); // 帮助反馈
        return follow(main, FeedbackActivity.class);
    }

    private static String sent() throws Exception {
        // Returns the raw body of the debug endpoint; the tests match it as text rather than
        // parsing it.
        return TestBackend.get("debug/feedback");
    }

    @Test
    public void textFeedbackReachesTheStandInAndAnEmptyOneIsRefused() throws Exception {
        FeedbackActivity f = feedback();
        ((EditText) f.findViewById(R.id.et_feedback_content)).setText("   ");
        f.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        ((EditText) f.findViewById(R.id.et_feedback_content)).setText("播放页希望能加倍速记忆 feedback-text");
        TestBackend.screenshot(f, "feedback");
        f.findViewById(R.id.btn_submit).performClick();
        // The activity finishing is the sign that the server answered the submit.
        TestBackend.waitFor("the reply", f::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // (?s) lets .* cross line breaks; the body must show the text followed by empty contact
        // and category fields and zero pictures.
        assertTrue(sent().matches("(?s).*feedback-text\",\"contact\":\"\",\"category\":\"\",\"pics\":0.*"));
    }

    @Test
    public void feedbackWithAnAlbumPictureUploadsIt() throws Exception {
        FeedbackActivity f = feedback();
        // The add button first shows an AlertDialog whose positive button must be accepted before
        // the picture-source dialog appears.
        f.findViewById(R.id.feed_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Choosing the album sends an ACTION_PICK intent, which the test answers itself below.
        Intent album = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        android.content.ContentValues photo = new android.content.ContentValues(); // a picture in the gallery
        photo.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "screen.png");
        photo.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A real MediaStore row is created so the returned Uri can be opened and read like a
        // gallery image.
        Uri picked = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // 40 by 30 pixels filled with one opaque color, then written as lossless PNG into the
        // row's stream.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFE8683A);
        try (java.io.OutputStream os = app.getContentResolver().openOutputStream(picked)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The result is delivered for the same intent the activity started, so its result handling
        // matches the request.
        shadowOf(f).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The thumbnail becomes visible only once the picked image has been taken in.
        assertEquals(View.VISIBLE, f.findViewById(R.id.feed_Image).getVisibility());
        ((EditText) f.findViewById(R.id.et_feedback_content)).setText("截图里按钮错位 feedback-image");
        TestBackend.screenshot(f, "feedback-image");
        f.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor("the reply", f::isFinishing);
        // Same body check as the text test, but pics must now be 1.
        assertTrue(sent().matches("(?s).*feedback-image\",\"contact\":\"\",\"category\":\"\",\"pics\":1.*"));
    }

    @Test
    public void aViewArticleOpensInTheWebScreenIsRecordedAndShared() throws Exception {
        // Set as a JVM system property for the share step; tearDown clears it so it cannot reach a
        // later test.
        System.setProperty(UMShareAPI.PROFILE_PROPERTY, "{\"unionid\":\"u-share\"}");
        tab(2);
        // The article list lives in the fragment tagged "view" on tab 2.
        View viewTab = main.getSupportFragmentManager().findFragmentByTag("view").getView();
        RecyclerView list = viewTab.findViewById(R.id.mRecyclerView);
        // The adapter may still be null before the fragment's first load, so both conditions are
        // checked.
        TestBackend.waitFor("the articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        item(list, 0).performClick();
        X5WebActivity web = follow(main, X5WebActivity.class);
        WebView page = web.findViewById(R.id.mWebView);
        // Row 0 opens article 300's page under the server's files path, titled after the tab.
        assertTrue(page.getUrl().endsWith("/files/page/view_300.html"));
        assertEquals("视角", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        TestBackend.screenshot(web, "web-view-article");
        // The server-side user record is polled until article id 300 appears in it.
        TestBackend.waitFor("the article recorded", () -> TestBackend.get("debug/user?phone=86-" + phone).contains("\"300\""));
        ViewGroup bar = web.findViewById(R.id.toolbar);
        // The toolbar's last child is taken as the share icon.
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // the share icon
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_wxchat).performClick();
        // The share is counted only once the WeChat target in the share dialog is picked; for this
        // fresh user the count must be exactly 1.
        TestBackend.waitFor("the share counted", () -> TestBackend.get("debug/user?phone=86-" + phone).contains("\"shares\":1"));
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    @Test
    public void aBannerPageOpensWithItsTitleAndTheEnterprisePageFromMine() throws Exception {
        // Opened through the activity's own static starter with a full URL built on
        // TestBackend.start() and an explicit title, which the toolbar must show.
        X5WebActivity.startActivity(main, TestBackend.start() + "files/page/summer.html", "暑期学习计划");
        X5WebActivity web = follow(main, X5WebActivity.class);
        assertEquals("暑期学习计划", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        TestBackend.screenshot(web, "web-page");
        tab(3);
        // Position 9 of the Mine grid opens the enterprise service screen.
        item(main.findViewById(R.id.mine_function), 9).performClick();
        TestBackend.screenshot(follow(main, EnterpriseServiceActivity.class), "enterprise");
    }

    /** Delivers a tapped notification with these extras, as JPush does; returns what it started. */
    private List<Intent> push(String extra) {
        // Earlier starts are cleared from the application's queue, so the returned list holds only
        // what this notification started.
        shadowOf(app).clearNextStartedActivities();
        // Notification id 1 with a fixed title; the JSON extra decides where the tap leads.
        JPushInterface.openNotification(app, 1, "新消息", extra);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new java.util.ArrayList<>();
        // Drains the queue: each call removes one intent, and the loop stops at the first null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        return started;
    }

    /**
     * Matches by component class name and returns the first hit; the failure message lists every
     * intent that was started.
     */
    private static Intent of(List<Intent> started, Class<?> cls) {
        for (Intent i : started) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started: " + started);
    }

    private void appRunning() {
        // One faked running task with MainActivity on top makes a push open screens over Main;
        // without it, as in the next test, the push goes through SplashActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void eachPushTypeOpensItsScreenAboveMain() throws Exception {
        appRunning();
        // A notice with an empty pushId starts exactly two activities, Main and the message
        // center.
        List<Intent> notice = push("{\"type\":\"notice\",\"pushId\":\"\"}");
        assertEquals(2, notice.size());
        of(notice, MainActivity.class);
        of(notice, MessageActivity.class);
        // A course push passes its pushId on to the video screen as courseid.
        List<Intent> course = push("{\"type\":\"course\",\"pushId\":\"103\"}");
        of(course, MainActivity.class);
        assertEquals("103", of(course, VideoDetailActivity.class).getStringExtra("courseid"));
        // A hiview push opens Main on tab 2 and the web screen with the pushId as URL and a fixed
        // title.
        List<Intent> view = push("{\"type\":\"hiview\",\"pushId\":\"http://x/v.html\"}");
        assertEquals(2, of(view, MainActivity.class).getIntExtra("currTabIndex", 0));
        assertEquals("http://x/v.html", of(view, X5WebActivity.class).getStringExtra("url"));
        assertEquals("视角", of(view, X5WebActivity.class).getStringExtra("title"));
        // An unknown type starts nothing.
        assertEquals(0, push("{\"type\":\"other\",\"pushId\":\"1\"}").size());
    }

    @Test
    public void withTheAppNotRunningAPushGoesThroughTheSplashAndABadExtraDoesNothing() throws Exception {
        // With no running task, the push starts SplashActivity and hands it type and pushId as
        // extras.
        Intent splash = of(push("{\"type\":\"course\",\"pushId\":\"103\"}"), SplashActivity.class);
        assertEquals("course", splash.getStringExtra("type"));
        assertEquals("103", splash.getStringExtra("pushId"));
        // An extra that is not JSON starts nothing and does not throw.
        assertEquals(0, push("not json").size());
        // The receiver is also called directly with an opened-notification intent carrying no
        // extras, which must start nothing.
        new PushMessageReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageEventsLandOnTheStandInAndTheSplashStartsX5() throws Exception {
        tab(3);
        // Merely switching to Mine must produce a page-view log entry named for that page.
        TestBackend.waitFor("Mine's page view", () -> TestBackend.get("debug/log").contains("\"pageName\":\"我的\""));
        // pause() runs onPause after setup, which must log a pageView entry with actionKey onPause
        // for the message center.
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().pause().get();
        TestBackend.waitFor("the message page's pause", () -> TestBackend.get("debug/log")
                .contains("\"pageName\":\"消息中心\",\"actionName\":\"pageView\",\"actionKey\":\"onPause\""));
        // Setting up the splash starts services; the loop keeps the last X5InitService intent
        // among all the started ones.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent x5 = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            x5 = X5InitService.class.getName().equals(i.getComponent().getClassName()) ? i : x5;
        }
        // The service's work runs on the test thread with that intent via handleIntent, so it
        // finishes before the assertion.
        Robolectric.buildIntentService(X5InitService.class, x5).create().handleIntent();
        // The message screen built earlier must still be open after the splash and X5 setup.
        assertFalse(m.isFinishing());
    }
}
