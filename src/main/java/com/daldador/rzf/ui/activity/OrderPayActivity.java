/*
 * Shows one order passed in the launching intent, lets the user pay for it from an in-app balance,
 * and sends them to recharge when the balance falls short. initView fills the screen from the
 * parcelled OrderBean. onResume asks MyBalancePresenter for the balance each time the screen comes
 * to the front, and the presenter answers through showHiBi and goHiPay. A pay click asks for
 * confirmation first, then sends the order's package id to the presenter. goHiPay then either
 * posts PaySuccedEvent and closes the screen, or opens HiRechargeActivity. orderBean is set once
 * in initView, and the click handler and showHiBi check it for null before use.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.OrderBean;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.mvp.contract.MyBalanceContract;
import com.daldador.rzf.mvp.presenter.MyBalancePresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderPayActivity extends BaseMvpActivity<MyBalancePresenter> implements View.OnClickListener, MyBalanceContract.View {
    @BindView(R.id.provision_one)
    TextView provisionOne;
    @BindView(R.id.provision_two)
    TextView provisionTwo;
    @BindView(R.id.submit_pay)
    TextView submitPay;
    @BindView(R.id.curr_title)
    TextView title;
    @BindView(R.id.curr_content)
    TextView content;
    @BindView(R.id.curr_price)
    TextView price;
    @BindView(R.id.my_money)
    TextView myMoney;
    @BindView(R.id.cover_link)
    ImageView cover;

    /**
     * Order read from the "Order" parcelable extra; null when the extras hold no such parcel, in
     * which case the views keep their layout defaults and payment is refused with a toast.
     */
    private OrderBean orderBean;

    @Override
    protected MyBalancePresenter createPresenter() {
        return new MyBalancePresenter();
    }
    /**
     * Left empty: the order is read straight from getIntent() in initView instead.
     */
    @Override
    protected void getIntent(Intent intent) {

    }
    @Override
    protected void initView() {
        orderBean = getIntent().getExtras().getParcelable("Order");
        if(orderBean!=null){
            // Only the SYSTEM and COURSE types set a toolbar title and pick which of the two
            // provision texts is visible; any other type leaves the title and both provision views
            // as the layout defines them.
            switch (orderBean.getType()) {
                case "SYSTEM":
                    //体系
                    setToolBarTitle("体系支付");
                    provisionOne.setVisibility(View.VISIBLE);
                    provisionTwo.setVisibility(View.GONE);
                    break;
                case "COURSE":
                    //课程
                    setToolBarTitle("课程支付");
                    provisionOne.setVisibility(View.GONE);
                    provisionTwo.setVisibility(View.VISIBLE);
                    break;
            }
            title.setText(orderBean.getTitle());
            // The order content is HTML, so it goes through Html.fromHtml to show its markup as
            // styled text rather than raw tags.
            content.setText(Html.fromHtml(orderBean.getContent()));
            // The price string is reformatted to two decimals by AmountUtils and given a currency
            // suffix for display.
            price.setText(AmountUtils.twoDecFormatChangeF2Y(orderBean.getPrice())+"元");
            GlideUtils.loadRoundImage(this ,cover ,orderBean.getCover() ,R.drawable.bg_placeholder_corn);
        }
    }
    @Override
    protected void initListener() {
    }
    @Override
    protected void initData() {
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so coming back from HiRechargeActivity shows the topped-up
        // balance without restarting the screen.
        mPresenter.getMyHiBi();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    /**
     * Both clickable views reach this method through the binding class. Recharging needs a
     * non-empty package id and forwards it with the order price. Paying asks for confirmation
     * first, and only the positive button calls the presenter.
     */
    @OnClick({R.id.vip_recharge, R.id.submit_pay})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_recharge:
                if(orderBean!=null) {
                    if (!TextUtils.isEmpty(orderBean.getPackageId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("packageId", orderBean.getPackageId());
                        bundle.putString("price", orderBean.getPrice());
                        startActivity(HiRechargeActivity.class, bundle);
                    }
                }
                break;
            case R.id.submit_pay:
                if(orderBean!=null) {
                    if (!TextUtils.isEmpty(orderBean.getPackageId())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("确定支付吗？");
                        builder.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            mPresenter.goHiPay(orderBean.getPackageId());
                        });
                        builder.show();
                    } else {
                        showToast("系统异常");
                    }
                }else {
                    showToast("系统异常");
                }
                break;
        }
    }

    @Override
    public void showHiBi(MyHiBi hibiBean) {
        // Enables the pay button and shows the balance only while an order is loaded; the balance
        // number is shown exactly as the presenter returned it.
        if(orderBean!=null) {
            submitPay.setEnabled(true);
            myMoney.setText("余额: " + hibiBean.getNumber() + "Hi币");
        }
    }

    @Override
    public void goHiPay(HiPayRetrunBean hiPayRetrunBean) {
        // A Hi_less of zero is treated as a completed payment. Other screens learn of it through
        // the PaySuccedEvent on the default EventBus, and then this screen closes. Any other value
        // opens recharge with the key and amount taken from Hi_match rather than from the order.
        if(hiPayRetrunBean.getHi_less()==0){
            showToast("支付成功");
            EventBus.getDefault().post(new PaySuccedEvent());
            finish();

        }else{
            //进入充值
            showToast("余额不足");
            Bundle bundle = new Bundle();
            bundle.putString("packageId", hiPayRetrunBean.getHi_match().getIapkey());
            bundle.putString("price", hiPayRetrunBean.getHi_match().getNum());
            startActivity(HiRechargeActivity.class, bundle);

        }
    }
}
