/*
 * Logs in either by phone number plus SMS code or by WeChat authorization through the Umeng share
 * SDK, handing each request to LoginPresenter. Clicks are routed through one onClick switch. The
 * presenter answers through the contract callbacks: startCountDown after a code request,
 * launchHomeActivity on success, launchBindPhoneActivity when a WeChat account needs a phone, and
 * showError. The dialing code picked in CountryCodeListActivity comes back through
 * onActivityResult and prefixes the number as "code-phone".
 */
package com.daldador.rzf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.contract.LoginContract;
import com.daldador.rzf.mvp.presenter.LoginPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.ClearEditText;
import com.daldador.rzf.widget.CountTimer;
import com.daldador.umeng.callback.CustomThirdInfoListener;
import com.daldador.umeng.module.UMengUtil;
import com.daldador.umeng.module.bean.WXInfoThird;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View,
        View.OnClickListener {
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_code)
    ClearEditText etLoginCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_weixin)
    ImageView tvWeiXin;
    private String phone = "";
    private String code = "";
    /**
     * Dialing code without the plus sign; the number is sent as, for example, "86-" followed by
     * the digits typed.
     */
    private String selectCode = "86";
    private CountTimer mCountTimer;
    private UMengUtil mUMengUtil;
    /**
     * Request code for the country list; onActivityResult matches on it.
     */
    public static final int COUNTRY_REQUEST_CODE = 100;
    /**
     * Kept from the WeChat authorization so that launchBindPhoneActivity can pass it on; stays
     * null after a phone-number login.
     */
    private WXInfoThird wxInfoThird;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
        // Counts down 60 seconds with a one-second tick, driving the get-code text view.
        mCountTimer = new CountTimer(60 * 1000, 1000, tvGetCode);
        //友盟第三方sdk初始化
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvWeiXin.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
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
        // The global user id is set before the profile is saved and the main screen is opened.
        AppConfig.USER_ID = userInfo.getId();
        //保存用户信息
        UserPrefManager.saveUserInfo(userInfo);
        //跳到主界面
        startActivity(MainActivity.class);
        // Finishing removes the login screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public void launchBindPhoneActivity() {
        // Opens the bind screen only when WeChat info was captured; after a phone-number login
        // nothing happens.
        if (wxInfoThird != null) {
            //打开绑定手机页面
            Bundle bundle = new Bundle();
            bundle.putParcelable("wx_info", wxInfoThird);
            startActivity(BindPhoneActivity.class, bundle);
        }
    }

    @Override
    public void startCountDown() {
        if (null != mCountTimer) {
            mCountTimer.start();
        }
        // Focus moves to the code field once a code has been requested.
        etLoginCode.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country_code:
                //打开区号选择界面
                startActivityForResult(CountryCodeListActivity.class, COUNTRY_REQUEST_CODE);
                break;
            case R.id.tv_getCode:
                // Reads both fields fresh on every click, so the values sent are always what is
                // currently typed.
                getInputValue();
                String phoneNumber = selectCode + "-" + phone;
                //请求验证码
                mPresenter.getPhoneCode(phoneNumber);
                break;
            case R.id.btn_login:
                getInputValue();
                //手机登录
                String phoneLogNumber = selectCode + "-" + phone;
                mPresenter.phoneLogin(phoneLogNumber, code);
                break;
            case R.id.tv_weixin:
                //微信登录
                mUMengUtil.getAuthInfo(this, SHARE_MEDIA.WEIXIN, new CustomThirdInfoListener() {
                    @Override
                    public void onStartThirdInfo() {
                        showLoading();
                    }

                    @Override
                    public void onSuccessThirdInfo(WXInfoThird info) {
                        hideLoading();
                        if (info != null) {
                            LogUtils.d(info.toString());
                            wxInfoThird = info;
                            // The WeChat identity is forwarded to the presenter, with the last two
                            // arguments sent as empty strings.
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
        }
    }

    private void getInputValue() {
        // Leading and trailing spaces are trimmed before the values are used.
        phone = etLoginPhone.getText().toString().trim();
        code = etLoginCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        if (mCountTimer != null) {
            // Cancelled so the countdown does not keep ticking against a view that is gone.
            mCountTimer.cancel();
            mCountTimer = null;
        }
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
                        tvCountryCode.setText("+" + selectCode);
                    }
                    break;
            }
        }
    }

}
