/*
 * Drives the app's start in Robolectric against the backend that TestBackend.start() brings up
 * before each test. It covers the splash and its agreement dialog, the route the splash takes from
 * the stored flag and user, the phone and WeChat logins, and Main's tab shell with logout. No
 * system launches the screens here, so follow reads the intent the previous activity recorded,
 * checks its class and builds the next activity from it. Network replies, toasts and the splash
 * fade arrive later, so each wait goes through TestBackend.waitFor. Preferences and the stored
 * user written in one step are what later screens in the same test read.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldador.rzf.ui.activity.BindPhoneActivity;
import com.daldador.rzf.ui.activity.CountryCodeListActivity;
import com.daldador.rzf.ui.activity.LoginActivity;
import com.daldador.rzf.ui.activity.MyAccountActivity;
import com.flyco.tablayout.CommonTabLayout;
import org.robolectric.shadows.ShadowToast;
import java.net.URLEncoder;
import com.daldador.rzf.data.entity.UserInfo;
import com.google.gson.Gson;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.ui.activity.LoginNewActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.SplashActivity;
import com.daldador.rzf.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, its one-time agreement, and where the start leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Returns the server's base URL, which is not needed here; the call only has to ensure the
        // backend is up before any screen asks it.
        TestBackend.start();
    }

    private Activity launchSplash() {
        // setup() runs create, start, resume and makes the activity visible, so the agreement
        // dialog or the routing timer has already begun when this returns.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        return c.get();
    }

    @Test
    public void decliningTheAgreementFinishesAndAsksAgain() throws Exception {
        Activity splash = launchSplash();
        // With a fresh preference store the latest dialog is the agreement the splash showed in
        // its start-up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestBackend.screenshot(dialog.getWindow().getDecorView(), "start-agreement");
        // tv_no declines: the splash finishes and the agreement flag is left unset, so the next
        // start asks again.
        dialog.findViewById(R.id.tv_no).performClick();
        assertTrue(splash.isFinishing());
        // The empty default proves the flag never became "1", the value that accepting stores.
        assertEquals("", SPUtils.get(splash, "dialogxyshow", ""));
    }

    @Test
    public void acceptingStoresItAndFadesToLoginWithoutAUser() throws Exception {
        Activity splash = launchSplash();
        // tv_bottom accepts the agreement; the fade to the next screen then runs on its own
        // timing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom).performClick();
        assertEquals("1", SPUtils.get(splash, "dialogxyshow", ""));
        // A one-slot array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes it from the queue and a second call would return null.
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the fade to end", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(LoginNewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesStraightToMain() throws Exception {
        // Presetting the flag to "1" and saving a user whose only field is id 7 reproduces a start
        // after an accepted agreement and a login, so no dialog appears and the route is Main.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        UserPrefManager.saveUserInfo(new Gson().fromJson("{\"id\":\"7\"}", UserInfo.class));
        Activity splash = launchSplash();
        assertNull(ShadowDialog.getLatestDialog());
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the route", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    // ---- login ----

    /** Starts a screen from the intent another one started, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Taking the intent consumes it, so each call handles exactly one navigation; the
        // assertions fail if nothing was started or a different screen was.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** From the app's start: the splash, the agreement accepted, the fade, the login screen. */
    private Activity loginNew() throws Exception {
        Activity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom).performClick();
        // peek leaves the intent queued so that follow can still take it.
        TestBackend.waitFor("the fade to end", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, LoginNewActivity.class);
    }

    private Activity phoneLogin() throws Exception {
        Activity loginNew = loginNew();
        // On the new login screen btn_register leads to the phone login screen.
        loginNew.findViewById(R.id.btn_register).performClick();
        return follow(loginNew, LoginActivity.class);
    }

    /**
     * Sets the text directly, without key events, which is enough for the screens to read it on
     * the next click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) throws Exception {
        // Polls until the newest toast has exactly this text; an earlier toast with the same text
        // would satisfy it too.
        TestBackend.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String lastCode(String phone) throws Exception {
        // The backend keys codes by country code, hyphen and number, for example "86-13800000501";
        // the value is URL-encoded for the query string.
        return TestBackend.get("debug/lastcode?phone=" + URLEncoder.encode(phone, "UTF-8"));
    }

    /** Asks a code on the screen (its get-code button counts down) and returns the one issued. */
    private static String askCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_login_phone, phone);
        a.findViewById(R.id.tv_getCode).performClick();
        // The sent-code toast appears only once the backend has answered, so the countdown checks
        // below follow it.
        toast("验证码已发送");
        TextView button = a.findViewById(R.id.tv_getCode);
        assertTrue(button.getText().toString().endsWith("秒"));
        assertFalse(button.isEnabled());
        // Looks the code up under prefix 86, so this helper fits only screens still set to the
        // default country code.
        return lastCode("86-" + phone);
    }

    @Test
    public void phoneLoginRefusesAWrongCodeThenLogsIn() throws Exception {
        Activity login = phoneLogin();
        String code = askCode(login, "13800000501");
        // Chooses a code that cannot match the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        toast("验证码错误");
        // After the refusal no screen was started and no user was stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserPrefManager.getUserInfo());

        // The same screen then accepts the right code and moves to Main with a stored user id.
        type(login, R.id.et_login_code, code);
        login.findViewById(R.id.btn_login).performClick();
        toast("登录成功");
        follow(login, MainActivity.class);
        assertFalse(UserPrefManager.getUserInfo().getId().isEmpty());
    }

    @Test
    public void anEmptyPhoneIsRefused() throws Exception {
        Activity login = phoneLogin();
        // Without a phone number the request is refused and the get-code button stays enabled,
        // with no countdown.
        login.findViewById(R.id.tv_getCode).performClick();
        toast("手机号格式不正确");
        assertTrue(((TextView) login.findViewById(R.id.tv_getCode)).isEnabled());
    }

    @Test
    public void aChosenCountryCodeIsUsedForTheCode() throws Exception {
        Activity login = phoneLogin();
        login.findViewById(R.id.tv_country_code).performClick();
        // The country picker is started for a result; its intent is kept so the result can be
        // paired with it later.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity countries = Robolectric.buildActivity(CountryCodeListActivity.class, pick).setup().get();
        RecyclerView list = countries.findViewById(R.id.rv_pick);
        // Waits until the backend's seven codes are loaded and at least one row is laid out.
        TestBackend.waitFor("the codes", () -> list.getAdapter().getItemCount() == 7 && list.getChildCount() > 0);
        TestBackend.screenshot(countries, "start-country-codes");
        View usa = null;
        // Only rows already laid out are searched for the "+1" entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("+1".equals(((TextView) row.findViewById(R.id.tv_country_code)).getText().toString())) {
                usa = row;
            }
        }
        usa.performClick();
        assertTrue(countries.isFinishing());
        // Delivers the picker's result intent to the login screen, as the system would after the
        // picker finishes.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("+1", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        type(login, R.id.et_login_phone, "2025550102");
        login.findViewById(R.id.tv_getCode).performClick();
        toast("验证码已发送");
        // The code is stored under "1-2025550102": the chosen prefix without its plus sign.
        assertFalse(lastCode("1-2025550102").isEmpty());
    }

    @Test
    public void weChatLoginBindsAPhoneThenLogsInStraight() throws Exception {
        // The property supplies the WeChat profile used when the WeChat button is pressed; it is
        // cleared in finally so other tests in the same JVM do not see it.
        System.setProperty("rzf.wx.profile", "{\"unionid\":\"p5-union\",\"openid\":\"p5-open\","
                + "\"name\":\"微信小王\",\"iconurl\":\"\",\"gender\":\"男\"}");
        try {
            Activity loginNew = loginNew();
            loginNew.findViewById(R.id.btn_login).performClick();
            TestBackend.waitFor("the bind screen", () -> shadowOf(loginNew).peekNextStartedActivity() != null);
            Activity bind = follow(loginNew, BindPhoneActivity.class);
            // Pressing next before any code was asked gives the wrong-code toast.
            bind.findViewById(R.id.btn_next).performClick();
            toast("验证码错误");
            String code = askCode(bind, "13800000503");
            type(bind, R.id.et_login_code, code);
            TestBackend.screenshot(bind, "start-bind-phone");
            bind.findViewById(R.id.btn_next).performClick();
            toast("绑定成功");
            follow(bind, MainActivity.class);
            UserInfo user = UserPrefManager.getUserInfo();
            assertEquals("p5-union", user.getUnionid());
            assertEquals("微信小王", user.getNickname());

            // The bound WeChat account now logs in at once, here from the phone login screen.
            UserPrefManager.logOut();
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_weixin).performClick();
            toast("登录成功");
            follow(login, MainActivity.class);
            assertEquals(user.getId(), UserPrefManager.getUserInfo().getId());
        } finally {
            System.clearProperty("rzf.wx.profile");
        }
    }

    // ---- Main's shell ----

    @Test
    public void mainSwitchesItsFourTabsKeepsTheTabAndLogsOut() throws Exception {
        com.daldador.rzf.app.App.initFileDown(); // as the splash does before Main
        // Logs a user in for this number and stores it, so Main opens with a user as after a
        // login.
        TestBackend.login("13800000504");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        LinearLayout row = (LinearLayout) tabs.getChildAt(0);
        // The tab layout's first child holds one view per tab, four in all.
        assertEquals(4, row.getChildCount());
        String[] tags = {"home", "system", "view", "mine"};
        // Walking from the last tab to the first makes every click change the tab; after idle only
        // the fragment whose tag matches the selected index may be visible.
        for (int i = 3; i >= 0; i--) {
            row.getChildAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getCurrentTab());
            for (int j = 0; j < 4; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(tags[j], j == i, f != null && f.isVisible());
            }
        }
        row.getChildAt(3).performClick();
        Bundle saved = new Bundle();
        // Main saves the current tab under "currTabIndex"; after clicking the fourth tab it is 3,
        // and resume returns the activity to running.
        c.pause().saveInstanceState(saved);
        assertEquals(3, saved.getInt("currTabIndex"));
        c.resume();

        // head_layout opens the account screen, whose logout asks for confirmation first.
        main.findViewById(R.id.head_layout).performClick();
        Activity account = follow(main, MyAccountActivity.class);
        account.findViewById(R.id.my_ac_logout).performClick();
        // android.R.id.button1 is the confirmation dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Logging out leads to the phone login screen and clears the stored user.
        follow(account, LoginActivity.class);
        assertNull(UserPrefManager.getUserInfo());
    }
}
