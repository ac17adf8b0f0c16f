/*
 * Entry login screen offering WeChat login through the Umeng share SDK and a button that switches
 * to the phone-number LoginActivity. Until the user accepts, each launch shows a user agreement
 * and privacy dialog; accepting stores the flag "dialogxyshow" as "1" through SPUtils. It
 * implements the same LoginContract.View callbacks as the phone screen. Here startCountDown does
 * nothing because this screen has no code field. A successful login saves the user and opens
 * MainActivity.
 */
package com.daldador.rzf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.contract.LoginContract;
import com.daldador.rzf.mvp.presenter.LoginPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.umeng.callback.CustomThirdInfoListener;
import com.daldador.umeng.module.UMengUtil;
import com.daldador.umeng.module.bean.WXInfoThird;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginNewActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View,
        View.OnClickListener {
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    private UMengUtil mUMengUtil;
    public static final int COUNTRY_REQUEST_CODE = 100;
    /**
     * Set from the WeChat authorization and read by launchBindPhoneActivity.
     */
    private WXInfoThird wxInfoThird;
    /**
     * Updated by onActivityResult for COUNTRY_REQUEST_CODE; the code shown here does not read it.
     */
    private String selectCode = "86";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        mUMengUtil = new UMengUtil();
        //友盟第三方sdk初始化
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // The "" default means the dialog appears on first launch and on every later launch until
        // "1" has been stored.
        String adver = (String) SPUtils.get(this,"dialogxyshow","");
        if (!adver.equals("1")){
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
            TextView tv_title = contentView.findViewById(R.id.tv_title);
            tv_title.setText("HiFinance用户协议与隐私协议");
            TextView tv_content = contentView.findViewById(R.id.tv_content);
            TextView tv_no = contentView.findViewById(R.id.tv_no);
            TextView tv_bottom = contentView.findViewById(R.id.tv_bottom);
            SpannableStringBuilder builder = new SpannableStringBuilder("亲爱的用户，感谢使用本产品。\n\n为了加强对您个人信息的保护，更好地保障您的个人隐私安全，我们对隐私政策进行了更新，您可以通过阅读“HiFinance用户协议与隐私协议”了解详尽规则和用户权利义务。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(PrivacyActivity.class);
                }
            };
            // The span covers character offsets 64 up to, but not including, 84 of the message
            // above, so 20 characters open PrivacyActivity. These offsets must be changed whenever
            // the text changes.
            builder.setSpan(clickableSpan,64,84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder);
            // The window attributes below are changed after show(), once the dialog's window
            // exists.
            AlertDialog dialog =
                    new AlertDialog.Builder(LoginNewActivity.this).setView(contentView).show();
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the dialog and the screen without storing the flag, so the
                    // dialog is shown again next time.
                    dialog.dismiss();
                    finish();
                }
            });
            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this button stores the acceptance flag.
                    SPUtils.put(LoginNewActivity.this,"dialogxyshow","1");
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();//获取dialog布局参数
            WindowManager windowManager = (WindowManager) BaseApplication.getContext().getSystemService(Activity.WINDOW_SERVICE);
            DisplayMetrics mMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(mMetrics);
            // The dialog takes 80% of the screen width; a 1080-pixel-wide screen gives 864 pixels.
            attributes.width = (int) (mMetrics.widthPixels*0.8);
            dialog.getWindow().setAttributes(attributes);
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void showError(String errorString) {
        showToast(errorString);
    }

    @Override
    public void launchHomeActivity(UserInfo userInfo) {
        showToast("登录成功");
        AppConfig.USER_ID = userInfo.getId();
        //保存用户信息
        UserPrefManager.saveUserInfo(userInfo);
        //跳到主界面
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void launchBindPhoneActivity() {
        // Opens the bind screen only if WeChat info was captured from a successful authorization.
        if (wxInfoThird != null) {
            //打开绑定手机页面
            Bundle bundle = new Bundle();
            bundle.putParcelable("wx_info", wxInfoThird);
            startActivity(BindPhoneActivity.class, bundle);
        }
    }

    @Override
    public void startCountDown() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On this screen the login button starts WeChat authorization rather than a phone
            // login.
            case R.id.btn_login:
                //微信登录
                mUMengUtil.getAuthInfo(this, SHARE_MEDIA.WEIXIN, new CustomThirdInfoListener() {
                    @Override
                    public void onStartThirdInfo() {
                       // Both onSuccessThirdInfo and the error path call hideLoading.
                       showLoadingDialog();
                    }

                    @Override
                    public void onSuccessThirdInfo(WXInfoThird info) {
                        hideLoading();
                        if (info != null) {
                            LogUtils.d(info.toString());
                            wxInfoThird = info;
                            mPresenter.wxLogin(info.getUnionid(),
                                    info.getOpenid(),
                                    info.getNickname(), info.getHeadimgurl(),
                                    info.getSex(), "", "");
                        }
                    }

                    @Override
                    public void onErrorThirdInfo(int code) {
                        hideLoading();
                    }
                });
                break;
            case R.id.btn_register:
                //去往手机验证码登录
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟登录授权回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COUNTRY_REQUEST_CODE:
                    if (data != null) {
                        selectCode = data.getStringExtra("countryCode");
                    }
                    break;
            }
        }
    }

}
