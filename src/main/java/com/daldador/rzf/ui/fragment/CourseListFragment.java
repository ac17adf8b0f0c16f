/*
 * Shows a two-column grid of courses fetched through CourseListPresenter, filtered by the two ints
 * given to getInstance. The base class's lazy-load hook starts the first request. Pull-to-refresh,
 * load-more and the error view's retry all go through onLoadData. The presenter answers with
 * showCourseList, showNetError or showError, and each of these ends the refresh layout's animation
 * and switches the LoadingLayout between content, empty and error. Tapping a course opens
 * VideoDetailActivity with the item's id, or with its courseid when the id is empty.
 */
package com.daldador.rzf.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.mvp.contract.CourseListContract;
import com.daldador.rzf.mvp.presenter.CourseListPresenter;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.adapter.CourseListAdapter;
import com.daldador.rzf.ui.base.BaseLazyFragment;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.List;

public class CourseListFragment extends BaseLazyFragment<CourseListPresenter> implements CourseListContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    /**
     * Read from the arguments in onCreate and passed unchanged to every fetch. Both stay 0 when
     * the fragment was created without arguments.
     */
    private int type;
    private int courseType;
    private CourseListAdapter courseAdapter;

    /**
     * The ints are stored in the arguments bundle so they survive fragment recreation. The keys
     * "type" and "courseType" must match the ones read in onCreate.
     */
    public static CourseListFragment getInstance(int courseCategory, int courseType) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", courseCategory);
        bundle.putInt("courseType", courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            courseType = getArguments().getInt("courseType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list_page;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    protected void initView() {
        courseAdapter = new CourseListAdapter(R.layout.item_course_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(20, CommonUtils.getColor(R.color.colorBackground)));
        // Turns off nested scrolling for the list, so it does not dispatch nested scroll events to
        // its parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {
        // Both gestures go to the presenter through onLoadData. Only the flag differs, and
        // showCourseList uses its own pullToRefresh argument to choose between replacing and
        // appending.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                onLoadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                onLoadData(true);
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown first so the error view is covered while the reload
                // runs. The reload is a refresh, so any result replaces the list.
                loadingLayout.showLoading();
                onLoadData(true);
            }
        });
    }

    @Override
    public void showCourseList(List<CourseInfoBean> courseInfoBeanList, boolean pullToRefresh) {
        if (courseInfoBeanList != null && courseInfoBeanList.size() > 0) {
            if (pullToRefresh) {
                courseAdapter.setNewData(courseInfoBeanList);
                mRefreshLayout.finishRefresh();
            } else {
                courseAdapter.addData(courseInfoBeanList);
                mRefreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        } else if (pullToRefresh) {
            mRefreshLayout.finishRefresh();
            loadingLayout.showEmpty();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void showNetError() {
        // Both animations are finished because this callback cannot tell whether a refresh or a
        // load-more started the failed request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        loadingLayout.setErrorImage(R.mipmap.net_error);
        loadingLayout.showError();
    }

    @Override
    public void showError(String message) {
        // The message is shown twice: once as a toast and once as the error view's text.
        showToast(message);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        loadingLayout.setErrorText(message);
        loadingLayout.showError();
    }

    /**
     * This first load is a refresh, so an empty result can switch the page to the empty view.
     */
    @Override
    public void onLazyLoad() {
        onLoadData(true);
    }

    public void onLoadData(boolean pullToRefresh) {
        mPresenter.fetchCourseList(type, courseType, pullToRefresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data list. The id is preferred and courseid is
        // the fallback. When both are empty, the tap does nothing.
        CourseInfoBean item = (CourseInfoBean) adapter.getData().get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getId())) {
                VideoDetailActivity.startActivity(getBaseActivity(), item.getId());
            } else if (!TextUtils.isEmpty(item.getCourseid())) {
                VideoDetailActivity.startActivity(getBaseActivity(), item.getCourseid());
            }
        }
    }

}
