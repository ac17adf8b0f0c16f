/*
 * Shows a list of FbListBean items in a RecyclerView wrapped by a LoadingLayout. The view starts
 * in the loading state and initData asks the presenter for the list. The presenter answers through
 * showFbListData, showNetError or showError, and each of these switches the LoadingLayout to its
 * content, empty or error state.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.mvp.contract.FbListContract;
import com.daldador.rzf.mvp.presenter.FbListPresenter;
import com.daldador.rzf.ui.adapter.FbListAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.diveritem.PaddingItemDecoration;

import java.util.List;

public class FbListActivity extends BaseMvpActivity<FbListPresenter> implements FbListContract.View {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private FbListAdapter fbListAdapter;
    private LoadingLayout mLoadingLayout;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fb_list;
    }

    @Override
    protected FbListPresenter createPresenter() {
        return new FbListPresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("从业证书");

        // Every presenter callback below goes through mLoadingLayout, so it must exist before
        // fetchFbList can answer.
        mLoadingLayout = LoadingLayout.wrap(mRecyclerView);
        mLoadingLayout.showLoading();

        fbListAdapter = new FbListAdapter(R.layout.item_fb_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PaddingItemDecoration(this));
        mRecyclerView.setAdapter(fbListAdapter);
    }

    @Override
    protected void initData() {

        mPresenter.fetchFbList();
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void showFbListData(List<FbListBean> list) {
        // A null or empty list is shown as the empty state; only a non-empty list reaches the
        // adapter, where it replaces the previous data.
        if (list != null && list.size() > 0) {
            mLoadingLayout.showContent();
            fbListAdapter.setNewData(list);
        } else {
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showNetError() {
        mLoadingLayout.setErrorImage(R.mipmap.net_error);
        mLoadingLayout.showError();
    }

    @Override
    public void showError(String msg) {
        // The message is both toasted and written into the error view as its text.
        showToast(msg);
        mLoadingLayout.setErrorText(msg);
        mLoadingLayout.showError();
    }
}
