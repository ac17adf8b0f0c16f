/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is created the first time its
 * tab is chosen and afterwards hidden or shown in one container, and sends push-notification
 * extras on to detail screens. On launch it shows a consent dialog until the accept tap stores a
 * flag. Through the presenter it checks the app version and refreshes account data on every tab
 * switch and resume. An upgrade dialog downloads the APK behind a progress dialog. On API 26 and
 * up, an install intent from the event bus leads to the unknown-sources settings screen and back
 * through onActivityResult to installation.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.daldador.baselibs.app.AppManager;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.rx.RxBus;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.plyaer.record.RecordVideoInfo;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.TabEntity;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.entity.VersionInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.down.GlobalMonitor;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.event.OpenUnknownPerEvent;
import com.daldador.rzf.mvp.contract.MainContract;
import com.daldador.rzf.mvp.presenter.MainPresenter;
import com.daldador.rzf.service.AppDownloadManager;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.ui.fragment.HomeFragment;
import com.daldador.rzf.ui.fragment.MineFragment;
import com.daldador.rzf.ui.fragment.SystemFragment;
import com.daldador.rzf.ui.fragment.ViewArtFragment;
import com.daldador.rzf.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, View.OnClickListener {

    private static final String TAG = MainActivity.class.getName();

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    /**
     * Titles, unselected icons and selected icons are matched by index, so the three arrays must
     * keep the same length and order; initTab reads all three by one index, and switchFragment
     * passes the title at the tab's position to the fragment it creates.
     */
    private String[] mTitles = {"课程", "体系", "视角", "我的"};
    private int[] mIconUnSelectIds = {
            R.drawable.ic_course_normal, R.drawable.ic_system_normal,
            R.drawable.ic_view_normal, R.drawable.ic_mine_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_course_checked, R.drawable.ic_system_checked,
            R.drawable.ic_view_checked, R.drawable.ic_mine_checked};
    /**
     * Filled by initTab, which only appends, so calling initTab twice would duplicate the tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Index of the visible tab, normally 0 to 3; switchFragment writes it, onSaveInstanceState
     * saves it and onCreate reads it back.
     */
    private int mCurrIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDefaultStatusBar() {
        return false;
    }

    RecordVideoInfo recordVideoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("onCreate...........");
        // The saved tab is switched to first; a "currTabIndex" extra in the intent, if present,
        // replaces it below.
        if (savedInstanceState != null) {
            LogUtils.d("onRestore enter...." + mCurrIndex);
            mCurrIndex = savedInstanceState.getInt("currTabIndex");
        }

        UserPrefManager.getUserInfo();

        tabLayout.setCurrentTab(mCurrIndex);
        // This first switch shows the restored tab, or tab 0; like every switch, it also sends an
        // account request through the presenter.
        switchFragment(mCurrIndex);

        // With no "currTabIndex" extra this keeps the current index, which is the tab restored
        // from saved state or 0.
        mCurrIndex = getIntent().getIntExtra("currTabIndex", mCurrIndex);
//        接收消息通知
        String type = getIntent().getStringExtra("type");
        final String pushId = getIntent().getStringExtra("pushId");
        LogUtils.v(type + " : " + pushId + "@@@");
        // Only the three type values below open a screen; any other type, or none, leaves the user
        // on the chosen tab. pushId serves as the course id for "course" and as the page URL for
        // "hiview".
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("notice")) {//消息通知--通知详情页
                Intent content = new Intent(this, MessageActivity.class);
                startActivity(content);
            } else if (type.equals("course")) {//跳转到课程详情
                Intent intent = new Intent(this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("courseid", pushId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (type.equals("hiview")) {//跳转到视角
                Intent intent = new Intent(this, X5WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", pushId);
                bundle.putString("title", "视角");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        // The second switch applies the index from the intent extra. When it equals the first one,
        // the fragment already added is hidden and shown again in a new transaction, and another
        // account request is sent.
        tabLayout.setCurrentTab(mCurrIndex);
        switchFragment(mCurrIndex);
        // The consent dialog appears on every launch until the stored "dialogxyshow" value is "1",
        // and only the accept button writes that value; the empty default keeps the dialog showing
        // on first run.
        String dialogxyshow = (String) SPUtils.get(this, "dialogxyshow", "");
        if (!dialogxyshow.equals("1")) {
            View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
            TextView tv_title = inflate2.findViewById(R.id.tv_title);
            tv_title.setText("HiFinance用户协议与隐私协议");

            TextView tv_content = inflate2.findViewById(R.id.tv_content);
            TextView tv_no = inflate2.findViewById(R.id.tv_no);
            TextView tv_bottom = inflate2.findViewById(R.id.tv_bottom);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("亲爱的用户，感谢使用本产品。\n\n为了加强对您个人信息的保护，更好地保障您的个人隐私安全，我们对隐私政策进行了更新，您可以通过阅读“HiFinance用户协议和隐私协议”了解详尽规则和用户权利义务。");
            // The characters from offset 64 up to, but not including, 84 become a link that opens
            // PrivacyActivity; the offsets are fixed, so any change to the text means recounting
            // them.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(PrivacyActivity.class);
                }

            }, 64, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what passes taps to the ClickableSpan; without it the span is
            // drawn but does not respond.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableStringBuilder);

            // The dialog is not cancelable, so Back and outside taps do not close it; only the two
            // buttons below dismiss it.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(inflate2)
                    .setCancelable(false)
                    .show();
            // Declining closes the dialog and finishes this activity without storing anything, so
            // the dialog comes back on the next launch.
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(MainActivity.this, "dialogxyshow", "1");
                    dialog.dismiss();
                }
            });
            // The dialog takes 80% of the screen width: on a screen 1080 px wide, (int)(1080 *
            // 0.8) gives 864 px. The transparent background leaves only the inflated layout
            // visible.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            WindowManager systemService = (WindowManager) BaseApplication.getContext().getSystemService(BaseApplication.getContext().WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            systemService.getDefaultDisplay().getMetrics(displayMetrics);
            params.width = (int) (displayMetrics.widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }


    /**
     * Builds the tab strip and the download manager that the upgrade dialog, onResume, onDestroy
     * and onActivityResult use.
     */
    @Override
    protected void initView() {
        initTab();
        mDownloadManager = new AppDownloadManager(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initData() {
        mPresenter.checkAppVersion();

        // The subscription goes to the presenter's addDispose, which tracks it with the
        // presenter's other work. An event without an intent is ignored. Otherwise its intent is
        // kept for onActivityResult, and the settings prompt opens only on API 26 and above, where
        // the unknown-sources screen exists.
        mPresenter.addDispose(RxBus.getDefault().toObservable(OpenUnknownPerEvent.class)
                .subscribe(new Consumer<OpenUnknownPerEvent>() {
                    @Override
                    public void accept(OpenUnknownPerEvent openUnknownPerEvent) throws Exception {
                        if (openUnknownPerEvent.getIntent() != null) {
                            installIntent = openUnknownPerEvent.getIntent();
                            if (Build.VERSION.SDK_INT >= 26) {
                                showDialog();
                            }
                        }
                    }
                }));

        // Sets a global FileDownloader monitor, which covers every download and not just those
        // started from this screen.
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        App.registerServiceConnectionListener();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Each field is set once by switchFragment and kept for the life of the activity; null means
     * that tab has not been opened yet.
     */
    private HomeFragment mHomeFragment;
    private SystemFragment mSystemFragment;
    private ViewArtFragment mViewArtFragment;
    private MineFragment mMineFragment;

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * 初始化底部Tab
     */
    private void initTab() {
        // Builds one TabEntity per title before setTabData receives the whole list.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);

        // Selecting a tab switches the fragment; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 根据index对应切换显示Fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        // Hides every fragment already created, then, in the same transaction, either adds the
        // target with its own tag on first use or shows it. For example, going from tab 0 to tab 3
        // for the first time hides the home fragment and adds a MineFragment. A position outside 0
        // to 3 shows the home fragment, though mCurrIndex still takes the given position.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        LogUtils.d("current position tab" + position);
        // Each switch asks the presenter for fresh account data, and getAccount then updates the
        // unread badge.
        mPresenter.getAccount();
        switch (position) {
            case 0://首页
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getInstance(mTitles[position]);
                    fragmentTransaction.add(R.id.fl_container, mHomeFragment, "home");
                } else {
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
            case 1://体系
                if (mSystemFragment == null) {
                    mSystemFragment = SystemFragment.getInstance(mTitles[position]);
                    fragmentTransaction.add(R.id.fl_container, mSystemFragment, "system");
                } else {
                    fragmentTransaction.show(mSystemFragment);
                }
                break;
            case 2://视角
                if (mViewArtFragment == null) {
                    mViewArtFragment = ViewArtFragment.getInstance(mTitles[position]);
                    fragmentTransaction.add(R.id.fl_container, mViewArtFragment, "view");
                } else {
                    fragmentTransaction.show(mViewArtFragment);
                }
                break;
            case 3://我的
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.getInstance(mTitles[position]);
                    fragmentTransaction.add(R.id.fl_container, mMineFragment, "mine");
                } else {
                    fragmentTransaction.show(mMineFragment);
                }
                break;
            default:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getInstance(mTitles[0]);
                    fragmentTransaction.add(R.id.fl_container, mHomeFragment, "home");
                } else {
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
        }

        mCurrIndex = position;
        tabLayout.setCurrentTab(mCurrIndex);
        // commitAllowingStateLoss lets a switch go through even after state has been saved, for
        // example when it comes from onActivityResult, where commit() could throw
        // IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (null != mHomeFragment) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (null != mSystemFragment) {
            fragmentTransaction.hide(mSystemFragment);
        }
        if (null != mViewArtFragment) {
            fragmentTransaction.hide(mViewArtFragment);
        }
        if (null != mMineFragment) {
            fragmentTransaction.hide(mMineFragment);
        }
    }

    /**
     * mDialog is built only once, so later calls to showUpgradeDialog show the version text and
     * button actions of the first VersionInfo.
     */
    private Dialog mDialog;
    private AppDownloadManager mDownloadManager;
    private String mDownloadUrl;


    @Override
    public void showUpgradeDialog(final VersionInfo versionInfo) {
        // A stored "timestamp" in milliseconds can postpone the prompt: when it is later than now,
        // nothing is shown. An empty value counts as 0 and never postpones it. For example, a
        // value one hour ahead hides the dialog for that hour.
        String timestamp = (String) SPUtils.get(App.getContext(), "timestamp", "");
        long updatatime = 0;
        if (!TextUtils.isEmpty(timestamp)){
            updatatime = Long.valueOf(timestamp);
        }
        /** 当前时间在版本更新时间之后才执行更新提示 */
        long currentTimeMillis = System.currentTimeMillis();
        if(updatatime > currentTimeMillis){
            return;
        }
        if (null == mDialog) {
            mDialog = new AlertDialog.Builder(this).setTitle("版本升级")
                    .setMessage("发现新版本！请及时更新\n当前版本:" + versionInfo.getVersion())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // With an empty download URL, the confirm button only closes the
                            // dialog.
                            if (!TextUtils.isEmpty(versionInfo.getDownurl())) {
                                mDownloadUrl = versionInfo.getDownurl();
                                mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                                    @Override
                                    public void update(int progress, int total) {
                                        // Float division turns progress into a percentage: 512 of
                                        // 2048 gives (int)(0.25 * 100) = 25. The progress dialog
                                        // closes once progress equals a non-zero total.
                                        showProgressDialog((int) (1.0f * progress / total * 100));
                                        if (progress == total && total != 0) {
                                            progressDialog.dismiss();
                                        }
                                        Log.d("update-progress", progress + "---------" + total);
                                    }
                                });
                                mDownloadManager.downloadApk(mDownloadUrl, "版本升级", "发现新版本！请及时更新");
                            }
                        }
                    }).setNegativeButton(versionInfo.isUpdate() ? "" : "暂不更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((MainPresenter) mPresenter).setWaitUpgrade();
                        }
                    }).create();
        }
        // For a mandatory update, outside taps are ignored and the key listener consumes Back
        // while the dialog is showing, so only the buttons can close it.
        if (versionInfo.isUpdate()) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && mDialog != null && mDialog.isShowing();
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void getAccount(MyUserInfoEntity response) {
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (null != userInfo) {
            userInfo.setIsvip(response.getIsvip());
            userInfo.setIsavip(response.getIsavip());
            userInfo.setUnreadMsg(response.getUnreadMsg());
            UserPrefManager.saveUserInfo(userInfo);
        }
        if (!TextUtils.isEmpty(response.getUnreadMsg()) && !"0".equals(response.getUnreadMsg())) {
            if (null != mHomeFragment && null != mHomeFragment.tvUnread) {
                mHomeFragment.tvUnread.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mHomeFragment && null != mHomeFragment.tvUnread) {
                mHomeFragment.tvUnread.setVisibility(View.GONE);
            }
        }
    }

    private ProgressDialog progressDialog;

    /**
     * The progress dialog is created once, on a 0 to 100 scale that matches the percentage from
     * the update listener. It cannot be cancelled, so it stays until the download reaches its
     * total.
     */
    private void showProgressDialog(int progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("正在下载...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
        }
        progressDialog.setProgress(progress);
        progressDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getAccount();
        if (mDownloadManager != null) {
            mDownloadManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pauses the download manager and all FileDownloader tasks when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloadManager != null) {
            mDownloadManager.onPause();
        }
        TasksManager.getImpl().onDestroy();
        FileDownloader.getImpl().pauseAll();
    }

    private long firstTime = 0;

    /**
     * Back needs two presses within 2000 ms to exit. The first shows a toast and records the time;
     * a second inside that window closes all activities through AppManager and ends the process.
     * For example, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 only restart
     * the window. Back is always consumed here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();//第二次时间
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                AppManager.getInstance().AppExit();
                System.exit(0);
            } else {
                showToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private AlertDialog mAlertDialog;

    /**
     * Shown on API 26 and up when an install intent arrives. The positive button opens the
     * unknown-sources settings screen, whose result comes back to onActivityResult with request
     * code 1.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("为了正常升级 Hi-Finance APP，请点击设置按钮，允许安装未知来源应用，本功能只限用于 Hi-Finance APP版本升级");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startInstallPermissionSettingActivity();
                mAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
                ToastUtils.showShort("授权失败，无法安装应用");
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private Intent installIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (requestCode == 1 && resultCode == RESULT_OK) {//当请求码是1，也就是我们上面请求的跳转情况的时候
                if (installIntent != null) {
                    mDownloadManager.installApk(this, installIntent);
                }
                finish();
            } else {
                ToastUtils.showShort("授权失败，无法安装应用");
            }

        } else if (requestCode == 8 && resultCode == 1) {
            Bundle extras = data.getExtras();
            Object page = extras.get("page");
            String s = page.toString();
            //to首页
            if (s.equals("10") || s.equals("12")) {
                switchFragment(0);
            } else if (s.equals("11")) {
                switchFragment(2);
            }
        }
    }

    /**
     * Opens the unknown-sources settings page for this package. ACTION_MANAGE_UNKNOWN_APP_SOURCES
     * exists only from API 26, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        MainActivity.this.startActivityForResult(intent, 1);
    }

    //保存当前页面
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the tab index under the same "currTabIndex" key that onCreate reads on restore.
        LogUtils.d("onSaveInstanceState crash..." + mCurrIndex);
        if (null != tabLayout) {
            outState.putInt("currTabIndex", mCurrIndex);
        }
    }


}
