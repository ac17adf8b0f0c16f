package com.daldador.rzf.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldador.rzf.R;
import com.daldador.rzf.statistics.HFEventAgent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId(), binds the ButterKnife
 * views, styles the status bar (isDefaultStatusBar), sets up the toolbar if the layout has one
 * (ids toolbar, toolbar_title, toolbar_subtitle) and its back button (showBack), then calls
 * getIntent(intent), initView(), initListener() and initData() in this order, and registers on
 * the EventBus when useEventBus() says so. Unless isUseBaseTongji() is false, each resume and
 * pause is logged as a page view under getTitleName(). It also offers toasts, a loading dialog,
 * hiding the keyboard and starting screens by class.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected TextView mToolbarTitle;
    protected TextView mToolbarSubTitle;
    /** The toolbar's right icon; exists only after setToolbarRightImage. */
    protected ImageView mToolbarRightImage;

    /** The toolbar title last set; the page name of the usage log. */
    private String mTitleName;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views stay bound until the activity is gone: subclasses clean up after super.onDestroy().
        ButterKnife.bind(this);
        if (isDefaultStatusBar()) {
            setDefaultStatusBar();
        }
        initToolBar();
        showBack();
        getIntent(getIntent());
        initView();
        initListener();
        initData();
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The layout of this screen. */
    protected abstract int getLayoutId();

    /** Reads the extras of the intent that started this screen (runs before initView). */
    protected abstract void getIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * True (the default) gives a white status bar with dark icons; screens that draw under the
     * status bar themselves return false.
     */
    protected boolean isDefaultStatusBar() {
        return true;
    }

    /** True (the default) logs this screen's resume and pause as page views. */
    protected boolean isUseBaseTongji() {
        return true;
    }

    /** True registers this screen on the EventBus from onCreate to onDestroy. */
    protected boolean useEventBus() {
        return false;
    }

    private void setDefaultStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initToolBar() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            mToolbar.setTitle("");
        }
        View title = findViewById(R.id.toolbar_title);
        if (title instanceof TextView) {
            mToolbarTitle = (TextView) title;
        }
        View subTitle = findViewById(R.id.toolbar_subtitle);
        if (subTitle instanceof TextView) {
            mToolbarSubTitle = (TextView) subTitle;
        }
    }

    /**
     * Makes the toolbar's navigation button go back; screens with their own back button
     * override it.
     */
    public void showBack() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** The page name of this screen: the toolbar title last set, else the class name. */
    protected String getTitleName() {
        return TextUtils.isEmpty(mTitleName) ? getClass().getSimpleName() : mTitleName;
    }

    /** Title in the middle of the toolbar (or the toolbar's own title without a title view). */
    protected void setToolBarTitle(CharSequence title) {
        mTitleName = title == null ? null : title.toString();
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /** Text action at the right of the toolbar; shown once set. */
    protected void setToolbarSubTitle(CharSequence subTitle) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setText(subTitle);
            mToolbarSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    /** Puts an icon at the right of the toolbar (made on first call); nothing without a toolbar. */
    protected void setToolbarRightImage(int resId) {
        if (mToolbar == null) {
            return;
        }
        if (mToolbarRightImage == null) {
            mToolbarRightImage = new ImageView(this);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mToolbarRightImage.setPadding(padding, 0, padding, 0);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
            mToolbar.addView(mToolbarRightImage, params);
        }
        mToolbarRightImage.setImageResource(resId);
        mToolbarRightImage.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /** A modal spinner with the message ("" shows none); reused while the screen lives. */
    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Hides the soft keyboard of the focused view, if any. */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** Starts the screen with the bundle's entries as extras (none if null). */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseBaseTongji()) {
            HFEventAgent.getInstance().onResumePageView(this, getTitleName(), "0");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isUseBaseTongji()) {
            HFEventAgent.getInstance().onPausePageView(this, getTitleName(), "0");
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
