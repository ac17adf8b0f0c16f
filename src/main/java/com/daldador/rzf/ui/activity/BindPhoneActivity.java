/*
 * Binds a third-party login profile (WXInfoThird, passed in as a parcelable extra) to a phone
 * number that the user types along with an SMS code. A country code can be picked from
 * CountryCodeListActivity. Requesting a code and submitting both go through LoginPresenter, with
 * the country code and phone joined as "code-phone". The presenter calls startCountDown once a
 * code is sent. On a successful bind it calls launchHomeActivity, which stores the user and opens
 * MainActivity.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.contract.LoginContract;
import com.daldador.rzf.mvp.presenter.LoginPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.ClearEditText;
import com.daldador.rzf.widget.CountTimer;
import com.daldador.umeng.module.bean.WXInfoThird;

public class BindPhoneActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_login_code)
    ClearEditText etLoginCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    private CountTimer mCountTimer;
    /**
     * This request code tells the country picker's result apart in onActivityResult.
     */
    public static final int COUNTRY_REQUEST_CODE = 100;
    private WXInfoThird wxInfoThird;

    private String phone = "";
    private String code = "";
    /**
     * Stays 86 until a country is picked, so an untouched selector sends "86-" followed by the
     * typed phone.
     */
    private String selectCode = "86";

    @Override
    protected void getIntent(Intent intent) {
        wxInfoThird = intent.getParcelableExtra("wx_info");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("绑定手机");
        // Counts down 60 seconds in one-second ticks on the get-code view. It starts only when the
        // presenter calls startCountDown.
        mCountTimer = new CountTimer(60 * 1000, 1000, tvGetCode);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        tvGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
    }


    @Override
    public void launchHomeActivity(UserInfo userInfo) {
        showToast("绑定成功");
        // The user id goes into the global AppConfig as well as into preferences before the main
        // screen opens.
        AppConfig.USER_ID = userInfo.getId();
        UserPrefManager.saveUserInfo(userInfo);
        startActivity(MainActivity.class);
    }

    @Override
    public void launchBindPhoneActivity() {

    }

    @Override
    public void startCountDown() {
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        etLoginCode.requestFocus();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                hideKeyboard();
                // The inputs are read fresh on every click, so any edits made since an earlier tap
                // are used.
                getInputValue();
                // Without the third-party profile there is nothing to bind the phone to, so no
                // request is sent.
                if (wxInfoThird == null) {
                    showToast("第三方用户信息为空");
                    return;
                }
                String account = selectCode + "-" + phone;
                mPresenter.wxLogin(wxInfoThird.getUnionid(), wxInfoThird.getOpenid(), wxInfoThird.getNickname(),
                        wxInfoThird.getHeadimgurl(), wxInfoThird.getSex(), account, code);
                break;
            case R.id.tv_getCode:
                getInputValue();
                // Uses the same country-code-plus-phone format as the bind request.
                String phoneNumber = selectCode + "-" + phone;
                mPresenter.getPhoneCode(phoneNumber);
                break;
            case R.id.tv_country_code:
                startActivityForResult(CountryCodeListActivity.class, COUNTRY_REQUEST_CODE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or a null intent leaves selectCode
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == COUNTRY_REQUEST_CODE && data != null) {
            selectCode = data.getStringExtra("countryCode");
            tvCountryCode.setText("+" + selectCode);
        }

    }

    private void getInputValue() {
        phone = etLoginPhone.getText().toString().trim();
        code = etLoginCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Cancelling the timer stops further ticks from updating tvGetCode after the screen is
        // destroyed.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
