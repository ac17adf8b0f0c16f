/*
 * Shows the discount course list. initView wraps the RecyclerView in a LoadingLayout that starts
 * in its loading state, and initData asks the presenter for the list. The presenter answers
 * through showZkList, showNetError or showError, and each of these switches the LoadingLayout to
 * content, empty or error. initListener wires the retry button and the row clicks, and it uses the
 * layout and adapter created in initView, so initView must run before it.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ZkCourseListBean;
import com.daldador.rzf.mvp.contract.ZkListContract;
import com.daldador.rzf.mvp.presenter.ZkListPresenter;
import com.daldador.rzf.ui.adapter.ZkListAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.List;

public class ZkListActivity extends BaseMvpActivity<ZkListPresenter> implements ZkListContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ZkListAdapter zkListAdapter;
    private LoadingLayout mLoadingLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zk_list;
    }

    @Override
    protected ZkListPresenter createPresenter() {
        return new ZkListPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("限时折扣");
        // The wrapper sits over the RecyclerView, so the loading view covers the list until one of
        // the view callbacks changes state.
        mLoadingLayout = LoadingLayout.wrap(mRecyclerView);
        mLoadingLayout.showLoading();
        zkListAdapter = new ZkListAdapter(R.layout.item_zk_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(zkListAdapter);
    }

    @Override
    protected void initListener() {

        // Retry calls the same fetch as initData, so its result comes back through the same
        // showZkList or error callbacks.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.fetchZkList();
            }
        });

        zkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ZkCourseListBean> data = adapter.getData();
                ZkCourseListBean zkCourseListBean = data.get(position);
                // A row whose bean is null or has an empty course id ignores the click instead of
                // opening a detail page with no id.
                if (zkCourseListBean != null && !TextUtils.isEmpty(zkCourseListBean.getCourseid())) {
                    VideoDetailActivity.startActivity(ZkListActivity.this,zkCourseListBean.getCourseid());
                }
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.fetchZkList();
    }

    @Override
    public void showZkList(List<ZkCourseListBean> zkCourseList) {

        // A null list and an empty list both show the empty state, and only a non-empty list
        // replaces the adapter data.
        if(zkCourseList != null && zkCourseList.size() > 0 ){
            mLoadingLayout.showContent();
            zkListAdapter.setNewData(zkCourseList);
        }else{
            mLoadingLayout.showEmpty();
        }


    }

    @Override
    public void showNetError() {
        mLoadingLayout.setErrorImage(R.mipmap.net_error);
        mLoadingLayout.showError();
    }

    /**
     * The message appears twice, as a toast and as the text of the error page that also offers
     * retry.
     */
    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        mLoadingLayout.setErrorText(errorMsg);
        mLoadingLayout.showError();
    }
}
