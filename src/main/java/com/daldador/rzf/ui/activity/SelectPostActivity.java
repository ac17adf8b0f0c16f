/*
 * Shows a fixed list of job positions in a single-column list so one can be picked. The value
 * already chosen arrives in the launching intent's extras under "currText" and is handed to
 * SelectPostAdapter together with the labels. For that value to reach the adapter, getIntent must
 * have run before initView builds it.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.rzf.R;
import com.daldador.rzf.ui.adapter.SelectPostAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectPostActivity extends BaseMvpActivity {

    @BindView(R.id.trade_list)
    RecyclerView recyclerView;

    /**
     * These are the row labels, in display order; initView copies them into list for the adapter.
     */
    String[] trade = new String[]{"创始人/合伙人/董事", "投资人", "总裁/CEO", "高层管理（VP等)",
            "中层管理（总监、部门经理)", "基层管理", "普通员工", "其他"};
    private List<String> list = new ArrayList<>();
    /**
     * Stays empty when the intent has no extras. When extras exist but lack the key,
     * Bundle.getString returns null and that null is passed on.
     */
    private String currText = "";

    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            currText = bundle.getString("currText");
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的账号");
        list.addAll(Arrays.asList(trade));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the selected value only once, at construction, so later changes to
        // currText are not reflected.
        recyclerView.setAdapter(new SelectPostAdapter(this, R.layout.item_select_post, list, currText));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_trade;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here, so null is returned.
        return null;
    }

    @Override
    public void showError(String errorInfo) {
        showToast(errorInfo);
    }
}
