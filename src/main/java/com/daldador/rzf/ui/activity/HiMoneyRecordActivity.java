/*
 * Shows the user's Hi币 record list and current balance, and links to the exchange screen. Both are
 * fetched in onResume, so they reload each time the screen comes back into view, including after
 * returning from MyHiMoneyActivity. The presenter answers through showData, showHiBi or showError.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.mvp.contract.HiRechargeContrat;
import com.daldador.rzf.mvp.presenter.HiRechargePresenter;
import com.daldador.rzf.ui.adapter.HiMoneyRecordAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class HiMoneyRecordActivity extends BaseMvpActivity<HiRechargePresenter> implements HiRechargeContrat.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.charge_Tv)
    TextView chargeTv;
    @BindView(R.id.hibi_Tv)
    TextView hiBiTextView;

    private HiMoneyRecordAdapter adapter;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_money_record;
    }

    @Override
    protected HiRechargePresenter createPresenter() {
        return new HiRechargePresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("Hi币记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // list is a field initializer, so it is already an empty ArrayList here even though it is
        // declared further down.
        adapter = new HiMoneyRecordAdapter(R.layout.item_hi_momey_record,list);
        recyclerView.setAdapter(adapter);

        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //兑换hi币
                startActivity(MyHiMoneyActivity.class);
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not only the first, so the record list and balance
        // reflect changes made on the exchange screen.
        mPresenter.getData();
        mPresenter.getMyHiBi();
    }

    List<HiMoneyRecordBean> list = new ArrayList<>();


    @Override
    public void showData(List<HiMoneyRecordBean> data) {
        // The field is replaced by the presenter's list, so the adapter and the field share that
        // list; an empty result switches the layout to its empty state.
        list = data;
        adapter.setNewData(list);
        if (list.size() > 0) {
            loadingLayout.showContent();


        }
        else {

            loadingLayout.showEmpty();
        }
    }

    @Override
    public void showError(String msg) {
        loadingLayout.setErrorText(msg);
        loadingLayout.showError();
    }

    @Override
    public void showHiBi(MyHiBi data) {

        // The balance text is the fixed prefix followed by whatever getNumber returns; for
        // example, a number of 50 gives "Hi币金额为:50".
        hiBiTextView.setText(("Hi币金额为:" + data.getNumber()));
    }
}
