/*
 * Lets a user spend a Hi-coin balance on one of two VIP options. The package id and price come
 * from the start extras. onResume and RechargeSucceedEvent both ask the presenter for the balance
 * and the account. showHiBi then sets currMoney and isNeedBuy, and getAccount may disable the pay
 * button. Pressing pay checks the balance against the selected option, asks for confirmation and
 * calls goHiPay. A successful payment sets temp, so the next getAccount saves the new VIP flags,
 * posts the success events and closes the screen. initListener registers with EventBus and
 * onDestroy unregisters.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.event.RechargeSucceedEvent;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.VipPayContract;
import com.daldador.rzf.mvp.presenter.VipPayPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.umeng.module.bean.WxBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP支付页面
 */
@Deprecated
public class VipPayActivity extends BaseMvpActivity<VipPayPresenter> implements VipPayContract.View, View.OnClickListener {

    @BindView(R.id.my_money)
    TextView myMoney;
    @BindView(R.id.audio_vip_group)
    RadioGroup audioGropu;
    @BindView(R.id.audio_vip_radio)
    RadioButton audioVip;
    @BindView(R.id.submit_pay)
    TextView submitPay;
    /**
     * Prices and balances are integer strings in hundredths of a Hi-coin: 41800 is shown as 418.00
     * and 31900 as 399.00.
     */
    private String price="41800";
    private String packageId = "1";
    /**
     * Stays "0" until the first balance reply, so pressing pay earlier always fails the balance
     * check.
     */
    private String currMoney="0";
    private boolean isNeedBuy = false;
    /**
     * true selects the 418.00 option, paid with type 1; false selects the 399.00 option, paid with
     * type 2.
     */
    private boolean isAudioVip=true;
    private boolean isVip = true;
    /**
     * Set only after a successful payment, so only the account refresh that follows it completes
     * the purchase flow.
     */
    private boolean temp = false;

    public static void startActivity(Context context, String packageId, String price) {
        Intent intent = new Intent(context, VipPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("packageId", packageId);
        bundle.putString("price", price);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void getIntent(Intent intent) {
        // Without a bundle the defaults stay. A bundle that lacks these keys sets both fields to
        // null, and the isEmpty checks in onClick then ignore recharge and pay.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            packageId = bundle.getString("packageId");
            price = bundle.getString("price");
        }
    }
    @Override
    protected VipPayPresenter createPresenter() {
        return new VipPayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void initView() {
        setToolBarTitle("VIP支付");

    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void getVipPackage(List<MyVipPackageBean> list) {

    }

    @Override
    public void getOrderNo(AlPayInfoBean aliPayBean) {

    }

    @Override
    public void callBackOrderNo(String orderNo) {

    }

    @Override
    public void getWxPayInfo(WxBean wxPayBean) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the recharge screen, so the balance and
        // VIP state are refetched each time.
        mPresenter.getAccount();
        mPresenter.getMyHiBi();
    }
    @Override
    @OnClick({R.id.vip_recharge, R.id.audio_vip_radio, R.id.submit_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_recharge:
                if(!TextUtils.isEmpty(packageId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("packageId", packageId);
                    // The recharge screen always receives 41800, whichever option is selected.
                    bundle.putString("price", "41800");
                    startActivity(HiRechargeActivity.class, bundle);
                }
                break;
            case R.id.audio_vip_radio:
                if (isAudioVip) {
                    submitPay.setText("立即充值/399.00Hi币");
                    price = "31900";
                    isAudioVip = false;
                } else {
                    submitPay.setText("立即充值/418.00Hi币");
                    price ="41800";
                    isAudioVip = true;
                }
                // Clearing the group and then setting the button makes the radio show the toggled
                // state rather than the state from the click.
                audioGropu.clearCheck();
                audioVip.setChecked(isAudioVip);
                break;
            case R.id.submit_pay:
                if(!TextUtils.isEmpty(packageId)) {
                    if(isAudioVip){
                        // Integer.parseInt throws NumberFormatException if the stored balance is
                        // not an integer string.
                        if (Integer.parseInt(currMoney) < 41800){
                            showToast("hi币不足，请先充值");
                            return;
                        }
                    }else{
                        if(Integer.parseInt(currMoney) < 31900){
                            showToast("hi币不足，请先充值");
                            return;
                        }
                    }
                    // isNeedBuy comes from the last balance reply and was compared with the price
                    // at that moment, so it can lag behind a later toggle; the checks above use
                    // currMoney against the current option.
                    if (isNeedBuy) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("确定支付吗？");
                        builder.setNegativeButton("取消", (di, i) -> di.dismiss());
                        builder.setPositiveButton("确定", (di, i) -> {
                            di.dismiss();
                            if (isAudioVip) {
                                // The first argument is fixed at "1"; the second chooses the
                                // option, 1 for 418.00 and 2 for 399.00.
                                mPresenter.goHiPay("1", 1);
                            } else {
                                mPresenter.goHiPay("1", 2);
                            }
                        });
                        builder.show();
                    } else {
                        showToast("hi币不足，请先充值");
                    }
                }
                break;
        }
    }

    @Override
    public void showHiBi(MyHiBi hiBi) {
        // Any balance reply re-enables pay, which can undo a disable made by getAccount if this
        // reply arrives second.
        submitPay.setEnabled(true);
        currMoney = hiBi.getNumber();
        // Example: a balance of 50000 against price 41800 shows "余额: 500.00Hi币" and sets
        // isNeedBuy. A balance of 30000 shows the top-up toast and clears it.
        if (Integer.parseInt(hiBi.getNumber()) >= Integer.parseInt(price) && Integer.parseInt(hiBi.getNumber()) > 0) {
            if (Integer.parseInt(hiBi.getNumber()) <= 0) {
                myMoney.setText("余额: 0.00Hi币(不足支付)");
            } else {
                myMoney.setText("余额: " + AmountUtils.twoDecFormatChangeF2Y(hiBi.getNumber()) + "Hi币");
            }
            isNeedBuy = true;
        } else {
            showToast("hi币不足，请先充值");
            isNeedBuy = false;
        }
    }

    @Override
    public void goHiPay(HiPayRetrunBean Bean) {
        // A Hi_less of 0 is treated as success. Any other value, negative included, is reported as
        // an insufficient balance.
        if (Bean.getHi_less() == 0) {
            showToast("支付成功");
            temp = true;
            mPresenter.getAccount();
        } else {
            showToast("余额不足");
        }
    }

    @Override
    public void getAccount(MyUserInfoEntity entity) {
        // When both flags are 0, the pay button is disabled and a toast reports existing
        // membership.
        if(Integer.parseInt(entity.getIsvip()) == 0 && Integer.parseInt(entity.getIsavip()) == 0) {
            submitPay.setEnabled(false);
            showToast("您已是vip成员");
        }
        // Cleared first, so a later account refresh, such as the one in onResume, does not post
        // the success events again.
        if(temp) {
            temp = false;
            UserInfo userInfo1 = UserPrefManager.getUserInfo();
            if(null != userInfo1) {
                userInfo1.setIsvip(entity.getIsvip());
                userInfo1.setIsavip(entity.getIsavip());
                UserPrefManager.saveUserInfo(userInfo1);
            }
            //发送支付成功广播
            EventBus.getDefault().post(new PaySuccedEvent());
            //通知用户中心刷新
            EventBus.getDefault().post(new UserCenterEvent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initListener. RefreshListener stops receiving events after
        // this point.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(RechargeSucceedEvent event) {
        mPresenter.getMyHiBi();
        mPresenter.getAccount();
    }
}
