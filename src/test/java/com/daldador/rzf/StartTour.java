package com.daldador.rzf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daldador.rzf.ui.activity.LoginActivity;
import com.daldador.rzf.ui.activity.LoginNewActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as README's start command (build/start.sh) runs it; `mvn -B test` leaves it
 * out (surefire exclude). Against the backend stand-in named by rzf.server (the script starts
 * stubs/server/run.sh), or one started in this JVM: the splash, the agreement accepted, the login
 * screen, a phone code asked and used, Main with its four tabs; then a second start that goes
 * straight to Main. Each screen is saved as target/screens/start-NN-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTour {
    private static final String PHONE = "13900000001";

    @Test
    public void startTheApp() throws Exception {
        String server = System.getProperty("rzf.server");
        if (server == null) {
            server = TestBackend.start();
        }

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.screenshot(splash, "start-01-splash");
        Dialog agreement = ShadowDialog.getLatestDialog();
        TestBackend.screenshot(agreement.getWindow().getDecorView(), "start-02-agreement");
        agreement.findViewById(R.id.tv_bottom).performClick();
        TestBackend.waitFor("the fade", () -> shadowOf(splash).peekNextStartedActivity() != null);

        Activity loginNew = next(splash, LoginNewActivity.class);
        TestBackend.screenshot(loginNew, "start-03-login");
        loginNew.findViewById(R.id.btn_register).performClick();
        Activity login = next(loginNew, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        TestBackend.screenshot(login, "start-04-phone-login");
        login.findViewById(R.id.tv_getCode).performClick();
        TestBackend.waitFor("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.screenshot(login, "start-05-code-sent");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(get(server,
                "debug/lastcode?phone=" + URLEncoder.encode("86-" + PHONE, "UTF-8")));
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

        Activity main = next(login, MainActivity.class);
        settle();
        TestBackend.screenshot(main, "start-06-main");
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        String[] names = {"courses", "systems", "view", "mine"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            settle();
            TestBackend.screenshot(main, "start-" + (7 + i < 10 ? "0" : "") + (7 + i) + "-tab-" + names[i]);
        }

        // A second start: the stored user goes straight to Main, with no agreement and no login.
        ShadowDialog.reset();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        TestBackend.waitFor("the route", () -> shadowOf(again).peekNextStartedActivity() != null);
        Activity main2 = next(again, MainActivity.class);
        settle();
        TestBackend.screenshot(main2, "start-11-second-start-main");
    }

    private static Activity next(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the stand-in's replies arrive and be shown. */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static String get(String server, String path) throws Exception {
        try (InputStream in = new URL(server + path).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next().trim();
        }
    }
}
