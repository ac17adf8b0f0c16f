/*
 * Recharge screen for Hi coins. On start it asks the presenter for the balance and for the list of
 * recharge packages, and it preselects a package from the "price" extra. The user then picks a
 * payment method with the radio group and a package in the grid. On submit, the chosen package id
 * goes to the presenter, which returns either WeChat pay data or an Alipay order for PayUtil.
 * After payment succeeds, currNo is reported back to the presenter, and callBackOrderNo then posts
 * RechargeSucceedEvent and closes the screen. WeChat success arrives as an EventBus WxPayState on
 * a background thread and is moved onto mHandler before the presenter is called.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.PayInfoBean;
import com.daldador.rzf.event.RechargeSucceedEvent;
import com.daldador.rzf.mvp.contract.MyHiBiContract;
import com.daldador.rzf.mvp.presenter.MyHiBiPresenter;
import com.daldador.rzf.ui.adapter.PayModuleAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.umeng.callback.PayStatusCallBack;
import com.daldador.umeng.module.PayUtil;
import com.daldador.umeng.module.bean.WxBean;
import com.daldador.umeng.module.bean.WxPayState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PS: hi充值
 *
 */
public class HiRechargeActivity extends BaseMvpActivity<MyHiBiPresenter> implements MyHiBiContract.View, RadioGroup.OnCheckedChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.pay_list)
    RecyclerView recyclerView;
    @BindView(R.id.my_hi_money)
    TextView hiMoney;
    @BindView(R.id.head_image)
    ImageView headImg;
    @BindView(R.id.my_hi_radio_group)
    RadioGroup hiRadioGroup;
    @BindView(R.id.my_hi_radio_wx)
    RadioButton wxPay;
    @BindView(R.id.my_hi_radio_ali)
    RadioButton aliPay;
    @BindView(R.id.my_hi_radio_all_card)
    RadioButton allCardPay;
    @BindView(R.id.head_layout)
    LinearLayout headLay;
    @BindView(R.id.sumbit_pay)
    TextView sumberPayText;

    /**
     * Holds only the chosen pay way, which onCheckedChanged sets and onClick reads.
     */
    private PayInfoBean payInfoBean = new PayInfoBean();
    private List<HiListBean> list = new ArrayList<>();
    /**
     * Must hold an integer string, because getHiList passes it to Integer.parseInt; "0" causes no
     * package to be preselected.
     */
    private String price = "0";
    private String packageId = "1";
    private PayModuleAdapter payModuleAdapter;
    private PayUtil payUtil;
    /**
     * Order number of the payment in progress, taken from the server reply; while it is empty, a
     * WeChat success event is ignored.
     */
    private String currNo = "";

    /**
     * Package id sent with every pay request; stays "1" until getHiList preselects a package or
     * the user taps one.
     */
    private String payStateTypeId = "1";

    @Override
    protected MyHiBiPresenter createPresenter() {
        return new MyHiBiPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
        // Without a "price" extra the default "0" is kept.
        if (intent.getStringExtra("price") == null) {
            return;
        }
        price = intent.getStringExtra("price");
    }

    @Override
    protected void initView() {
        setToolBarTitle("Hi充值");
        headLay.setVisibility(View.GONE);

        // Three package cells per row; the adapter shares the list field that getHiList fills.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        payModuleAdapter = new PayModuleAdapter(this, R.layout.item_pay_modle, list);
        recyclerView.setAdapter(payModuleAdapter);
    }

    @Override
    protected void initListener() {
        hiRadioGroup.setOnCheckedChangeListener(this);
        payModuleAdapter.setOnItemClickListener(this);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // PayUtil must exist before the presenter's pay replies arrive in getWxPayInfo or
        // getOrderNo.
        payUtil = new PayUtil();
        mPresenter.getMyHiBi();
        mPresenter.getHiList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_hi_money;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showHiBi(MyHiBi bi) {
        hiMoney.setText("Hi币余额" + bi.getNumber());
    }

    @Override
    public void getHiList(List<HiListBean> list1) {
        // Submit is enabled only once the package list has arrived.
        sumberPayText.setEnabled(true);

        int currNum = 0;
        // Preselects the package after the last one whose num is below price, or the last package
        // if it is the one below price. Example: price 25 with nums 10, 20, 50: i=0 selects 20,
        // i=1 selects 50, and i=2 (50 is not below 25) changes nothing, so 50 is selected. With
        // price 100, i=2 is the last package and selects 50 itself.
        for (int i = 0; i < list1.size(); i++) {
            if (Integer.parseInt(price) > list1.get(i).getNum()) {

                // 默认选择
                if ((i + 1) == list1.size()) { //如果大于最大的值，则默认选最大的
                    currNum = list1.get(i).getNum();
                    payStateTypeId = list1.get(i).getId();
                } else {
                    currNum = list1.get(i + 1).getNum();
                    payStateTypeId = list1.get(i + 1).getId();
                }
            }
            // Appends to the adapter's backing list; the list is not cleared first.
            list.add(list1.get(i));
        }
        // The adapter marks the preselected cell by its amount, not by its id; 0 matches when no
        // package was below price.
        payModuleAdapter.currSelectPayMoad(currNum);
        if (list1.size() > 0) {
            payModuleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.my_hi_radio_wx:
                payInfoBean.setPayWay(PayInfoBean.PayWay.WECHAT_PAY);
                break;
            case R.id.my_hi_radio_ali:
                payInfoBean.setPayWay(PayInfoBean.PayWay.AL_PAY);
                break;
            case R.id.my_hi_radio_all_card:
                payInfoBean.setPayWay(PayInfoBean.PayWay.ALLCARD_PAY);
                break;
        }
    }

    @Override
    @OnClick({R.id.sumbit_pay})
    public void onClick(View view) {
        if (view.getId() == R.id.sumbit_pay) {
            // Only WeChat and Alipay send a request; any other pay way does nothing on submit.
            switch (payInfoBean.getPayWay()) {
                case WECHAT_PAY:
                    if (payInfoBean != null) {
                        mPresenter.getWxPayInfo(payStateTypeId);
                    }
                    break;
                case AL_PAY:
                    if (payInfoBean != null) {
                        mPresenter.getOrderNo(payStateTypeId);
                    }
                    break;
            }
        }
    }

    @Override
    public void getWxPayInfo(WxBean bean) {
        // Kept so that the success path can confirm this exact order with the presenter.
        currNo = bean.getOut_trade_no();
        payUtil.weChatPay(this, bean, payStatusCallBack);
    }

    @Override
    public void getOrderNo(AlPayInfoBean bean) {
        currNo = bean.getOut_trade_no();
        // Alipay reports its result through payStatusCallBack, which confirms currNo with the
        // presenter.
        payUtil.aliPay(this, bean.getResponse(), payStatusCallBack);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void RefreshListener(WxPayState payState) {
        // Only the "SUCCEED" state triggers confirmation; any other state is dropped.
        if (payState.getState().equals("SUCCEED")) {
            if (!TextUtils.isEmpty(currNo)) {
                // This subscriber runs on a background thread, so the order number is handed to
                // mHandler with what = 1 instead of calling the presenter here.
                Message message = new Message();
                message.what = 1;
                message.obj = currNo;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void callBackOrderNo(String orderNo) {
        // Reached after either pay path is confirmed: shows the returned text, refreshes the
        // balance, notifies other screens and closes this one.
        showToast(orderNo);
        mPresenter.getMyHiBi();

        RechargeSucceedEvent succeedEvent = new RechargeSucceedEvent();
        EventBus.getDefault().post(succeedEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    PayStatusCallBack payStatusCallBack = new PayStatusCallBack() {

        @Override
        public void onSuccess() {
            // Alipay success path: confirms the stored order number with the presenter.
            mPresenter.callBackAlOrderNo(currNo);
        }

        @Override
        public void onError() {

        }
    };

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Matches the what = 1 message sent from RefreshListener; msg.obj carries
                    // currNo.
                    mPresenter.callBackWxOrderNo((String) msg.obj);
                    break;
            }
        }

    };

    /**
     * Last package cell the user tapped, so that its highlight can be cleared on the next tap.
     */
    private View tempView;

    // 选择套餐价格
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // First clears the highlight the adapter placed on the preselected cell, then the
        // previously tapped cell, so that only the new cell stays selected.
        if (payModuleAdapter.getSelectView() != null) {
            payModuleAdapter.getSelectView().setSelected(false);
            payModuleAdapter.clearSelect();
        }

        if (tempView != null) {
            tempView.setSelected(false);
        }

        view.setSelected(true);
        // The id is looked up by position in the same list the adapter shows.
        payStateTypeId = list.get(position).getId();
        tempView = view;
    }
}
