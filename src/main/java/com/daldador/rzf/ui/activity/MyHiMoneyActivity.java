/*
 * Lets the user top up Hi coins: it shows the balance and profile, lists recharge packages in a
 * three-column grid, and pays for the chosen package by WeChat or Alipay. The radio group sets the
 * pay way on payInfoBean, grid taps set payStateTypeId, and the submit button sends that id to the
 * presenter method for the chosen way. WeChat's result returns as an EventBus WxPayState event and
 * Alipay's through a PayStatusCallBack. Both paths end by asking the presenter to confirm the
 * order number, and its callBackOrderNo answer refreshes the balance. The EventBus registration
 * made in initView is released in onDestroy.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.PayInfoBean;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.UserCenterEvent;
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

public class MyHiMoneyActivity extends BaseMvpActivity<MyHiBiPresenter> implements
        MyHiBiContract.View, RadioGroup.OnCheckedChangeListener, View.OnClickListener
,BaseQuickAdapter.OnItemClickListener{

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
    @BindView(R.id.sumbit_pay)
    TextView sumberPayText;
    private PayModuleAdapter payModuleAdapter;
    private List<HiListBean> list = new ArrayList<>();
    private PayInfoBean payInfoBean = new PayInfoBean();
    private String currNo = "";//存储  null值异常
    @BindView(R.id.my_hi_name)
    TextView headName;
    /**
     * Grid cell chosen by the last tap, kept so the next tap can deselect it.
     */
    private View tempView;
    private PayUtil payUtil;
    /**
     * Id of the package to buy. It starts as "1", is replaced by the first package's id when the
     * list arrives, and then by each tapped package.
     */
    private String payStateTypeId = "1";

    @Override
    protected MyHiBiPresenter createPresenter() {
        return new MyHiBiPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_hi_money;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的Hi币");
        // Registered here so RefreshListener receives the WeChat payment result.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        payModuleAdapter = new PayModuleAdapter(this,R.layout.item_pay_modle,list);
        recyclerView.setAdapter(payModuleAdapter);
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null){
            GlideUtils.loadCircleImage(this,headImg,userInfo.getHeadimgurl(),R.drawable.bg_placeholder_circle);
            headName.setText(userInfo.getNickname());
        }
    }

    @Override
    protected void initListener() {
        hiRadioGroup.setOnCheckedChangeListener(this);
        payModuleAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        payUtil = new PayUtil();
        mPresenter.getMyHiBi();
        mPresenter.getHiList();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @Override
    public void showHiBi(MyHiBi hiBi) {
        hiMoney.setText("Hi币余额" + hiBi.getNumber());
    }


    @Override
    public void getHiList(List<HiListBean> list) {
        sumberPayText.setEnabled(true);
        for (HiListBean hiListBean : list){
            this.list.add(hiListBean);
        }
        if (list.size() > 0){
            payStateTypeId = list.get(0).getId();
            payModuleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter may hold its own selected view, for example a preselected cell. It is
        // cleared before the tapped cell is marked.
        if (payModuleAdapter.getSelectView() != null){
            payModuleAdapter.getSelectView().setSelected(false);
            payModuleAdapter.clearSelect();
        }

        if (tempView != null){
            tempView.setSelected(false);
        }

        view.setSelected(true);
        payStateTypeId = list.get(position).getId();
        tempView = view;
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * handles messages on the main thread. RefreshListener uses it to move the WeChat confirmation
     * off the EventBus background thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                //微信支付（回调订单号接口）
                mPresenter.callBackWxOrderNo((String) msg.obj);
            }
        }
    };

    /**
     * Runs on an EventBus background thread. On "SUCCEED" it passes the stored WeChat order number
     * to mHandler. An empty currNo means no WeChat order was started here, so the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void RefreshListener(WxPayState state){
        if (state.getState().equals("SUCCEED")){
            if (TextUtils.isEmpty(currNo)){
                return;
            }
            Message message = new Message();
            message.what = 1;
            message.obj = currNo;
            mHandler.sendMessage(message);

        }
    }

    @OnClick({R.id.sumbit_pay})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sumbit_pay:
                // Alipay goes through getOrderNo and WeChat through getWxPayInfo; each answer
                // comes back through the view method of the same name below.
                if (payInfoBean != null){
                    //获取订单号
                    switch (payInfoBean.getPayWay()){
                        case ALLCARD_PAY:
                            showToast("升级中");
                            break;
                        case WECHAT_PAY:
                            //微信支付
                            mPresenter.getWxPayInfo(payStateTypeId);
                            break;
                        case AL_PAY:
                            //支付宝支付
                            mPresenter.getOrderNo(payStateTypeId);
                            break;
                    }
                }else {
                    showToast("请从新进入充值");
                }
                break;
        }
    }


    @Override
    public void getWxPayInfo(WxBean wxBean) {
        // Keeps the WeChat order number so RefreshListener can confirm it when the success event
        // arrives. weChatPay gets no callback because the result comes back as an event.
        currNo = wxBean.getOut_trade_no();
        payUtil.weChatPay(this,wxBean,null);
    }

    @Override
    public void getOrderNo(AlPayInfoBean alPayInfoBean) {
        // Alipay reports its result through this callback; only onSuccess confirms the order with
        // the server.
        payUtil.aliPay(this, alPayInfoBean.getResponse(), new PayStatusCallBack() {
            @Override
            public void onSuccess() {
                //支付宝支付（回调订单号接口）
                mPresenter.callBackAlOrderNo(alPayInfoBean.getOut_trade_no());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void callBackOrderNo(String info) {
        // Shared end of both payment paths. It shows the server's message, reloads the balance and
        // posts UserCenterEvent so any subscriber to that event can refresh.
        showToast(info);
        mPresenter.getMyHiBi();
        EventBus.getDefault().post(new UserCenterEvent());
    }
}
