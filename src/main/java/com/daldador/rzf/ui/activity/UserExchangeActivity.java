/*
 * Shows one exchange offer paid for in Hi coins, either a certificate or a PPT, chosen by the
 * fromCA extra. initView picks the flow and asks the presenter for the offer, and applyCertificate
 * or applyPPT stores the ExchangeBean and fills the screen through setInfo. Tapping the exchange
 * button submits the form, first through a confirm dialog if the item was already received.
 * getCertificate or getPPT then shows the server's message and closes the screen.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ExchangeBean;
import com.daldador.rzf.mvp.contract.UserExchangeContract;
import com.daldador.rzf.mvp.presenter.UserExchangePresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

public class UserExchangeActivity extends BaseMvpActivity<UserExchangePresenter> implements UserExchangeContract
        .View, View.OnClickListener {

    @BindView(R.id.iv_exchange)
    ImageView iv_exchange;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.tv_doexcharge)
    TextView tv_doexcharge;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.ly_username)
    LinearLayout ly_username;

    /**
     * Offer loaded by the apply callbacks; it is null until one of them arrives.
     */
    ExchangeBean exchangeBean;
    /**
     * true selects the certificate flow, which sends username and email; false selects the PPT
     * flow, which hides the username row and sends only the email.
     */
    boolean fromCA;
    String courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_exchange;
    }

    @Override
    protected UserExchangePresenter createPresenter() {
        return new UserExchangePresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    protected void initView() {
        setToolBarTitle("兑换详情");
        // The course id comes from the "couseid" extra and is passed to every presenter call in
        // both flows.
        courseId = getIntent().getStringExtra("couseid");
        System.out.println("-------------" + courseId);
        fromCA = getIntent().getBooleanExtra("fromCA", false);
        if (fromCA) {
            mPresenter.applyCertificate(courseId);
        } else {
            ly_username.setVisibility(View.GONE);
            mPresenter.applyPPT(courseId);
        }

        // Click listeners are attached in code here rather than through annotations.
        tv_doexcharge.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void setInfo() {
        tv_title.setText(exchangeBean.getProductKey());
        // The product text is HTML rendered as styled text. The email and real-name fields are
        // prefilled from the offer's info, so the user can edit them before submitting.
        Spanned spanned = Html.fromHtml(exchangeBean.getProductText());
        tv_info.setText(spanned);
        GlideUtils.loadImage(this, iv_exchange, exchangeBean.getProductImage(), R.drawable.ic_hiicon);
        et_email.setText(exchangeBean.getInfo().getEmail());
        et_username.setText(exchangeBean.getInfo().getRealname());
        // Appending "" turns the balance into its string form; for example, 120 becomes "120".
        tv_balance.setText(exchangeBean.getMyHi() + "");
        tv_doexcharge.setText("立即兑换(" + exchangeBean.getPrice() + "Hi币)");
    }

    @Override
    public void applyCertificate(ExchangeBean exchangeBean) {
        this.exchangeBean = exchangeBean;
        setInfo();
    }

    @Override
    public void getCertificate(ExchangeBean exchangeBean) {
        hideLoadingDialog();
        // On success the server's message is shown as a toast, then the screen closes.
        showToast(exchangeBean.getMessage());
        finish();

    }

    @Override
    public void applyPPT(ExchangeBean exchangeBean) {
        this.exchangeBean = exchangeBean;
        setInfo();
    }

    @Override
    public void getPPT(ExchangeBean exchangeBean) {
        hideLoadingDialog();
        showToast(exchangeBean.getMessage());
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_doexcharge:
                // getReceived() == 1 means this item was already exchanged, so a confirm dialog
                // runs before another submit. exchangeBean is null until an apply callback
                // arrives, and a tap before that is ignored.
                if (exchangeBean == null) {
                    break;
                }
                if (exchangeBean.getReceived() == 1) {
                    showDialog();
                } else {
                    uploadData();
                }
                break;
            case R.id.tv_charge:
                startActivity(MyHiMoneyActivity.class);
                break;
        }
    }


    public void uploadData() {
        // The loading dialog stays up until getCertificate, getPPT or showError hides it.
        showLoadingDialog("提交中");
        String username = et_username.getText().toString();
        String email = et_email.getText().toString();
        if (fromCA) {
            mPresenter.getCertificate(courseId, username, email);
        } else {
            mPresenter.getPPT(courseId, email);
        }
    }

    /**
     * Only the positive button submits; cancel just closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您已兑换过，确认要再次兑换吗？");
        builder.setNegativeButton("取消", (di, i) -> {
            di.dismiss();
        });
        builder.setPositiveButton("确认", (di, i) -> {
            di.dismiss();
            uploadData();
        });
        builder.show();
    }

}
