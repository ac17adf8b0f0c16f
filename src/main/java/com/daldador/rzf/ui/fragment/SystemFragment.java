/*
 * Shows a row of category tabs above a vertical list of items and keeps the selected tab and the
 * list's scroll position in step. initData asks the presenter for the tab menu. showTabMenu builds
 * the tabs and only then requests the item list, which showGoodSystemList stores and hands to the
 * adapter. Picking a tab scrolls to the first item whose project id matches that tab's id, and a
 * scroll by the user re-selects the tab from the first and last visible items. isFlag,
 * mShouldScroll and mToPosition let the code's own scrolls run without the scroll listener moving
 * the tab back.
 */
package com.daldador.rzf.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ProListBean;
import com.daldador.rzf.data.entity.ProMenuEntity;
import com.daldador.rzf.data.entity.SystemBean;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.SystemContract;
import com.daldador.rzf.mvp.presenter.SystemPresenter;
import com.daldador.rzf.ui.activity.SysDetailActivity;
import com.daldador.rzf.ui.adapter.GoodSystemListAdapter;
import com.daldador.rzf.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemFragment extends BaseFragment<SystemPresenter> implements SystemContract.View {
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Tab entries handed to the tab layout; each showTabMenu call appends to this list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private GoodSystemListAdapter systemListAdapter;
    /**
     * Tab menu entries in tab order, so tab index i maps to element i; each id is matched against
     * SystemBean.getProjectid().
     */
    private List<ProListBean> proMenuBeans;
    /**
     * Items in adapter order, so adapter and layout positions index straight into this list.
     */
    private List<SystemBean> systemList;

    /**
     * True while a scroll is settling or was started by smoothMoveToPosition; onScrolled skips tab
     * syncing while it is set, and a user drag clears it.
     */
    public boolean isFlag;
    /**
     * Set when the target lay below the last visible item, so a second, aligning scroll to
     * mToPosition runs once the first one goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    public static SystemFragment getInstance(String account) {
        SystemFragment fragment = new SystemFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SystemPresenter createPresenter() {
        return new SystemPresenter();
    }

    @Override
    protected void initView() {
        // The status-bar calls need a host activity; padding the tab layout keeps it clear of the
        // status bar.
        if (getBaseActivity() != null) {
            StatusBarUtil.darkMode(getBaseActivity());
            StatusBarUtil.setPaddingSmart(getBaseActivity(), mTabLayout);
        }
        pageName = "体系";
        //好课体系适配器
        systemListAdapter = new GoodSystemListAdapter(R.layout.item_system_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setAdapter(systemListAdapter);
    }

    @Override
    protected void initListener() {
        // Reselect also scrolls, so tapping the current tab brings its section back to the top.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                move(position);
            }

            @Override
            public void onTabReselect(int position) {
                move(position);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a two-step scroll: by the time the list is idle the target is on
                // screen, so smoothMoveToPosition takes its in-view branch and aligns it to the
                // top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
                // Dragging means the user is scrolling, so tab syncing resumes; settling (a fling
                // or a programmatic scroll) pauses it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isFlag = false;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isFlag = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFlag) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // The top tab is the one whose id equals the first visible item's project id;
                // topPosition stays 0 if none matches.
                SystemBean systemBean = systemList.get(firstItemPosition);
                int topPosition = 0;
                for (int i = 0; i < proMenuBeans.size(); i++) {
                    String proMenuId = proMenuBeans.get(i).getId();
                    if (proMenuId.equals(systemBean.getProjectid())) {
                        topPosition = i;
                        break;
                    }
                }
                String bottomProMenuId = systemList.get(lastItemPosition).getProjectid();
                // When the last visible item belongs to the final tab, the next tab is selected,
                // capped at the last index. Example with 5 tabs: top item in tab 3 gives tab
                // min(4, 4) = 4; top item already in tab 4 gives min(5, 4) = 4.
                if (bottomProMenuId.equals(proMenuBeans.get(proMenuBeans.size() - 1).getId())) {
                    mTabLayout.setCurrentTab(Math.min(topPosition + 1, proMenuBeans.size() - 1));
                } else {
                    mTabLayout.setCurrentTab(topPosition);
                }
            }
        });

        systemListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            String id = systemList.get(position).getId();
            // sys_id and typeId go into the bundle only for a non-empty id; the detail screen is
            // opened either way.
            if (!TextUtils.isEmpty(id)) {
                bundle.putString("sys_id", id);
                ProListBean proListBean = proMenuBeans.get(mTabLayout.getCurrentTab());
                bundle.putString("typeId", systemList.get(position).getProjectid());
            }
            startActivity(SysDetailActivity.class, bundle);
        });

    }


    //RecycleView平滑移动至指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // Set before scrolling so onScrolled does not re-select tabs while the list passes through
        // other sections.
        isFlag = true;
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 如果要跳转的位置已经可见(在firstItem和lastItem之间)，则可以调用smoothScrollBy来滑动到指定位置，
            int movePosition = position - firstItem;
            // movePosition is a child index and the child's top is its distance from the list's
            // top edge. Example: firstItem 10, position 12, child 2 at top 400 px, so the list
            // scrolls down 400 px.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition stops once a lower item is just visible at the bottom, so the
            // target is saved for the idle callback to align it.
            mToPosition = position;
            // 再通过onScrollStateChanged控制再次调用当前smoothMoveToPosition方法，执行上一个判断分支
            mShouldScroll = true;
        }
    }


    @Override
    protected void initData() {
        //获取体系tab 菜单
        mPresenter.getProList();
    }

    /**
     * Linear search for the first item of the chosen tab. index stays 0 when no item matches or
     * the list is not loaded yet, which scrolls to the top.
     */
    private void move(int position) {
        String proMenuId = proMenuBeans.get(position).getId();
        LogUtils.d("proMenuId:" + proMenuId);
        int index = 0;
        if (systemList != null) {
            for (SystemBean systemBean : systemList) {
                if (systemBean.getProjectid().equals(proMenuId)) {
                    LogUtils.d("systemList Id:" + systemBean.getProjectid());
                    index = systemList.indexOf(systemBean);
                    LogUtils.d("systemList Index" + index);
                    break;
                }
            }
        }
        LogUtils.d("list 中 索引的位置：" + index);
        smoothMoveToPosition(mRecyclerView, index);
    }


    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showTabMenu(List<ProListBean> proMenuList) {
        // A null or empty menu leaves the tabs unset and does not request the item list.
        if (proMenuList != null && proMenuList.size() > 0) {
            proMenuBeans = proMenuList;
            String[] tabTitles = new String[proMenuList.size()];
            for (int i = 0; i < proMenuList.size(); i++) {
                tabTitles[i] = proMenuList.get(i).getSyslearn_name();
                mTabEntities.add(new ProMenuEntity(tabTitles[i]));
            }
            mTabLayout.setTabData(mTabEntities);
            //获得好课体系列表
            mPresenter.getGoodSystemList();
        }
    }

    @Override
    public void showGoodSystemList(List<SystemBean> systemList) {
        this.systemList = systemList;
        systemListAdapter.setNewData(systemList);
    }

    /**
     * Runs on the main thread for each UserCenterEvent and reloads the menu and then the list
     * through initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(UserCenterEvent event) {
        initData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system;
    }
}
