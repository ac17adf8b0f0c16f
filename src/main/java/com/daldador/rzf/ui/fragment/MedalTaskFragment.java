/*
 * Shows medal tasks in a three-column grid and opens a medal list screen when one is tapped. Every
 * onResume asks the presenter for data, and showData swaps the result into the adapter. A tap
 * turns the grid position into a MedalType name and passes it under the key TYPE to
 * MedalListActicitry.
 */
package com.daldador.rzf.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MedalBean;
import com.daldador.rzf.data.entity.MedalType;
import com.daldador.rzf.mvp.contract.MedalContrat;
import com.daldador.rzf.mvp.presenter.MedalPresenter;
import com.daldador.rzf.ui.activity.MedalListActicitry;
import com.daldador.rzf.ui.adapter.MedalTeskAdapter;
import com.daldador.rzf.ui.base.BaseFragment;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章任务 fragment
 */

public class MedalTaskFragment extends BaseFragment<MedalPresenter> implements BaseQuickAdapter.OnItemClickListener, MedalContrat.View {
    @BindView(R.id.medal_recycerview)
    RecyclerView recyclerView;

    /**
     * Created in initView with the initially empty list; showData later replaces its data.
     */
    private MedalTeskAdapter medalTeskAdapter;
    private String[] title = {"蘑菇阅历", "全勤盾牌", "超级学霸", "体系达人", "眼球经济", "学习有心得", "答题小霸王", "知识土豪", "分享零距离"};
    private List<MedalBean.TaskBean> list = new ArrayList<>();

    public static MedalTaskFragment getInstance() {
        MedalTaskFragment medalTaskFragment = new MedalTaskFragment();
        return medalTaskFragment;
    }

    @Override
    protected MedalPresenter createPresenter() {
        return new MedalPresenter();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        //设置 RecyclerView layoutManager
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // getColor turns the color resource into a color value before the divider decoration
        // receives it.
        recyclerView.addItemDecoration(new GridDividerItemDecoration(2, getContext().getResources().getColor(R.color.colorf5f5f5)));
        medalTeskAdapter = new MedalTeskAdapter(getContext(), R.layout.item_medal_task, list);
        recyclerView.setAdapter(medalTeskAdapter);
    }

    @Override
    protected void initListener() {
        // Registered in initListener, so the adapter built in initView must already exist.
        medalTeskAdapter.setOnItemClickListener(this);
    }

    /**
     * Left empty because loading happens in onResume, which also runs when the fragment is first
     * shown.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_task;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        String type = "";
        // Position alone picks the type, 0 through 8 in case order; tapping the fourth cell,
        // position 3, sends TIXI. Positions outside that range keep the initial value, and
        // reordering the tasks in the data changes which type a tap opens.
        switch (position) {
            case 0:
                type = MedalType.MOGU.name();
                break;
            case 1:
                type = MedalType.QUANQIN.name();
                break;
            case 2:
                type = MedalType.XUEBA.name();
                break;
            case 3:
                type = MedalType.TIXI.name();
                break;
            case 4:
                type = MedalType.YANWIU.name();
                break;
            case 5:
                type = MedalType.XINDE.name();
                break;
            case 6:
                type = MedalType.DATI.name();
                break;
            case 7:
                type = MedalType.ZHISHI.name();
                break;
            case 8:
                type = MedalType.FENXIANG.name();
                break;
        }
        bundle.putString("TYPE", type);
        startActivity(MedalListActicitry.class, bundle);
    }

    @Override
    public void showData(MedalBean data) {
        // Both the field and the adapter take the presenter's task list, so clicks and display
        // stay in step.
        list = data.getTask();
        medalTeskAdapter.setNewData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the medal list shows fresh data.
        mPresenter.getData();
    }
}
