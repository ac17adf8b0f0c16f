/*
 * Lists activity-center entries in a RecyclerView, with FeedbackPresenter behind the
 * FeedbackContract view callbacks. initView gives the adapter two blank entries so the list has
 * rows before any data arrives. initData then asks the presenter for the first page with refresh
 * set to true. getActivityCenterData takes each result and replaces the rows, appends to them or
 * shows an empty state. It also closes the SmartRefreshLayout's refresh or load-more indicator.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.mvp.contract.FeedbackContract;
import com.daldador.rzf.mvp.presenter.FeedbackPresenter;
import com.daldador.rzf.ui.adapter.ActivityCenterAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.View {


    @BindView(R.id.center_list)
    RecyclerView centerList;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ActivityCenterAdapter activityCenterAdapter;
    /**
     * Holds the rows currently shown. It is assigned only in getActivityCenterData, when a refresh
     * delivers a non-empty page, and a load-more appends to it.
     */
    private List<ActivityCenterEntity> list;


    @Override
    protected void getIntent(Intent intent) {

    }

    protected int getLayoutId() {
        return R.layout.activity_center_activity;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("活动中心");
        // This local list, not the field, backs the adapter at first, and it holds two
        // default-constructed entities.
        List<ActivityCenterEntity> list = new ArrayList<ActivityCenterEntity>();
        for (int i = 0; i < 2; i++) {
            ActivityCenterEntity center = new ActivityCenterEntity();
            list.add(center);
        }
        activityCenterAdapter = new ActivityCenterAdapter(ActivityCenterActivity.this,R.layout.item_activitycenter,list);

        centerList.setLayoutManager(new LinearLayoutManager(this));
        centerList.setAdapter(activityCenterAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getActivityCenterList(true);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void submitSuccess() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void getActivityCenterData(List<ActivityCenterEntity> data, boolean refresh) {
        Log.v("TAG", "111111");
        // With non-empty data, a refresh swaps in the new list and a load-more appends and resets
        // the adapter with the combined list. Either way the content view is shown.
        if (data != null && data.size() > 0) {
            if (refresh) {
            list = data;
            activityCenterAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            } else {
                list.addAll(data);
                activityCenterAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
            return;
        }
        // With null or empty data, a refresh shows the empty image and text. A load-more only
        // marks that no more data exists, so the rows already shown stay visible.
        if (refresh) {
            refreshLayout.finishRefresh();
            loadingLayout.setEmptyImage(R.drawable.ic_empty_watch_history);
            loadingLayout.setEmptyText("暂无活动");
            loadingLayout.showEmpty();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
