/*
 * Sells a VIP membership: it shows a promo video, three price packages loaded from the presenter,
 * and a payment chooser that starts an Alipay, WeChat or Hi-coin payment. Each onResume asks the
 * presenter for the account, the Hi-coin balance and the package list, and the answers come back
 * through the VipPayContract.View methods. Tapping a package card copies that package's id, price
 * and tips into currPackageId and currPackagePrice, which the payment paths then read. An Alipay
 * or WeChat payment stores its order number in currNo and reports it back to the presenter once
 * the SDK or an EventBus WxPayState says it succeeded; callBackOrderNo then closes the screen.
 * EventBus is registered in initListener and unregistered in onDestroy.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.plyaer.controller.HiFinanceVidoController;
import com.daldador.plyaer.listener.MediaUiControlLister;
import com.daldador.plyaer.view.IjkPlayer;
import com.daldador.plyaer.view.PlayerConfig;
import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.VipPayContract;
import com.daldador.rzf.mvp.presenter.VipPayPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.umeng.callback.PayStatusCallBack;
import com.daldador.umeng.module.PayUtil;
import com.daldador.umeng.module.bean.WxBean;
import com.daldador.umeng.module.bean.WxPayState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVipActivity extends BaseMvpActivity<VipPayPresenter> implements VipPayContract.View, View.OnClickListener, MediaUiControlLister {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleText;
    @BindView(R.id.playerVideo)
    HiFinanceIjkVideoView playerVideo;
    private HiFinanceVidoController controller;
    @BindView(R.id.my_hi_money_type_one)
    LinearLayout oneLayout;
    @BindView(R.id.my_hi_money_type_two)
    LinearLayout twoLayout;
    @BindView(R.id.my_hi_money_type_three)
    LinearLayout threeLayout;
    @BindView(R.id.my_hi_money_type_one_title)
    TextView hiMoneOneTitle;
    @BindView(R.id.my_hi_money_type_two_title)
    TextView hiMoneTowTitle;
    @BindView(R.id.my_hi_money_type_three_title)
    TextView hiMoneThreeTitle;
    @BindView(R.id.my_hi_money_type_one_price)
    TextView hiMoneOnePrice;
    @BindView(R.id.my_hi_money_type_two_price)
    TextView hiMoneTowPrice;
    @BindView(R.id.my_hi_money_type_three_price)
    TextView hiMoneThreePrice;
    @BindView(R.id.submit_vip)
    LinearLayout submitLinerLayout;
    @BindView(R.id.less_tv)
    TextView lessTv;
    @BindView(R.id.submit_pay)
    TextView sumberPay;
    @BindView(R.id.my_hi_money_type_one_priceed)
    TextView onePriced;
    @BindView(R.id.my_hi_money_type_two_priceed)
    TextView twoPriced;
    @BindView(R.id.my_hi_money_type_three_priceed)
    TextView threePriced;
    /**
     * Fixed course names held in this array; none of the methods shown here read it.
     */
    private String[] course = {"金融入门通识课", "公司与行业研究", "财务报表分析", "企业估值建模",
            "尽职调查&投后管理", "企业并购重组", "ABS资产证券化", "财富管理/投资理财"};

    private List<String> list = new ArrayList<>();
    /**
     * Set only when a Hi-coin payment succeeds, so the next getAccount result is also written to
     * the saved user and broadcast; getAccount clears it again.
     */
    private boolean temp = false;

    private String packageOnePrice;
    private String packageTwoPrice;
    private String packageThreePrice;
    private String currPackagePrice;
    /**
     * The -1 ids mean the package list has not arrived yet; submit_pay checks currPackageId
     * against -1 before it opens the payment chooser.
     */
    private int packageOneId = -1;
    private int packageTwoId = -1;
    private int packageThreeId = -1;
    private int currPackageId = -1;
    private PayUtil payUtil;
    private PopupWindow choosePayPopView;
    /**
     * Tips strings from the server, split by showBottomTitle between the pay button and lessTv;
     * while they are null a tap on that card is ignored.
     */
    private String packageOneTips;
    private String packageTwoTips;
    private String packageThreeTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected void initView() {
        StatusBarUtil.immersive(this);
        setToolBarTitle("成为VIP");
        toolbar.setBackgroundColor(getResources().getColor(R.color.color12110E));
        titleText.setTextColor(getResources().getColor(R.color.white));
        // The third card starts out selected, so getVipPackage makes package index 2 current when
        // the first list arrives.
        threeLayout.setSelected(true);
        // Adds the strike-through flag to whatever flags the paint already has, so these labels
        // show the old price crossed out.
        onePriced.getPaint().setFlags(onePriced.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        twoPriced.getPaint().setFlags(twoPriced.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        threePriced.getPaint().setFlags(threePriced.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        sumberPay.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Builds a player config with a custom IjkPlayer that sets one native option, turns on
        // MediaCodec and auto-rotation, and attaches the controller.
        controller = new HiFinanceVidoController(this);
        final PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setCustomMediaPlayer(new IjkPlayer(this) {
                    @Override
                    public void setOptions() {
                        mMediaPlayer.setOption(4, "enable-accurate-seek", 1L);
                    }
                })
                .enableMediaCodec()
                .autoRotate()
                .build();
        playerVideo.setPlayerConfig(playerConfig);
        playerVideo.setVideoController(controller);
        controller.setScreenScale(playerVideo, 3);
        controller.doPauseResume();
        controller.setSpeedVideoView(playerVideo);
        controller.setMediaUiControlLister(this);
        controller.setBackHidden();
        controller.showFengMian();
        // LinkedHashMap keeps insertion order, and the single entry gives the player one
        // definition label and its source.
        LinkedHashMap<String, String> videos = new LinkedHashMap<>();
        videos.put("流畅", "http://media.example/material/file/vip_newShow.mp4");
        playerVideo.setDefinitionVideos(videos);
        // payUtil has to exist before getWxPayInfo or getOrderNo run, because both hand their
        // payment data to it.
        payUtil = new PayUtil();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The three requests run again on every resume, so package data, prices and VIP state are
        // fresh after coming back from the recharge screen or a payment app.
        mPresenter.getAccount();
        mPresenter.getMyHiBi();
        mPresenter.getVipPackage();
    }

    @Override
    @OnClick({R.id.my_hi_money_type_one, R.id.my_hi_money_type_three, R.id.my_hi_money_type_two, R.id.submit_pay})
    public void onClick(View v) {
        // Each package case marks its card selected, copies that package into the current id and
        // price, makes the chosen card 130dp tall and the others 120dp, and gives the chosen
        // card's price labels colorE8683A while the others get colorA7875A and colorFF666666.
        switch (v.getId()) {

            case R.id.submit_pay:
                // currPackageId stays -1 until getVipPackage has received three packages, so a tap
                // before then only shows a toast.
                if (currPackageId == -1) {
                    showToast("网络异常--");
                } else {
                    showPayDialog();
                }
                break;
            case R.id.my_hi_money_type_one:
                // A null tips value means the list has not loaded yet; breaking here leaves the
                // selection and sizes as they were.
                if (packageOneTips == null) {
                    break;
                }
                oneLayout.setSelected(true);
                twoLayout.setSelected(false);
                threeLayout.setSelected(false);
                currPackageId = packageOneId;
                currPackagePrice = packageOnePrice;
                sumberPay.setText(packageOneTips.substring(0, 4));
                showBottomTitle(packageOneTips);
                // The layout params are cast to LinearLayout.LayoutParams, so each card's parent
                // has to be a LinearLayout.
                LinearLayout.LayoutParams fParams = (LinearLayout.LayoutParams) oneLayout.getLayoutParams();
                fParams.height = ScreenUtil.dip2px(MyVipActivity.this, 130);
                fParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                oneLayout.setLayoutParams(fParams);

                LinearLayout.LayoutParams sParams = (LinearLayout.LayoutParams) twoLayout.getLayoutParams();
                sParams.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                sParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                twoLayout.setLayoutParams(sParams);

                LinearLayout.LayoutParams tParams = (LinearLayout.LayoutParams) threeLayout.getLayoutParams();
                tParams.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                tParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                threeLayout.setLayoutParams(tParams);

                hiMoneOnePrice.setTextColor(getResources().getColor(R.color.colorE8683A));
                onePriced.setTextColor(getResources().getColor(R.color.colorE8683A));
                hiMoneTowPrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                twoPriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                hiMoneThreePrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                threePriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                break;
            case R.id.my_hi_money_type_two:
                if (packageTwoTips == null) {
                    break;
                }
                oneLayout.setSelected(false);
                twoLayout.setSelected(true);
                threeLayout.setSelected(false);
                currPackageId = packageTwoId;
                currPackagePrice = packageTwoPrice;

                showBottomTitle(packageTwoTips);

                LinearLayout.LayoutParams mParamsOne = (LinearLayout.LayoutParams) oneLayout.getLayoutParams();
                mParamsOne.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                mParamsOne.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                oneLayout.setLayoutParams(mParamsOne);

                LinearLayout.LayoutParams mParamsTwo = (LinearLayout.LayoutParams) twoLayout.getLayoutParams();
                mParamsTwo.height = ScreenUtil.dip2px(MyVipActivity.this, 130);
                mParamsTwo.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                twoLayout.setLayoutParams(mParamsTwo);

                LinearLayout.LayoutParams mParamsThree = (LinearLayout.LayoutParams) threeLayout.getLayoutParams();
                mParamsThree.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                mParamsThree.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                threeLayout.setLayoutParams(mParamsThree);


                hiMoneOnePrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                onePriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                hiMoneTowPrice.setTextColor(getResources().getColor(R.color.colorE8683A));
                twoPriced.setTextColor(getResources().getColor(R.color.colorE8683A));
                hiMoneThreePrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                threePriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                break;
            case R.id.my_hi_money_type_three:
                if (packageThreeTips == null) {
                    break;
                }
                oneLayout.setSelected(false);
                twoLayout.setSelected(false);
                threeLayout.setSelected(true);
                currPackageId = packageThreeId;
                currPackagePrice = packageThreePrice;

                showBottomTitle(packageThreeTips);

                LinearLayout.LayoutParams mOneParams = (LinearLayout.LayoutParams) oneLayout.getLayoutParams();
                mOneParams.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                mOneParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                oneLayout.setLayoutParams(mOneParams);

                LinearLayout.LayoutParams mTwoParams = (LinearLayout.LayoutParams) twoLayout.getLayoutParams();
                mTwoParams.height = ScreenUtil.dip2px(MyVipActivity.this, 120);
                mTwoParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                twoLayout.setLayoutParams(mTwoParams);

                LinearLayout.LayoutParams mThreeParams = (LinearLayout.LayoutParams) threeLayout.getLayoutParams();
                mThreeParams.height = ScreenUtil.dip2px(MyVipActivity.this, 130);
                mThreeParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                threeLayout.setLayoutParams(mThreeParams);

                hiMoneOnePrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                onePriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                hiMoneTowPrice.setTextColor(getResources().getColor(R.color.colorA7875A));
                twoPriced.setTextColor(getResources().getColor(R.color.colorFF666666));
                hiMoneThreePrice.setTextColor(getResources().getColor(R.color.colorE8683A));
                threePriced.setTextColor(getResources().getColor(R.color.colorE8683A));
                break;
            case R.id.submit_vip:
                if (currPackageId == -1) {
                    showToast("网络异常--");
                } else {
                    showPayDialog();
                }
                break;
        }
    }

    /**
     * Splits a tips string at index 4: the first four characters go on the pay button, and any
     * rest goes to lessTv. For example, a six-character tips puts characters 0–3 on the button and
     * 4–5 in lessTv, while a four-character tips hides lessTv. Tips shorter than four characters
     * make substring(0, 4) throw.
     */
    public void showBottomTitle(String title) {
        sumberPay.setText(title.substring(0, 4));
        if (title.length() > 4) {
            lessTv.setVisibility(View.VISIBLE);
            lessTv.setText(title.substring(4, title.length()));
        } else {
            lessTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取hi币支付后回调
     */
    @Override
    public void goHiPay(HiPayRetrunBean hipay) {
        // A zero hi_less is taken as a paid order. Any other value means the balance was too low,
        // and the user is sent to recharge.
        int hiLess = hipay.getHi_less();
        if (hiLess == 0) {
            showToast("支付成功");
            temp = true;
            // The refreshed account arrives in getAccount with temp already true, so the new VIP
            // flags get saved and broadcast there.
            mPresenter.getAccount();
        } else {
            showToast("余额不足");
            // Replaces the current package id with the id from the response's hi_match, then
            // passes the current price on to HiRechargeActivity under the key "price".
            currPackageId = Integer.parseInt(hipay.getHi_match().getId());
            Bundle bundle = new Bundle();
            bundle.putString("price", currPackagePrice);
            startActivity(HiRechargeActivity.class, bundle);
        }
    }

    public void showPayDialog() {
        // A new view with new listeners is inflated on every call, but the PopupWindow below is
        // built only once, from the first view. The listeners read currPackageId when tapped, not
        // when they are created.
        final View popupView = getLayoutInflater().inflate(R.layout.choosepay_layout, null);
        TextView aliPay = (TextView) popupView.findViewById(R.id.ali_pay);
        TextView wxPay = (TextView) popupView.findViewById(R.id.wx_pay);
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderNo(currPackageId + "");
                choosePayPopView.dismiss();
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getWxPayInfo(currPackageId + "");
                choosePayPopView.dismiss();
            }
        });

        // The window is focusable and fills the screen; a later call while it is showing closes it
        // instead of opening it again.
        if (choosePayPopView == null) {
            choosePayPopView = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            choosePayPopView.setOutsideTouchable(true);
        }

        if (choosePayPopView.isShowing()) {
            choosePayPopView.dismiss();
        } else {
            // The transparent background together with outside touch lets taps beyond the choice
            // buttons dismiss the window.
            choosePayPopView.setBackgroundDrawable(new ColorDrawable(0x00000000));
            choosePayPopView.setOutsideTouchable(true);
            choosePayPopView.setTouchable(true);
            View contentView = getWindow().getDecorView();
            choosePayPopView.showAtLocation(contentView, Gravity.TOP, 0, 0);
        }

    }


    /**
     * Both loading hooks are empty, so presenter requests run with no progress indicator on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 展示个人账户信息
     *
     * @param userInfo 个人账户信息
     */
    @Override
    public void getAccount(MyUserInfoEntity userInfo) {
        // isvip and isavip have to be numeric strings, or parseInt throws NumberFormatException.
        Integer isvip = Integer.parseInt(userInfo.getIsvip());
        if (isvip == 0) {
            Integer.parseInt(userInfo.getIsavip());
        }
        if (temp) {
            temp = false;
            // Copies only the two VIP flags into the stored UserInfo, so other saved fields stay
            // as they were. If no user is stored, the events are still posted.
            UserInfo userInfo1 = UserPrefManager.getUserInfo();
            if (userInfo1 != null) {
                userInfo1.setIsvip(userInfo.getIsvip());
                userInfo1.setIsavip(userInfo.getIsavip());
                UserPrefManager.saveUserInfo(userInfo1);
            }
            EventBus.getDefault().post(new PaySuccedEvent());
            EventBus.getDefault().post(new UserCenterEvent());


        }

    }


    @Override
    public void showSubTitle() {
    }

    @Override
    public void showHiBi(MyHiBi myHiBi) {

    }

    @Override
    public void getVipPackage(List<MyVipPackageBean> myHiBiPackageBeans) {


        // Any list that does not hold exactly three packages is ignored, and ids, prices and tips
        // keep their earlier values.
        if (myHiBiPackageBeans.size() == 3) {
            // Keeps the card the user already picked when the list reloads. For example, with the
            // second card selected, sel is 1 and package 1 becomes current again.
            int sel = oneLayout.isSelected() ? 0 : (twoLayout.isSelected() ? 1 : 2);
            showBottomTitle(myHiBiPackageBeans.get(sel).getTips());
            packageOneId = myHiBiPackageBeans.get(0).getId();
            packageTwoId = myHiBiPackageBeans.get(1).getId();
            packageThreeId = myHiBiPackageBeans.get(2).getId();

            packageOnePrice = myHiBiPackageBeans.get(0).getPrice();
            packageTwoPrice = myHiBiPackageBeans.get(1).getPrice();
            packageThreePrice = myHiBiPackageBeans.get(2).getPrice();
            currPackagePrice = myHiBiPackageBeans.get(sel).getPrice();
            currPackageId = myHiBiPackageBeans.get(sel).getId();

            hiMoneOneTitle.setText(myHiBiPackageBeans.get(0).getContent());
            hiMoneTowTitle.setText(myHiBiPackageBeans.get(1).getContent());
            hiMoneThreeTitle.setText(myHiBiPackageBeans.get(2).getContent());

            packageOneTips = myHiBiPackageBeans.get(0).getTips();
            packageTwoTips = myHiBiPackageBeans.get(1).getTips();
            packageThreeTips = myHiBiPackageBeans.get(2).getTips();

            hiMoneOnePrice.setText(AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(0).getPrice()));
            hiMoneTowPrice.setText(AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(1).getPrice()));
            hiMoneThreePrice.setText(AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(2).getPrice()));

            // When price equals oldprice there is no discount, so the struck-through label is
            // hidden; otherwise it shows oldprice with a ¥ sign in front.
            if (!myHiBiPackageBeans.get(0).getPrice().equals(myHiBiPackageBeans.get(0).getOldprice())) {
                onePriced.setText("¥" + AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(0).getOldprice()));
            } else {
                onePriced.setVisibility(View.GONE);
            }
            if (!myHiBiPackageBeans.get(1).getPrice().equals(myHiBiPackageBeans.get(1).getOldprice())) {
                twoPriced.setText("¥" + AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(1).getOldprice()));
            } else {
                twoPriced.setVisibility(View.GONE);

            }
            if (!myHiBiPackageBeans.get(2).getPrice().equals(myHiBiPackageBeans.get(2).getOldprice())) {
                threePriced.setText("¥" + AmountUtils.twoDecFormatChangeF2Y(myHiBiPackageBeans.get(2).getOldprice()));
            } else {
                threePriced.setVisibility(View.GONE);

            }
        }
    }

    /**
     * One callback is shared by the Alipay and WeChat paths. On success it reports whatever currNo
     * holds through callBackAlOrderNo, and on error it does nothing, so the screen stays open.
     */
    PayStatusCallBack payStatusCallBack = new PayStatusCallBack() {
        @Override
        public void onSuccess() {
            mPresenter.callBackAlOrderNo(currNo);
        }

        @Override
        public void onError() {
        }
    };

    @Override
    public void getWxPayInfo(WxBean wb) {
        // The order number is stored before the SDK call, so both payStatusCallBack and
        // RefreshListener can find it later.
        currNo = wb.getOut_trade_no();
        payUtil.weChatPay(MyVipActivity.this, wb, payStatusCallBack);
    }

    /**
     * The empty start value makes RefreshListener skip WeChat state events until an order number
     * has been stored.
     */
    private String currNo = "";


    /**
     * The handler is created while the activity is being built on the main thread, so
     * handleMessage runs there. It takes messages with what == 1 from the background EventBus
     * subscriber.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                mPresenter.callBackWxOrderNo((String) msg.obj);
            }
        }
    };


    @Override
    public void getOrderNo(AlPayInfoBean aliPayInfoBean) {
        // Same pattern as the WeChat path: store the order number, then give the order string from
        // the response to the Alipay SDK through payUtil.
        currNo = aliPayInfoBean.getOut_trade_no();
        payUtil.aliPay(MyVipActivity.this, aliPayInfoBean.getResponse(), payStatusCallBack);
    }

    // 微信支付成功后，根据订单号回调更改订单状态
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void RefreshListener(WxPayState wb) {
        if (wb.getState().equals("SUCCEED")) {
            if (!TextUtils.isEmpty(currNo)) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = currNo;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void callBackOrderNo(String msg) {
        // Called after the server confirms an order; the message is shown and the activity
        // finishes, which ends the purchase flow.
        Toast.makeText(MyVipActivity.this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected VipPayPresenter createPresenter() {
        return new VipPayPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected boolean isDefaultStatusBar() {
        return false;
    }


    /**
     * These MediaUiControlLister callbacks have empty bodies, so the controller's collect, share,
     * back, speed, download and similar events do nothing on this screen.
     */
    @Override
    public void collect(String position) {

    }

    @Override
    public void share(String position) {

    }

    @Override
    public void back() {

    }

    @Override
    public void currentSpeed(float currentSpeed) {
    }

    @Override
    public void rateType(String rate) {

    }

    @Override
    public void onTapped() {
    }

    @Override
    public void setRecordProgress(int progress) {
    }

    @Override
    public void downLoad(String position) {
    }

    @Override
    public void goContinueVideo() {
    }

    @Override
    public void onVideoEroor() {
    }

    @Override
    public void cutModle(String start_in_point, String stop_in_point, long position) {
    }

    @Override
    public void isBuy() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initListener; without it EventBus would keep delivering
        // WxPayState events to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
