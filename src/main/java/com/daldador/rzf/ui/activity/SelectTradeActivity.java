/*
 * Shows a fixed list of industries in a two-column grid so one can be picked. The value already
 * chosen is read from the launching intent's extras under "currText" and handed to
 * SelectTradeAdapter along with the labels. For that value to reach the adapter, getIntent must
 * have run before initView builds it.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.ui.adapter.SelectTradeAdapter;
import com.daldador.rzf.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTradeActivity extends BaseActivity {

    @BindView(R.id.trade_list)
    RecyclerView recyclerView;

    String[] post = new String[]{"IT互联网", "金融业", "零售业", "制造业", "服务业", "教育/培训", "广告/媒体",
            "房地产/建筑", "物流/运输", "制药/医疗", "政府/组织", "化工能源", "农林牧渔", "其他"};
    private List<String> list = new ArrayList<>();
    /**
     * No initial value, so this stays null when the intent carries no extras.
     */
    private String currText;

    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            currText = bundle.getString("currText");
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("选择行业");
        list.addAll(Arrays.asList(post));
        // Two columns, so the 14 labels fill 7 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new SelectTradeAdapter(this, R.layout.item_select_trade, list, currText));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout the base class inflates; it must contain a RecyclerView with id
        // trade_list for the binding to succeed.
        return R.layout.activity_select_post;
    }
}
