/*
 * Shows a paged order list with pull-to-refresh and load-more, reusing the course presenter and
 * its view contract. Loads start in onLoadData: initData, pull-down, the retry button and
 * removeCollect ask for the first page, while load-more asks for the next one. The presenter
 * answers through getMyOrder, which keeps the list field and the adapter in step and sets the
 * refresh and loading states. initView must run before initListener, because initListener
 * registers listeners on the adapter that initView creates. Of the contract's other callbacks,
 * only removeCollect does any work here.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyOrderEntity;
import com.daldador.rzf.mvp.contract.MyCourseContract;
import com.daldador.rzf.mvp.presenter.MyCoursePresenter;
import com.daldador.rzf.ui.adapter.MyCourseAdapter;
import com.daldador.rzf.ui.adapter.MyOrderAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseMvpActivity<MyCoursePresenter> implements BaseQuickAdapter.OnItemClickListener,MyCourseContract.View, OnRefreshListener, OnRefreshLoadMoreListener, MyCourseAdapter.isSelect,View.OnClickListener {

    @BindView(R.id.my_course_list)
    RecyclerView courseList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;


    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;


    @BindView(R.id.bottomLayoutLine)
    View bottomLayoutLine;

    /**
     * Built in initView over the list field; getMyOrder later hands it new data.
     */
    private MyOrderAdapter myCourseAdapter;

    /**
     * Passed to the adapter once, at construction, and never changed in this class.
     */
    private String mode="course";

    /**
     * Set only to false here, in removeCollect, and then pushed to the adapter.
     */
    private boolean isAdmin=false;


    /**
     * Backs the item-click lookups by position, so it must hold the same orders the adapter shows.
     */
    private List<MyOrderEntity> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void getIntent(Intent bundle) {

    }

    @Override
    protected MyCoursePresenter createPresenter() {
        return new MyCoursePresenter();
    }

    protected void initView() {
        setToolBarTitle("我的订单");
        // The activity is also passed as the adapter's isSelect callback, but setSelect does
        // nothing.
        myCourseAdapter = new MyOrderAdapter(MyOrderActivity.this, R.layout.item_my_order, list, mode,this);
        courseList.setLayoutManager(new LinearLayoutManager(this));
        courseList.setAdapter(myCourseAdapter);
    }

    protected void initListener() {
        myCourseAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Retry shows the loading view again and reloads from the first page.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                onLoadData(true);
            }
        });
    }

    protected void initData() {
        onLoadData(true);
    }


    /**
     * Ends both refresh and load-more so neither indicator keeps spinning, then shows the same
     * text as a toast and in the error view.
     */
    public void showError(String error) {
        showToast(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.setErrorText(error);
        loadingLayout.showError();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Routes by buy type: "vip" opens MyVipActivity, "system-buy" opens SysDetailActivity,
            // and any other type opens the video detail for the course id.
            MyOrderEntity courseEntity = list.get(position);
            if (courseEntity.getBuytype().equals("vip")){
                startActivity(MyVipActivity.class);
            }else if (courseEntity.getBuytype().equals("system-buy")){
                Bundle bundle = new Bundle();
                String sysid = courseEntity.getSysid();
                // An empty id is left out, so SysDetailActivity gets a bundle without "sys_id".
                if (!TextUtils.isEmpty(sysid)) {
                    bundle.putString("sys_id", sysid);
                }
                startActivity(SysDetailActivity.class, bundle);
            }else {

                VideoDetailActivity.startActivity(MyOrderActivity.this,
                        courseEntity.getCourseid()
                        );
            }


    }




    /**
     * A non-empty refresh replaces the data, and a non-empty page appends to it. An empty refresh
     * shows the empty view, while an empty page marks that no more data exists. For example, a
     * refresh returning 10 orders and then a page of 5 shows 15, and a following empty page stops
     * load-more.
     */
    @Override
    public void getMyOrder(List<MyOrderEntity> mList, boolean isRefresh) {
        if(mList!=null&&mList.size()>0){
            if (isRefresh) {
                // The field and the adapter now share one list object, so the addAll on the next
                // page grows both.
                this.list = mList;
                myCourseAdapter.setNewData(mList);
                refreshLayout.finishRefresh();
            } else {
                list.addAll(mList);
                myCourseAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        }else{
            if(isRefresh){
                list.clear();
                // The clear happens in place on the list the adapter was last given, so notifying
                // it is enough.
                myCourseAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.ic_empty_my_tx);
                loadingLayout.setEmptyText("暂无订单");
                loadingLayout.showEmpty();
            }else{
                // The orders already shown stay visible, and only further load-more is stopped.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getMyCourse(List<MyCourseEntity> mList, boolean isRefresh) {

    }

    @Override
    public void getMyTx(List<MyCourseEntity> mList, boolean isRefresh) {

    }

    @Override
    public void getFavirteCourse(List<MyCourseEntity> mList, boolean isRefresh) {

    }

    /**
     * Leaves manage mode: the adapter is reset, the subtitle goes back to "管理", the bottom bar is
     * hidden, and the list reloads from the first page.
     */
    @Override
    public void removeCollect(Object data) {
        isAdmin = false;
        myCourseAdapter.updata(isAdmin);
        setToolbarSubTitle("管理");
        bottomLayout.setVisibility(View.GONE);
        onLoadData(true);
    }

    @OnClick({R.id.cancel_btn, R.id.gotoHome_btn, R.id.deleteCollect_btn})
    public void onClick(View view) {

    }

    @Override
    public void setSelect(int postion ,MyCourseEntity myCourseEntity) {

    }

    /**
     * Passing false asks for the next page, which getMyOrder appends.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onLoadData(true);
    }

    public void onLoadData(boolean isRefresh) {
        // A refresh keeps the current orders until the new first page arrives and replaces them.
        mPresenter.getMyOrder(isRefresh);
    }

}
