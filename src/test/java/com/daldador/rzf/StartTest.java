package com.daldador.rzf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash, its one-time agreement, and where the start leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private Activity launchSplash() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        return c.get();
    }

    @Test
    public void decliningTheAgreementFinishesAndAsksAgain() throws Exception {
        Activity splash = launchSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestBackend.screenshot(dialog.getWindow().getDecorView(), "01-agreement");
        dialog.findViewById(R.id.tv_no).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", SPUtils.get(splash, "dialogxyshow", ""));
    }

    @Test
    public void acceptingStoresItAndFadesToLoginWithoutAUser() throws Exception {
        Activity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom).performClick();
        assertEquals("1", SPUtils.get(splash, "dialogxyshow", ""));
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the fade to end", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(LoginNewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesStraightToMain() throws Exception {
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        UserPrefManager.saveUserInfo(new Gson().fromJson("{\"id\":\"7\"}", UserInfo.class));
        Activity splash = launchSplash();
        assertNull(ShadowDialog.getLatestDialog());
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the route", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
