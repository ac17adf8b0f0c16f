/*
 * Shows one of three lists of the user's entries (courses, 体系 entries or favorites), picked by the
 * "mode" extra, with pull-to-refresh and paged loading. Favorites also get a manage mode for
 * removing several entries at once. initView reads the mode and builds the adapter over the shared
 * list, initData starts the first refresh, and onLoadData sends each load to the presenter method
 * for that mode. The presenter answers through getMyCourse, getMyTx or getFavirteCourse, which
 * replace or extend the list and settle both the refresh layout and the loading layout. In manage
 * mode the adapter reports selections through setSelect, and the presenter's removeCollect
 * callback leaves manage mode and reloads.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseMvpActivity<MyCoursePresenter>
        implements BaseQuickAdapter.OnItemClickListener,MyCourseContract.View,
        OnRefreshListener, OnRefreshLoadMoreListener, MyCourseAdapter.isSelect, View.OnClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_course_list)
    RecyclerView courseList;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    private MyCourseAdapter myCourseAdapter;
    /**
     * Defaults to "course", but initView overwrites it with the "mode" extra whenever extras
     * exist, so it can become null. A null or unknown mode leaves the title unset and makes
     * onLoadData request nothing.
     */
    private String mode = "course";
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottomLayoutLine)
    View bottomLayoutLine;
    /**
     * True while the favorites list is in manage mode; the toolbar subtitle toggles it and
     * removeCollect resets it.
     */
    private boolean isAdmin = false;
    /**
     * Backing list shared with the adapter. A refresh replaces it with the received list, so
     * afterwards this field and the adapter hold the same object, and later pages are appended to
     * it.
     */
    private List<MyCourseEntity> list = new ArrayList<>();

    @Override
    protected MyCoursePresenter createPresenter() {
        return new MyCoursePresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // If the bundle exists but has no "mode" key, getString returns null and the default is
        // lost.
        if (bundle != null){
            mode = bundle.getString("mode");
        }
        if (mode != null){
            switch (mode){
                case "course"://我的课程
                    setToolBarTitle("我的课程");
                    break;
                case "system"://我的体系
                    setToolBarTitle("我的体系");
                    break;
                case "collect"://我的收藏
                    setToolBarTitle("我的收藏");
                    // Only favorites get the "管理" subtitle; it is the toolbar_subtitle view
                    // handled in onClick to enter manage mode.
                    setToolbarSubTitle("管理");
                    break;
            }
        }
        // The adapter gets the mode and this activity as its isSelect callback, so it can draw
        // rows per mode and report selection changes back through setSelect.
        myCourseAdapter = new MyCourseAdapter(this,R.layout.item_my_course,list,mode,this);
        courseList.setLayoutManager(new LinearLayoutManager(this));
        courseList.setAdapter(myCourseAdapter);
    }

    @Override
    protected void initListener() {
        myCourseAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Retrying from the error screen shows the spinner again and reloads from the first page.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                onLoadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    @Override
    public void showError(String msg) {
        // Both finish calls run because the view cannot tell whether a refresh or a load-more
        // failed. The loading layout then covers the list with the error text and its retry
        // control.
        showToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.setErrorText(msg);
        loadingLayout.showError();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (mode){
            case "course"://我的课程
                // Courses and favorites open the detail by course id, while system entries pass
                // the entity's own id.
                VideoDetailActivity.startActivity(this, list.get(position).getCourseid());
                break;
            case "system"://我的体系
                VideoDetailActivity.startActivity(this, list.get(position).getId());
                break;
            case "collect"://我的收藏
                VideoDetailActivity.startActivity(this, list.get(position).getCourseid());
                break;
        }
    }

    @Override
    public void getFavirteCourse(List<MyCourseEntity> myCourseEntity, boolean isRefresh) {
        if (myCourseEntity != null && myCourseEntity.size() > 0){
            if (isRefresh){
                list = myCourseEntity;
                myCourseAdapter.setNewData(myCourseEntity);
                refreshLayout.finishRefresh();
            }else {
                list.addAll(myCourseEntity);
                myCourseAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        }else {
            if (isRefresh){
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.ic_empty_favirite_course);
                loadingLayout.setEmptyText("暂无收藏");
                loadingLayout.showEmpty();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getMyCourse(List<MyCourseEntity> myCourseEntity, boolean isRefresh) {
        if (myCourseEntity != null && myCourseEntity.size() > 0){
            if (isRefresh){
                list = myCourseEntity;
                myCourseAdapter.setNewData(myCourseEntity);
                refreshLayout.finishRefresh();
            }else {
                list.addAll(myCourseEntity);
                myCourseAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        }else {
            if (isRefresh){
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.ic_no_result);
                loadingLayout.setEmptyText("暂无课程");
                loadingLayout.showEmpty();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getMyTx(List<MyCourseEntity> myCourseEntity, boolean isRefresh) {
        if (myCourseEntity != null && myCourseEntity.size() > 0){
            if (isRefresh){
                list = myCourseEntity;
                myCourseAdapter.setNewData(myCourseEntity);
                refreshLayout.finishRefresh();
            }else {
                list.addAll(myCourseEntity);
                myCourseAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        }else {
            if (isRefresh){
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.ic_empty_my_tx);
                loadingLayout.setEmptyText("暂无体系");
                loadingLayout.showEmpty();
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getMyOrder(List<MyOrderEntity> myOrderEntities, boolean isReFresh) {

    }

    @Override
    public void removeCollect(Object o) {
        isAdmin = false;
        myCourseAdapter.updata(isAdmin);
        setToolbarSubTitle("管理");
        bottomLayout.setVisibility(View.GONE);
        onLoadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onLoadData(true);
    }

    /**
     * Single entry point for every load. A refresh first empties the list and the adapter so old
     * rows do not stay visible while the request runs. The flag goes to the presenter and comes
     * back with the answer in the mode's callback, which uses it to choose between replacing and
     * appending.
     */
    public void onLoadData(boolean isReFresh){
        if (isReFresh){
            list.clear();
            myCourseAdapter.setNewData(list);
        }
        if (mode != null){
            switch (mode){
                case "course"://我的课程
                    mPresenter.getMyCourse(isReFresh);
                    break;
                case "system"://我的体系
                    mPresenter.getMyTx(isReFresh);
                    break;
                case "collect"://我的收藏
                    mPresenter.getFavirteCourse(isReFresh);
                    break;
            }
        }
    }

    @Override
    public void setSelect(int position, MyCourseEntity myCourseEntity) {
        // The adapter calls this when an item's selection changes. Writing the entity back into
        // the list is what the delete button later reads.
        list.set(position,myCourseEntity);
    }

    @Override
    @OnClick({R.id.list_check_all, R.id.list_delete, R.id.toolbar_subtitle})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.list_check_all:
                // Marks every entity selected and gives the adapter a new list holding the same
                // objects, so every row redraws as checked.
                List<MyCourseEntity> myCourseEntities = new ArrayList<>();
                for (MyCourseEntity myCourseEntity : list){
                    myCourseEntity.setSelect(true);
                    myCourseEntities.add(myCourseEntity);
                }
                myCourseAdapter.setNewData(myCourseEntities);
                break;
            case R.id.list_delete:
                List<MyCourseEntity> entities = new ArrayList<>();
                // Collects the course ids of selected entries into a comma-terminated string; for
                // example, ids 12 and 40 give "12,40,".
                StringBuilder sb = new StringBuilder();
                for (MyCourseEntity myCourseEntity : list){
                    if (myCourseEntity.isSelect()){
                        entities.add(myCourseEntity);
                        sb.append(myCourseEntity.getCourseid() + ",");
                    }
                }

                // Returning here when nothing is selected also guarantees the builder is not
                // empty, so the substring below cannot get a negative end.
                if (entities.size() <= 0){
                    showToast("请选择删除条目");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确定删除吗？");
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Drops the trailing comma before sending, turning "12,40," into "12,40".
                    mPresenter.removeCollect(sb.substring(0, sb.length() - 1).toString());
                });
                builder.show();
                break;
            case R.id.toolbar_subtitle:
                // Toggles manage mode. The subtitle switches between "管理" and "取消", the bottom bar
                // with select-all and delete shows or hides, and the adapter is told the new
                // state. Either way the list reloads from the first page.
                if (isAdmin){
                    setToolbarSubTitle("管理");
                    bottomLayout.setVisibility(View.GONE);
                    isAdmin = false;
                    myCourseAdapter.updata(isAdmin);
                    onLoadData(true);
                }else {
                    setToolbarSubTitle("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                    isAdmin = true;
                    myCourseAdapter.updata(isAdmin);
                    onLoadData(true);
                }
                break;
        }
    }
}
