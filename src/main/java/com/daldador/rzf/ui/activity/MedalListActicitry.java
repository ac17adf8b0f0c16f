/*
 * Lists the medals of one kind and lets the user claim them. The "TYPE" extra names a MedalType
 * constant, which initView turns into a toolbar title and a numeric parameter from 1 to 9.
 * initData then asks the presenter for the list, which arrives through showData. A claim tap in
 * the adapter reaches getClick, and after a successful claim, showClick reloads the list with the
 * same parameter.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MedalListBean;
import com.daldador.rzf.data.entity.MedalType;
import com.daldador.rzf.mvp.contract.MedalListContrat;
import com.daldador.rzf.mvp.presenter.MedalListPresenter;
import com.daldador.rzf.ui.adapter.MedalListAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class MedalListActicitry extends BaseMvpActivity<MedalListPresenter> implements MedalListContrat.View, MedalListAdapter.GetLister {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MedalListAdapter adapter;
    private MedalType type;
    private List<MedalListBean> list = new ArrayList<>();
    /**
     * The numeric type passed to the presenter; it stays -1 for any MedalType constant that has no
     * case in initView.
     */
    private int typeParameter = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_list;
    }

    @Override
    protected void getIntent(Intent intent) {
        // Without a TYPE extra the method returns early and type stays null. MedalType.valueOf
        // needs the exact constant name and throws IllegalArgumentException for any other string.
        String type_i = getIntent().getStringExtra("TYPE");
        if (TextUtils.isEmpty(type_i)) {
            return;
        }
        type = MedalType.valueOf(getIntent().getStringExtra("TYPE"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setToolBarTitle(type.getType());
        // Maps each constant to the number passed to the presenter; for example, XUEBA becomes 3.
        switch (type) {
            case MOGU:
                typeParameter = 1;
                break;
            case QUANQIN:
                typeParameter = 2;
                break;
            case XUEBA:
                typeParameter = 3;
                break;
            case TIXI:
                typeParameter = 4;
                break;
            case YANWIU:
                typeParameter = 5;
                break;
            case XINDE:
                typeParameter = 6;
                break;
            case DATI:
                typeParameter = 7;
                break;
            case ZHISHI:
                typeParameter = 8;
                break;
            case FENXIANG:
                typeParameter = 9;
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity's list and this activity as its GetLister, so claim taps
        // come back to getClick.
        adapter = new MedalListAdapter(this, R.layout.item_medal_list, list, type, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getData(String.valueOf(typeParameter));
    }

    @Override
    protected MedalListPresenter createPresenter() {
        return new MedalListPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showData(List<MedalListBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void showClick(Object bean) {
        // Runs after a claim succeeds: it clears the list and fetches the same type again, then
        // shows a success toast.
        list.clear();
        mPresenter.getData(String.valueOf(typeParameter));
        showToast("领取成功");
    }

    @Override
    public void getClick(MedalListBean bean) {
        mPresenter.getClick(bean.getId());
    }
}
