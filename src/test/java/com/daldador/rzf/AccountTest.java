/*
 * Robolectric tests that drive the account area behind MainActivity's Mine tab against
 * TestBackend. Each test logs in a fresh user, opens Main, clicks the fourth tab and waits for the
 * Mine header. Helpers follow started intents into new activities, read TextViews, confirm the
 * newest AlertDialog and wait for toasts. Backend replies arrive asynchronously, so results are
 * polled with TestBackend.waitFor. Main's looper is idled after each test so posted work still
 * runs.
 */
package com.daldador.rzf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.daldador.rzf.app.App;
import com.daldador.rzf.app.AppKey;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.model.VipPayModel;
import com.daldador.rzf.ui.activity.AboutUsActivity;
import com.daldador.rzf.ui.activity.LoginActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.MyAccountActivity;
import com.daldador.rzf.ui.activity.NikeNameUpdateActivity;
import com.daldador.rzf.ui.activity.PrivacyActivity;
import com.daldador.rzf.ui.activity.SelectPostActivity;
import com.daldador.rzf.ui.activity.SelectTradeActivity;
import com.daldador.rzf.ui.activity.SettingActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen and its pickers, settings, about and privacy, from Main's Mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    private Application app;
    private UserInfo user;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "dialogxyshow", "1");
        // The counter lives in a system property that lasts for the whole run, so each setUp bumps
        // it. The first test logs in as 13800000710 ("138000007" + 10), the next as 13800000711.
        int n = Integer.getInteger("account.users", 10); // a new user for each test
        System.setProperty("account.users", String.valueOf(n + 1));
        user = TestBackend.login("138000007" + n);
        App.initFileDown(); // as the splash does before Main
        // setup() runs create, start and resume, so Main's views exist for the tab click below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip's first child holds the tab views; child 3 is the fourth tab, which the
        // wait below recognises as Mine by its head_layout.
        View tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(3).performClick();
        TestBackend.waitFor("the Mine tab", () -> main.findViewById(R.id.head_layout) != null);
    }

    @After
    public void tearDown() {
        // Clears the WeChat profile that weChatIsBoundOnceThenTheRowLocks sets, so later tests in
        // the same JVM do not see it.
        System.clearProperty(UMShareAPI.PROFILE_PROPERTY);
        // runs what the last clicks posted (ButterKnife re-enables its clicks this way)
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Follows the screen `from` started last, checks it is `cls`, and builds it. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent. Building the activity from that intent keeps
        // its extras, such as the course id or the picker request.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Each call opens a new MyAccountActivity from Main's header, so tests use it to check what
     * was persisted rather than what one screen instance shows.
     */
    private MyAccountActivity account() throws Exception {
        main.findViewById(R.id.head_layout).performClick();
        MyAccountActivity a = follow(main, MyAccountActivity.class);
        // The name is filled only after the member request returns, so an empty name means the
        // screen has not loaded yet.
        TestBackend.waitFor("the member", () -> text(a, R.id.my_accout_name).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of whatever dialog was shown last, which must be an AlertDialog
     * for the cast to hold.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog hands the click on by a message
    }

    private static void waitToast(String toast) throws Exception {
        TestBackend.waitFor(toast, () -> ShadowToast.showedToast(toast));
    }

    @Test
    public void theAccountShowsTheMemberFromTheStandIn() throws Exception {
        MyAccountActivity a = account();
        assertEquals(user.getNickname(), text(a, R.id.my_accout_name));
        // The phone number is shown masked, so only the mask is checked.
        assertTrue(text(a, R.id.my_account_phone_number).contains("****"));
        assertEquals("请选择您的行业", text(a, R.id.my_ac_trade_stance_text));
        // A new user has no trade and no WeChat binding, so both rows show their prompts.
        assertEquals("未绑定", text(a, R.id.my_ac_wc_stance_text));
        TestBackend.screenshot(a, "account");
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnMineAndAgainOnTheAccount() throws Exception {
        MyAccountActivity a = account();
        a.findViewById(R.id.my_account_name_lay).performClick();
        NikeNameUpdateActivity n = follow(a, NikeNameUpdateActivity.class);
        // The edit box starts empty with the current name as its hint, which is why
        // anEmptyNicknameIsRefused can press save without typing.
        assertEquals(user.getNickname(), ((EditText) n.findViewById(R.id.name_edt)).getHint().toString());
        ((EditText) n.findViewById(R.id.name_edt)).setText("小七");
        TestBackend.screenshot(n, "nickname");
        n.findViewById(R.id.updata_name).performClick();
        // The screen finishes itself after the save succeeds, so isFinishing marks the backend's
        // reply.
        TestBackend.waitFor("the save", n::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // UserCenterEvent refreshed Mine's card from the stored user
        TestBackend.waitFor("Mine's card", () -> "小七".equals(text(main, R.id.mine_name)));
        // A freshly opened account screen shows the new name, proving it was stored and not only
        // shown.
        assertEquals("小七", text(account(), R.id.my_accout_name));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        MyAccountActivity a = account();
        a.findViewById(R.id.my_account_name_lay).performClick();
        NikeNameUpdateActivity n = follow(a, NikeNameUpdateActivity.class);
        // Nothing was typed: the empty text is refused with a toast, the screen stays open and the
        // stored name is unchanged.
        n.findViewById(R.id.updata_name).performClick();
        waitToast("昵称不能为空");
        assertFalse(n.isFinishing());
        assertEquals(user.getNickname(), text(account(), R.id.my_accout_name));
    }

    /** Picks `choice` in the picker the account row opens, and hands the result back. */
    private void pick(MyAccountActivity a, int row, Class<? extends Activity> picker, String choice, String png)
            throws Exception {
        a.findViewById(row).performClick();
        // peek leaves the intent queued for follow to consume, while keeping the request so the
        // result can be routed back to it.
        Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity p = follow(a, picker);
        TestBackend.screenshot(p, png);
        RecyclerView list = p.findViewById(R.id.trade_list);
        // Only laid-out children are searched, so the choice must be visible without scrolling;
        // every item with matching text is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i).findViewById(picker == SelectTradeActivity.class
                    ? R.id.item_trade_text : R.id.item_post_text);
            if (choice.equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
        // Picking an item finishes the picker with its result; receiveResult then delivers it to
        // the account screen as onActivityResult would.
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        waitToast("修改成功");
        // Reset so that the next pick's waitToast cannot be satisfied by this toast.
        ShadowToast.reset();
    }

    @Test
    public void aTradeAndAPostAreSavedAndShownAfterReopening() throws Exception {
        MyAccountActivity a = account();
        pick(a, R.id.my_account_trade, SelectTradeActivity.class, "金融业", "select-trade");
        // the post's grey prompt is not saved as a post
        assertEquals("", new VipPayModel().getAccount().blockingFirst().getData().getJob());
        pick(a, R.id.my_account_post, SelectPostActivity.class, "投资人", "select-post");
        MyAccountActivity again = account();
        assertEquals("金融业", text(again, R.id.my_ac_trade_stance_text));
        assertEquals("投资人", text(again, R.id.my_ac_post_stance_text));
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndKept() throws Exception {
        // Mounted storage and a granted read permission let the avatar flow proceed; the first
        // confirm only accepts the dialog explaining the permission's purpose.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyAccountActivity a = account();
        a.findViewById(R.id.my_ac_head_layout).performClick();
        confirm(); // the permission purpose
        TestBackend.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "avatar-sheet");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a media content uri, and the screen responds by starting a crop
        // intent for it.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes its square into the output it was given
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFF2B98F0);
        try (FileOutputStream os = new FileOutputStream(new File(out.getPath()))) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitToast("更换成功");
        // The stored user now points at the uploaded file, which the backend names with a head_
        // prefix under /files/upload/.
        assertTrue(UserPrefManager.getUserInfo().getHeadimgurl().contains("/files/upload/head_"));
        MyAccountActivity again = account();
        // The avatar loads asynchronously; the wait ends once the ImageView holds a
        // BitmapDrawable.
        TestBackend.waitFor("the avatar", () -> ((android.widget.ImageView) again.findViewById(R.id.my_account_head_image))
                .getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void weChatIsBoundOnceThenTheRowLocks() throws Exception {
        // The SDK's profile is supplied through this property. Putting the user id in the unionid
        // gives each test user a WeChat account that no other test user has bound.
        System.setProperty(UMShareAPI.PROFILE_PROPERTY,
                "{\"openid\":\"o-account\",\"unionid\":\"u-account-" + user.getId() + "\",\"name\":\"Wx\"}");
        MyAccountActivity a = account();
        a.findViewById(R.id.layout_wechat).performClick();
        TestBackend.waitFor("the binding", () -> "已绑定".equals(text(a, R.id.my_ac_wc_stance_text)));
        MyAccountActivity again = account();
        assertEquals("已绑定", text(again, R.id.my_ac_wc_stance_text));
        // Once bound, the row shows 已绑定 and stops taking clicks.
        assertFalse(again.findViewById(R.id.layout_wechat).isClickable());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        MyAccountActivity a = account();
        a.findViewById(R.id.my_ac_logout).performClick();
        confirm();
        // Logout starts LoginActivity, finishes the account screen and removes both the stored
        // user and the logged-in flag.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(UserPrefManager.getUserInfo());
        assertFalse(UserPrefManager.isLogged());
    }

    private SettingActivity settings() {
        // Settings is opened from the toolbar's right button on Main.
        main.findViewById(R.id.tvToolBarRight).performClick();
        return follow(main, SettingActivity.class);
    }

    @Test
    public void theWifiSwitchesKeepTheirStateAcrossARestart() throws Exception {
        SettingActivity s = settings();
        ((CompoundButton) s.findViewById(R.id.switch_play)).setChecked(true);
        ((CompoundButton) s.findViewById(R.id.switch_down)).setChecked(true);
        TestBackend.screenshot(s, "settings");
        // Finishing and reopening Settings checks that the switches are read back from
        // preferences, and the two SPUtils asserts confirm the stored values directly.
        s.finish();
        SettingActivity again = settings();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_play)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_down)).isChecked());
        assertEquals(true, SPUtils.get(app, AppKey.PLAYWITHWIFI, false));
        assertEquals(true, SPUtils.get(app, AppKey.DOWNWITHWIFI, false));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A 4096-byte file in this directory is reported as 4.00KB (4096 / 1024), which shows the
        // size shown comes from this directory.
        File cache = new File(app.getCacheDir(), "HiFinanceCache");
        cache.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(cache, "page.json"))) {
            os.write(new byte[4096]);
        }
        SettingActivity s = settings();
        TestBackend.waitFor("the cache size", () -> "4.00KB".equals(text(s, R.id.tv_cache_size)));
        s.findViewById(R.id.layout_clear_cache).performClick();
        confirm();
        TestBackend.waitFor("the empty cache", () -> "0.00KB".equals(text(s, R.id.tv_cache_size)));
        // The directory itself remains; only its files are removed.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyTheAgreement() throws Exception {
        RecyclerView grid = main.findViewById(R.id.mine_function);
        // Position 8 may lie off screen, so the grid is scrolled and its holder awaited before the
        // click.
        grid.scrollToPosition(8);
        TestBackend.waitFor("the function grid", () -> grid.findViewHolderForAdapterPosition(8) != null);
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        AboutUsActivity about = follow(main, AboutUsActivity.class);
        assertEquals("版本号5.0.9", text(about, R.id.tv_version_name));
        TestBackend.screenshot(about, "about");
        SettingActivity s = settings();
        s.findViewById(R.id.layout_privacy).performClick();
        PrivacyActivity p = follow(s, PrivacyActivity.class);
        // The privacy text only has to be long, more than 200 characters, to show that the
        // agreement was loaded.
        assertTrue(text(p, R.id.privacytv).length() > 200);
        TestBackend.screenshot(p, "privacy");
    }
}
