/*
 * Shows one project's detail: a list of its systems and a two-column grid of recommended courses,
 * with pull-to-refresh and load-more. The project id and title arrive in the bundle built by
 * startActivity and are read in getIntent. initView builds both lists, initListener wires item
 * clicks, refresh and retry, and initData makes the first request. Every request goes through
 * onLoadData to ProDetailPresenter. The presenter answers on showProDetailData, showNetError or
 * showError, passing the refresh flag back so the course grid knows whether to replace or append.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.mvp.contract.ProDetailContract;
import com.daldador.rzf.mvp.presenter.ProDetailPresenter;
import com.daldador.rzf.ui.adapter.ProCourseListAdapter;
import com.daldador.rzf.ui.adapter.ProSysListAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.MyScrollView;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.List;

public class ProDetailActivity extends BaseMvpActivity<ProDetailPresenter> implements ProDetailContract.View {
    @BindView(R.id.mRlSystem)
    RecyclerView mRlSystem;
    @BindView(R.id.layout_system)
    LinearLayout layoutSystem;
    @BindView(R.id.mRlRecommend)
    RecyclerView mRlRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.mScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ProSysListAdapter systemListAdapter;
    private ProCourseListAdapter courseAdapter;
    /**
     * Project id sent to the presenter; while it is null or empty, no request is made at all.
     */
    private String proid;
    private String name;

    /**
     * Entry point for other screens; the "proid" and "name" keys here must match the ones read in
     * getIntent.
     */
    public static void startActivity(Context context, String id, String name) {
        Intent intent = new Intent(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("proid", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected ProDetailPresenter createPresenter() {
        return new ProDetailPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing bundle leaves proid and name null, so the toolbar title is null and no data is
        // requested.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            proid = bundle.getString("proid");
            name = bundle.getString("name");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pro_detail;
    }

    @Override
    protected void initView() {
        setToolBarTitle(name);


        systemListAdapter = new ProSysListAdapter(R.layout.item_system_list);
        mRlSystem.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on both lists so they move with the enclosing
        // MyScrollView instead of scrolling on their own.
        mRlSystem.setNestedScrollingEnabled(false);
        mRlSystem.setAdapter(systemListAdapter);

        courseAdapter = new ProCourseListAdapter(R.layout.item_home_course);
        // Two columns, so five courses, for example, take three rows with the last row half
        // filled.
        mRlRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        mRlRecommend.addItemDecoration(new GridDividerItemDecoration(20, -1));
        mRlRecommend.setNestedScrollingEnabled(false);
        mRlRecommend.setAdapter(courseAdapter);

    }

    @Override
    protected void initListener() {
        systemListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is only ever filled with the system list in
                // showProDetailData. An empty id still opens SysDetailActivity, just without the
                // sys_id extra.
                ProDetailBean.TxlistBean tx = (ProDetailBean.TxlistBean) adapter.getData().get(position);
                Bundle extras = new Bundle();
                String id = tx.getId();
                if (!TextUtils.isEmpty(id)) {
                    extras.putString("sys_id", id);
                }
                startActivity(SysDetailActivity.class, extras);
            }
        });
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProDetailBean.CourselistBean course = (ProDetailBean.CourselistBean) adapter.getData().get(position);
                VideoDetailActivity.startActivity(ProDetailActivity.this, course.getCourseid());
            }
        });
        // Pulling down reloads from the start and pulling up asks for more; the flag tells
        // showProDetailData whether to replace or append the courses.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onLoadData(true);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry puts the loading layout back into its loading state before reloading from
                // the start.
                mLoadingLayout.showLoading();
                onLoadData(true);
            }
        });

    }

    /**
     * Single path to the presenter for the first load, refresh, load more and retry.
     */
    public void onLoadData(boolean isrefresh) {
        if (!TextUtils.isEmpty(proid)) {
            mPresenter.getProjectDetail(proid, isrefresh);
        }
    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    @Override
    public void showProDetailData(ProDetailBean proDetailBean, boolean isrefresh) {
        if (proDetailBean != null) {
            mLoadingLayout.showContent();
            //体系
            List<ProDetailBean.TxlistBean> systemList = proDetailBean.getTxlist();
            if (systemList != null && systemList.size() > 0) {
                layoutSystem.setVisibility(View.VISIBLE);
                systemListAdapter.setNewData(systemList);
            } else {
                layoutSystem.setVisibility(View.GONE);
            }
            //热门推荐
            List<ProDetailBean.CourselistBean> courseList = proDetailBean.getCourselist();
            // Courses page in: a refresh replaces them and a load more appends, so 10 loaded and
            // then 10 more gives 20 items. An empty page on refresh hides the whole section. On
            // load more, an empty page marks the refresh layout as having no more data.
            if (courseList != null && courseList.size() > 0) {
                layoutRecommend.setVisibility(View.VISIBLE);
                if (isrefresh) {
                    courseAdapter.setNewData(courseList);
                    mRefreshLayout.finishRefresh();
                } else {
                    courseAdapter.addData(courseList);
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                if (isrefresh) {
                    mRefreshLayout.finishRefresh();
                    layoutRecommend.setVisibility(View.GONE);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // A null result shows the empty state and finishes any running refresh or load more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showNetError() {
        // Network failure: both indicators are stopped because either a refresh or a load more may
        // be running, and the error state shows the network image.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mLoadingLayout.setErrorImage(R.mipmap.net_error);
        mLoadingLayout.showError();
    }

    @Override
    public void showError(String errorMsg) {
        // Other failures show the message twice, once as a toast and once as the error layout's
        // text.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        showToast(errorMsg);
        mLoadingLayout.setErrorText(errorMsg);
        mLoadingLayout.showError();
    }
}
