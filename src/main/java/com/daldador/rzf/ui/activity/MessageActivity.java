/*
 * Shows a paged message list with pull-to-refresh and load-more. initData, the retry button and
 * pull-to-refresh all call onLoadData(true), while scrolling to the end calls onLoadData(false);
 * either way the presenter is asked for a page and answers through getMessage with the same
 * refresh flag, or through showError. The activity's list field and the adapter's data are the
 * same list object, so clearing or appending to it changes what the adapter shows. onLoadData uses
 * messageAdapter, so initView must run before any load.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MessageEntity;
import com.daldador.rzf.mvp.contract.MessageContract;
import com.daldador.rzf.mvp.presenter.MessagePresenter;
import com.daldador.rzf.ui.adapter.MessageAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMvpActivity<MessagePresenter> implements MessageContract.View, OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.message_list)
    RecyclerView recyclerView;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;

    private List<MessageEntity> list = new ArrayList<>();
    private MessageAdapter messageAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("消息中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(R.layout.itme_message, list);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    /**
     * 显示错误
     */
    @Override
    public void showError(String text) {
        // Both the refresh and load-more spinners are stopped because the failed request could
        // have been either; the error page then offers a retry that reloads from the first page.
        showToast(text);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.setErrorText(text);
        loadingLayout.showError();
    }

    @Override
    public void getMessage(List<MessageEntity> entityList, boolean isRefresh) {
        // A null or empty page means either an empty inbox on refresh, shown with the
        // empty-message image and text, or the end of paging on load-more, which stops further
        // load-more requests.
        if (entityList != null && entityList.size() > 0) {
            if (isRefresh) {
                // The received list replaces the field and becomes the adapter's data, so later
                // load-more pages are appended to this same object.
                list = entityList;
                messageAdapter.setNewData(list);
                refreshLayout.finishRefresh();
            } else {
                list.addAll(entityList);
                // list is the adapter's own data (set on refresh), so it only needs redrawing.
                messageAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        } else {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.ic_empty_message);
                loadingLayout.setEmptyText("暂无消息");
                loadingLayout.showEmpty();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onLoadData(true);
    }

    public void onLoadData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the shared list before the request empties the screen at once, so stale
            // items are gone while the refresh is in flight.
            list.clear();
            messageAdapter.notifyDataSetChanged();
        }
        mPresenter.getMessage(isRefresh);
    }
}
