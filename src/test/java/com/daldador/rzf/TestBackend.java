package com.daldador.rzf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.model.LoginModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the backend stand-in (stubs/server) in this JVM once and points the app at
 * it through the rzf.server setting; waits on the main looper; saves screens as PNGs.
 */
public final class TestBackend {
    private static String url;

    private TestBackend() {
    }

    public static synchronized String start() throws Exception {
        if (url == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            stub.StubServer.main(new String[]{String.valueOf(port), "stubs/server/seed.json"});
            url = "http://127.0.0.1:" + port + "/";
        }
        System.setProperty("rzf.server", url);
        return url;
    }

    /** Plain GET on the stand-in, e.g. the code it issued: get("debug/lastcode?phone=..."). */
    public static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").hasNext() ? sc.next().trim() : "";
        }
    }

    /**
     * Logs a user in on the stand-in through the app's own login model (code asked, read back,
     * sent) and stores it as the login screen does, so screens open as that user.
     */
    public static UserInfo login(String phone) throws Exception {
        start();
        LoginModel model = new LoginModel();
        model.getPhoneCode("86-" + phone).blockingFirst();
        String code = get("debug/lastcode?phone=" + URLEncoder.encode("86-" + phone, "UTF-8"));
        UserInfo user = model.phoneLogin("86-" + phone, code).blockingFirst().getData();
        AppConfig.USER_ID = user.getId();
        UserPrefManager.saveUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), or fails. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Clicks as a user does, one click a turn of the main looper: ButterKnife's @OnClick listeners
     * drop every click after the first until the looper has run.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    public static File screenshot(View view, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Lets the app bind this service as the device would: the service is created and its binder
     * (for the given action, e.g. MediaBrowserServiceCompat.SERVICE_INTERFACE) is handed to
     * bindService calls naming it. Robolectric otherwise connects them to a null binder.
     */
    public static <T extends android.app.Service> T serveBinding(Class<T> service, String action) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        T s = org.robolectric.Robolectric.buildService(service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, service),
                s.onBind(new android.content.Intent(action)));
        return s;
    }
}
