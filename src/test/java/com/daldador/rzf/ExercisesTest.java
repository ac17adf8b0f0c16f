/*
 * Drives the course exercise screens end to end under Robolectric against TestBackend. Each test
 * logs in a fresh user, records progress through VideoDetailModel, then opens each activity from
 * the intent the previous screen started. It taps views and checks toasts, started intents and
 * progress read back through the models. The helpers need a set order: watchCourse101 before
 * questionsFromCatalog when a pass is wanted, answer with question numbers 1, 2, 3 in turn, and
 * submitExchange only once the form has loaded. The static counter and user id are shared by all
 * tests of the class.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.mvp.model.VideoDetailModel;
import com.daldador.rzf.ui.activity.ImagePPActivity;
import com.daldador.rzf.ui.activity.LearnCertificateActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.NewGiftVipResultActivity;
import com.daldador.rzf.ui.activity.NewQuestionActivity;
import com.daldador.rzf.ui.activity.UserExchangeActivity;
import com.daldador.rzf.ui.activity.VideoQuestionActivity;
import com.daldador.rzf.ui.adapter.ImagePPtAdapter;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.utils.SPUtils;
import com.umeng.socialize.UMShareAPI;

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

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-class questions, the new-user exam, handouts, certificates and exchange. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExercisesTest {
    /**
     * Incremented once per setUp so each test logs in with its own number: the first builds
     * "1380011" + "1100" = 13800111100, the next 13800111101; past 8899 tests the padded suffix
     * grows to five digits.
     */
    private static int phone = 0;
    /**
     * Id from the latest login; percent101 reads course progress for this id, so it always follows
     * the current test's user.
     */
    private static String user;

    @Before
    public void setUp() throws Exception {
        // Stored before any activity is built, so every screen opened afterwards reads the
        // preference as already set.
        SPUtils.put(RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        user = TestBackend.login("1380011" + String.format("%04d", 1100 + phone++)).getId();
        com.daldador.rzf.app.App.initFileDown(); // as the splash does before Main
    }

    @After
    public void tearDown() {
        // Clears the profile property that the certificate-sharing test sets, so later tests never
        // start with it.
        System.clearProperty(UMShareAPI.PROFILE_PROPERTY);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent next) {
        try {
            // Needs an explicit intent: the class name comes from getComponent, which must not be
            // null.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // exist before the test queries them.
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            // An unloadable class name fails the test as an assertion instead of leaking a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Watches both episodes of course 101 to the end, as the player's study log does. */
    private static void watchCourse101() {
        // blockingFirst waits for the first response, so both logs are stored before percent101 or
        // the questions screen reads them.
        new VideoDetailModel().saveUserStudyLog("101", "1001", "120").blockingFirst();
        new VideoDetailModel().saveUserStudyLog("101", "1002", "180").blockingFirst();
    }

    private static PercentEntity percent101() {
        // isOpen, userAnswered, questionRightCount and getCertificate on this result are what the
        // tests assert on.
        return new VideoDetailModel().getVideoPercent(user, "101").blockingFirst().getData();
    }

    /** The lesson's catalog pane: its questions entry for a course whose lessons are all watched. */
    private static Activity questionsFromCatalog() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoQuestionActivity.class);
        // The key is couseid as spelled, as on the exchange screen, while the certificate intent
        // later carries courseid.
        i.putExtra("couseid", "101");
        i.putExtra("fromCA", true);
        return open(i);
    }

    /** Taps option (0..3) of the question now shown, once the screen shows question number n. */
    private static void answer(Activity a, int n, int option) throws Exception {
        // The counter and the option list are read fresh on each poll, so the wait sees the screen
        // move to the next question.
        TextView current = a.findViewById(R.id.tv_current);
        RecyclerView options = a.findViewById(R.id.mRecyclerView);
        // For n = 2 the counter must begin with "2/" and four option rows must be laid out;
        // calling answer out of order would wait for a question that never comes.
        TestBackend.waitFor("question " + n, () -> current.getText().toString().startsWith(n + "/")
                && options.getChildCount() == 4);
        // The option index is a child position, which matches the adapter order only while all
        // four rows are on screen.
        options.getChildAt(option).performClick();
    }

    private static Activity exchange(boolean certificate) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserExchangeActivity.class);
        i.putExtra("couseid", "101");
        i.putExtra("fromCA", certificate);
        return open(i);
    }

    private static void submitExchange(Activity a, String name, String email) throws Exception {
        TextView price = a.findViewById(R.id.tv_doexcharge);
        // The price view is also the submit button, so the fields are filled only once its text
        // has loaded.
        TestBackend.waitFor("the exchange form", () -> price.getText().toString().contains("Hi币"));
        ((TextView) a.findViewById(R.id.et_username)).setText(name);
        ((TextView) a.findViewById(R.id.et_email)).setText(email);
        price.performClick();
    }

    @Test
    public void afterClassQuestionsAnsweredAndScored() throws Exception {
        // Both episodes of course 101 are logged first so that percent101 reports isOpen before
        // the questions open.
        watchCourse101();
        assertTrue(percent101().isOpen);
        Activity a = questionsFromCatalog();
        // Option 0 on question 1 is right, so the latest toast is the success message.
        answer(a, 1, 0);
        TestBackend.screenshot(a, "exercises-questions");
        assertEquals("恭喜答对了~", ShadowToast.getTextOfLatestToast());
        // Option 2 on question 2 is wrong; the toast names B, index 1, as the right answer.
        answer(a, 2, 2);
        assertEquals("正确答案是B", ShadowToast.getTextOfLatestToast());
        answer(a, 3, 2);
        View result = a.findViewById(R.id.resultlayout);
        // Waits on both the visible result layout and the stored userAnswered flag, so the server
        // score is saved before it is asserted.
        TestBackend.waitFor("the score", () -> result.getVisibility() == View.VISIBLE && percent101().userAnswered);
        assertEquals("立即查看证书", ((TextView) a.findViewById(R.id.watch_cer)).getText().toString());
        // Questions 1 and 3 right, question 2 wrong: two of three, which is enough for the
        // certificate button.
        assertEquals(2, percent101().questionRightCount);
        TestBackend.screenshot(a, "exercises-questions-passed");
        a.findViewById(R.id.watch_cer).performClick();
        // The certificate screen is only checked through the started intent; it is not opened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LearnCertificateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("courseid"));
    }

    @Test
    public void oneRightOfThreeFailsAndSendsBackToTheLesson() throws Exception {
        Activity a = questionsFromCatalog();
        // Option 1 on question 1 is wrong, as option 0 is the right one.
        answer(a, 1, 1);
        // a second tap before the next question shows counts for nothing
        ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        // Options 1, 1, 0 give one right answer of three: only question 2, where B is correct.
        answer(a, 2, 1);
        answer(a, 3, 0);
        TestBackend.waitFor("the score", () -> percent101().userAnswered);
        assertEquals("返回重新看课", ((TextView) a.findViewById(R.id.watch_cer)).getText().toString());
        assertEquals(1, percent101().questionRightCount);
        assertFalse(percent101().getCertificate);
        a.findViewById(R.id.watch_cer).performClick();
        // On a fail the button finishes the questions screen instead of starting another.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newUserExamFromHomeRecommendsCoursesToFavourite() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gift dialog is shown as MainActivity starts, so it is the latest dialog right after
        // setup.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.btn_answer).performClick();
        Activity exam = open(shadowOf(main).getNextStartedActivity());
        assertEquals(NewQuestionActivity.class, exam.getClass());
        // question 103 right jumps to 113, then 114..116 end the exam
        for (int n = 1; n <= 5; n++) {
            answer(exam, n, 0);
            if (n == 1) {
                TestBackend.screenshot(exam, "exercises-newuser-exam");
            }
        }
        // A one-element array lets the lambda store the intent, since it can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the result", () -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        Activity result = open(next[0]);
        assertEquals(NewGiftVipResultActivity.class, result.getClass());
        RecyclerView grid = result.findViewById(R.id.mRecyclerView);
        TestBackend.waitFor("the courses", () -> grid.getChildCount() > 0);
        // Counts adapter items, not laid-out children, so off-screen courses are included.
        int shown = grid.getAdapter().getItemCount();
        TestBackend.screenshot(result, "exercises-newuser-result");
        result.findViewById(R.id.tv_oneKey_collection).performClick();
        TestBackend.waitFor("the favourites", result::isFinishing);
        List<?> favs = new com.daldador.rzf.mvp.model.MyCourseModel().getFavirteCourse(0).blockingFirst().getData();
        // The one-key action adds every shown course, so page 0 of favourites must hold exactly
        // that many.
        assertEquals(shown, favs.size());
        // Finishing the exam and adding favourites leaves the user without VIP.
        assertFalse(UserPrefManager.isVip());
    }

    @Test
    public void certificateAppliedFetchedListedAndShared() throws Exception {
        watchCourse101();
        Activity q = questionsFromCatalog();
        // Option n - 1 picks 0, 1, 2: A for question 1, B for question 2 and option 2 for question
        // 3, all right, so the test passes.
        for (int n = 1; n <= 3; n++) {
            answer(q, n, n - 1);
        }
        TestBackend.waitFor("the pass", () -> percent101().getCertificate);
        // Passing true opens the exchange screen in certificate mode.
        Activity a = exchange(true);
        submitExchange(a, "张三", "zhang@example.com");
        TestBackend.waitFor("the certificate", a::isFinishing);
        // The success toast repeats the email the certificate is sent to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("zhang@example.com"));

        // Tab index 3 opens MainActivity on the tab holding the medal entry.
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("currTabIndex", 3)).setup().get();
        main.findViewById(R.id.mine_task_every_medal).performClick();
        Activity list = open(shadowOf(main).getNextStartedActivity());
        GridView grid = list.findViewById(R.id.gridview);
        // The grid must show exactly the one certificate just applied for.
        TestBackend.waitFor("the certificates", () -> grid.getChildCount() == 1);
        assertEquals("已获得1项", ((TextView) list.findViewById(R.id.pointfinish)).getText().toString());
        TestBackend.screenshot(list, "exercises-certificates");
        // Set right before the share tap and cleared in tearDown.
        System.setProperty(UMShareAPI.PROFILE_PROPERTY, "{\"uid\":\"u1\"}");
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        // The certificate image opens a popup rather than an activity, so it is read from the
        // application's latest popup.
        PopupWindow one = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(one.isShowing());
        TestBackend.screenshot(one.getContentView().getRootView(), "exercises-certificate-one");
        one.getContentView().findViewById(R.id.share_tv).performClick();
        // The rl_wxchat row of the share dialog starts the share whose result toast is awaited
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_wxchat).performClick();
        TestBackend.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certificateRefusedWithoutNameOrWithoutPassing() throws Exception {
        // This user never watched or passed course 101, so the certificate must be refused.
        Activity a = exchange(true);
        // The empty name is checked before progress: the name refusal comes first.
        submitExchange(a, "", "zhang@example.com");
        TestBackend.waitFor("the refusal", () -> "请填写真实姓名".equals(ShadowToast.getTextOfLatestToast()));
        submitExchange(a, "张三", "zhang@example.com");
        TestBackend.waitFor("the refusal", () -> "请先学完课程并通过课后测试".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals keep the exchange screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void handoutAppliedByEmailAndItsImagesPage() throws Exception {
        Activity a = exchange(false);
        // In handout mode the name row is hidden; only the email is asked for.
        assertEquals(View.GONE, a.findViewById(R.id.ly_username).getVisibility());
        // Empty email is refused by the email rule.
        submitExchange(a, "", "");
        TestBackend.waitFor("the refusal", () -> "请填写正确的邮箱".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.screenshot(a, "exercises-handout-exchange");
        submitExchange(a, "", "li@example.com");
        TestBackend.waitFor("the handout", a::isFinishing);
        assertEquals("讲义已发送到 li@example.com", ShadowToast.getTextOfLatestToast());

        // the handout pages under the lesson open full screen, as its ImagePPtAdapter does
        VideoDetailsEntity detail = new VideoDetailModel().getVideoDetail("101").blockingFirst().getData();
        List<VideoDetailsEntity.EpisodeListBean.PptBean> ppt = detail.getEpisode_list().get(0).getPpt();
        // A bare Activity serves as the host context, so the adapter's click starts its intent
        // from there.
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePPtAdapter pane = new ImagePPtAdapter(lesson);
        pane.setPPTList(ppt);
        ViewPager pager = new ViewPager(lesson);
        ((View) pane.instantiateItem(pager, 0)).performClick();
        Activity pp = open(shadowOf(lesson).getNextStartedActivity());
        assertEquals(ImagePPActivity.class, pp.getClass());
        ViewPager pages = pp.findViewById(R.id.ppt_view_pager);
        // The viewer shows exactly the pages of the first episode.
        assertEquals(ppt.size(), pages.getAdapter().getCount());
        // Needs at least two pages in episode 1001's handout, otherwise the current item cannot
        // become 1.
        pages.setCurrentItem(1);
        TestBackend.screenshot(pp, "exercises-handout-pages");
        assertEquals(1, pages.getCurrentItem());
    }
}
