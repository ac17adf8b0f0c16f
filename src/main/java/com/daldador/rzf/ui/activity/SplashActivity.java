/*
 * Splash screen that gates the app behind a one-time user-agreement dialog, starts the third-party
 * SDKs, then fades in the splash image and routes to the main or login screen. A stored
 * "dialogxyshow" value decides the path: until it is "1" the dialog is shown, and accepting it
 * runs the same start-up sequence that later launches run at once. The sequence always calls
 * initView before starting the fade, because the fade's end listener calls enterActivity. The
 * permission callbacks from EasyPermissions repeat the sequence with different AppConfig values,
 * and AppConfig fields are the state shared with the rest of the app.
 */
package com.daldador.rzf.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.repository.interceptor.HostInterceptor;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.service.X5InitService;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.rzf.utils.Utils;
import com.daldador.umeng.UmengConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * Built only in initView and set back to null in onDestroy, so every start of the fade checks
     * it for null first.
     */
    private AlphaAnimation alphaAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The reflective hidden-API tweak is only attempted on API level 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            closeAndroidPDialog();
        }
        //初始化 ButterKnife
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        // The value is "1" only after the user has accepted the agreement; any other stored value,
        // including the empty default, shows the dialog again.
        String value = (String) SPUtils.get(this, "dialogxyshow", "");
        if (!value.equals("1")) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("SampleApp用户协议与隐私协议");

            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tvNo = view.findViewById(R.id.tv_no);
            TextView tvBottom = view.findViewById(R.id.tv_bottom);

            String cont = "亲爱的用户，感谢使用本产品。\n\n为了加强对您个人信息的保护，更好地保障您的个人隐私安全，我们对隐私政策进行了更新，您可以通过阅读“SampleApp用户协议与隐私协议”了解详尽规则和用户权利义务。";
            SpannableStringBuilder spanString = new SpannableStringBuilder(cont);
            // 点击协议名称时显示完整协议内容
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    String content = initAssets("hifixy.txt");
                    tv_content.setText(content);
                }
            }, 64, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spanString);

            final Dialog dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .show();
            // Declining stores nothing and closes the activity, so the dialog appears again on the
            // next launch.
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The flag is saved before the start-up work so an accepted agreement is never asked
            // again, and initView must precede startAnimation because it creates alphaAnimation.
            tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtils.put(SplashActivity.this, "dialogxyshow", "1");
                    dialog.dismiss();
                    initView();
                    initData();
                    AppConfig.IS_HAVE_PERMISSION = "1";
                    initX5();
                    initBugly();
                    initConfig();
                    initUmengConfig();
                    initJiGuang();
                    App.initFileDown();
                    if (null != alphaAnimation) {
                        ivSplash.startAnimation(alphaAnimation);
                    }
                }
            });


            // The dialog is sized to 80% of the screen in each direction, for example 1080x1920
            // pixels gives 864x1536; the transparent background lets the inflated layout define
            // the visible frame.
            WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
            WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            double width = outMetrics.widthPixels;
            double height = outMetrics.heightPixels;
            param.height = (int) (height * 0.8);
            param.width = (int) (width * 0.8);
            dialog.getWindow().setAttributes(param);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            initView();
            initData();
            AppConfig.IS_HAVE_PERMISSION = "1";
            initX5();
            initBugly();
            initConfig();
            initUmengConfig();
            initJiGuang();
            App.initFileDown();
            if (null != alphaAnimation) {
                ivSplash.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * 关闭9.0 反射弹框
     */
    private void closeAndroidPDialog() {
        // Each reflective step has its own try block, so a failure in the first does not prevent
        // the second.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Obtains the current ActivityThread through its static currentActivityThread method and
        // sets its mHiddenApiWarningShown field to true; any reflection failure is printed and
        // ignored.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fade runs from 0.3 to full opacity over 1500 ms, and its end is the only trigger for
     * leaving the splash screen, through enterActivity.
     */
    protected void initView() {
        alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterActivity();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    protected void initData() {
        String[] params = {Manifest.permission.READ_PHONE_STATE};

    }

    /**
     * Configures JPush, then reports app version, system type, system version and device ID to the
     * server as a JSON object.
     */
    private void initJiGuang() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        // The alias uses AppConfig.DEVICE_ID, so on the denied-permission path it is the random
        // UUID set just before this call.
        JPushInterface.setAlias(this, 0, AppConfig.DEVICE_ID);

        JPushInterface.init(this);            // 初始化 JPush

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("_appversion", AppConfig.APP_VERSION);
        maps.put("_systemtype", "android");
        maps.put("_systemversion", AppConfig.SYSTEM_VERSION);
        maps.put("_deviceid", AppConfig.DEVICE_ID);
        Gson gson = new Gson();
        String json = gson.toJson(maps);
        try {
            httpPost("https://api.example/user/saveDeviceid", json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the JSON body with a new OkHttpClient per call; enqueue makes it asynchronous, so this
     * returns before any response arrives.
     */
    public void httpPost(String url, final String json) throws IOException {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostInterceptor()).build();
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, json);
        Request requests = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(requests);
        // Both callbacks run off the main thread and only print: a failure prints the exception
        // message, and a non-successful status prints nothing.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    System.out.println(response.body().string());
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 进入应用主页
     */
    private void enterActivity() {
        // A saved user means logged in: its id goes into AppConfig.USER_ID and any push extras are
        // forwarded to MainActivity; without a user the login screen opens.
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            AppConfig.USER_ID = userInfo.getId();
            String type = getIntent().getStringExtra("type");
            String pushId = getIntent().getStringExtra("pushId");
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // A "hiview" type also selects tab index 2 in MainActivity; every non-empty type is
            // passed on unchanged.
            if (!TextUtils.isEmpty(type)) {
                if ("hiview".equals(type)) {
                    intent.putExtra("currTabIndex", 2);
                }
                intent.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(pushId)) {
                intent.putExtra("pushId", pushId);
            }
            startActivity(intent);
        } else {
            startActivity(LoginNewActivity.class);
        }
        // The splash activity finishes on both branches, so Back never returns to it.
        finish();
    }

    /**
     * Convenience form that starts the given activity with no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle adds no extras; otherwise all of its entries are copied into the intent.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only request code 0 with at least one granted permission runs the start-up sequence;
     * initView is not called here, so the fade starts only if it was created earlier.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (perms.size() > 0) {
                AppConfig.IS_HAVE_PERMISSION = "1";
                initX5();
                initBugly();
                initConfig();
                initUmengConfig();
                initJiGuang();
                App.initFileDown();
                if (null != alphaAnimation) {
                    ivSplash.startAnimation(alphaAnimation);
                }
            }
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @io.reactivex.annotations.NonNull String[] permissions, @io.reactivex.annotations.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuffer sb = new StringBuffer();
        for (String permission : perms) {
            sb.append(permission).append("\n");
        }
        sb.replace(sb.length() - 2, sb.length(), "");
        // Without the permission, the flag is marked "0" and a fresh random UUID becomes the
        // device ID before initJiGuang, so push registration and the server report still get an
        // identifier.
        AppConfig.IS_HAVE_PERMISSION = "0";
        AppConfig.DEVICE_ID = UUID.randomUUID().toString();
        initX5();
        initBugly();
        initConfig();
        initUmengConfig();
        initJiGuang();
        App.initFileDown();
        if (null != alphaAnimation) {
            ivSplash.startAnimation(alphaAnimation);
        }
    }

    /**
     * Initialises the X5 web environment with no callback and starts X5InitService to preload it.
     */
    private void initX5() {
        QbSdk.initX5Environment(this, null);
        //开启X5预加载
        Intent intent = new Intent(this, X5InitService.class);
        startService(intent);
    }

    /**
     * Cancelling the fade prevents its end listener from calling enterActivity after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (null != alphaAnimation) {
            alphaAnimation.cancel();
            alphaAnimation = null;
        }
        super.onDestroy();
    }

    /**
     * Umeng logging follows AppConfig.DEBUG, and the WeChat platform keys come from UmengConfig.
     */
    private void initUmengConfig() {
        UMConfigure.setLogEnabled(AppConfig.DEBUG);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin(UmengConfig.WXPAY_APPID, UmengConfig.WXPAY_APPSECRET);
    }

    /**
     * 初始化通用配置
     */
    private void initConfig() {
        LogUtils.init("SampleApp", AppConfig.DEBUG);
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // Crash reports are uploaded only from the main process, where the process name equals the
        // package name, or when the process name cannot be found (null).
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = CommonUtils.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", AppConfig.DEBUG, strategy);
    }

    /**
     * Reads a named asset file into a String through Utils.getString; on an IOException the trace
     * is printed and null is returned.
     */
    public String initAssets(String name) {
        AssetManager manager = getAssets();
        String content = null;
        try {
            InputStream open = manager.open(name);
            content = Utils.getString(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
