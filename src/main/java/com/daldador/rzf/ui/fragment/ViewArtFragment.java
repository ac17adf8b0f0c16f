/*
 * Shows a screen with a looping banner above a pull-to-refresh article list, both filled by
 * ViewArtPresenter through the ViewArtContract.View callbacks. Each refresh, load-more or retry
 * goes through onLoadData, which asks the presenter for banners and one page of articles; results
 * come back through showViewBanner, showViewArtData, showNetError or showError. Those callbacks
 * end the refresh header or footer animation and switch LoadingLayout between its content, empty
 * and error states. Banner taps are routed by their type string, and article taps open the
 * article's wxurl in X5WebActivity.
 */
package com.daldador.rzf.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.ViewArticleBean;
import com.daldador.rzf.mvp.contract.ViewArtContract;
import com.daldador.rzf.mvp.presenter.ViewArtPresenter;
import com.daldador.rzf.ui.activity.MyVipActivity;
import com.daldador.rzf.ui.activity.SysDetailActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;
import com.daldador.rzf.ui.adapter.ViewArtAdapter;
import com.daldador.rzf.ui.adapter.ViewBannerAdapter;
import com.daldador.rzf.ui.base.BaseFragment;

import java.util.List;

/**
 * 视角界面
 */
public class ViewArtFragment extends BaseFragment<ViewArtPresenter> implements ViewArtContract.View, OnRefreshLoadMoreListener {

    /**
     * Type strings matched against BannerInfo.getType() in the banner click handler; any other
     * type falls to the default branch, which opens the banner URL.
     */
    public static final String VIP = "vip";//vip
    public static final String AVIP = "avip";//a vip
    public static final String COURSE = "course";//视频
    public static final String SYSTEM = "system";//系统课程
    public static final String MEMBERID = "memberid";//专属打折链接

    /**
     * Assigned by ViewArtFragment_ViewBinding from the inflated layout and set back to null when
     * it unbinds, so these views are usable only between binding and unbinding.
     */
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.viewToolBar)
    RelativeLayout viewToolBar;

    /**
     * Builds a new fragment with an empty arguments Bundle.
     */
    public static ViewArtFragment getInstance(String title) {
        ViewArtFragment sf = new ViewArtFragment();
        sf.setArguments(new Bundle());
        return sf;
    }

    /**
     * Created in initView and used by initListener and showViewArtData, so it must exist before
     * either runs.
     */
    private ViewArtAdapter viewArtAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view;
    }

    @Override
    protected ViewArtPresenter createPresenter() {
        return new ViewArtPresenter();
    }

    @Override
    protected void initView() {
        // Status bar styling needs the host activity, so it is skipped while none is attached.
        if (getBaseActivity() != null) {
            StatusBarUtil.darkMode(getBaseActivity());
            StatusBarUtil.setPaddingSmart(getBaseActivity(), viewToolBar);
        }
        pageName = "视角";
        viewArtAdapter = new ViewArtAdapter(R.layout.item_view_art);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Nested scrolling is turned off so the list does not take nested scroll events for
        // itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(viewArtAdapter);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewArtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewArticleBean item = (ViewArticleBean) adapter.getData().get(position);
                // Only items with a non-empty wxurl open; the whole bean is passed to
                // X5WebActivity along with the URL and the page title.
                if (item != null && !TextUtils.isEmpty(item.getWxurl()))
                    X5WebActivity.startActivity(getBaseActivity(), item.getWxurl(), "视角", item);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error reloads as a refresh, so the list is replaced rather than
                // appended to.
                onLoadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load is a refresh, so an empty result shows the empty state instead of a
        // no-more-data footer.
        onLoadData(true);
    }

    @Override
    public void showViewBanner(List<BannerInfo> bannerInfos) {
        // Banners alone can end the refresh header; showViewArtData ends it again when the
        // articles arrive.
        mRefreshLayout.finishRefresh();
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ViewBannerAdapter(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_view_banner;
            }
        }, bannerInfos)
                .setPageIndicator(new int[]{R.drawable.bg_banner_disable, R.drawable.bg_banner_enable})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(index -> {
                    BannerInfo bannerInfo = bannerInfos.get(index);
                    // VIP and AVIP both open MyVipActivity; COURSE and SYSTEM need a non-empty
                    // courseid and do nothing without one.
                    switch (bannerInfo.getType()) {
                        case VIP:
                            startActivity(MyVipActivity.class);
                            break;
                        case AVIP:
                            startActivity(MyVipActivity.class);
                            break;
                        case COURSE:
                            String coursid = bannerInfo.getCourseid();
                            if (!TextUtils.isEmpty(coursid))
                                VideoDetailActivity.startActivity(getBaseActivity(), coursid);
                            break;
                        case SYSTEM:
                            String courseid = bannerInfo.getCourseid();
                            if (!TextUtils.isEmpty(courseid)) {
                                Bundle bundle = new Bundle();
                                if (!TextUtils.isEmpty(courseid)) {
                                    // SysDetailActivity receives the course id under the key
                                    // sys_id.
                                    bundle.putString("sys_id", courseid);
                                }
                                startActivity(SysDetailActivity.class, bundle);
                            }
                            break;
                        case MEMBERID:
                            // The current user id is appended as a query string: url "a/b" with
                            // USER_ID 42 opens "a/b?memberid=42".
                            String url = bannerInfo.getUrl();
                            if (!TextUtils.isEmpty(url))
                                X5WebActivity.startActivity(getBaseActivity(), url + "?memberid=" + AppConfig.USER_ID, "视角");
                            break;
                        default:
                            if (!TextUtils.isEmpty(bannerInfo.getUrl()))
                                X5WebActivity.startActivity(getBaseActivity(), bannerInfo.getUrl(), "视角");
                            break;
                    }
                });
        // With one banner there are no indicator dots and no looping; with two or more, dots show
        // and pages loop. Pages turn every 3000 ms.
        mBanner.setPointViewVisible(bannerInfos.size() > 1);
        mBanner.setCanLoop(bannerInfos.size() > 1);
        mBanner.startTurning(3000);
    }

    @Override
    public void showViewArtData(List<ViewArticleBean> data, boolean isRefresh) {
        // A non-empty page replaces the list and ends the header on refresh, or is appended and
        // ends the footer on load-more, then the content is shown. An empty or null page shows the
        // empty state on refresh, and on load-more switches the footer to no-more-data so that
        // further pulls stop loading.
        if (null != data && data.size() > 0) {
            if (isRefresh) {
                viewArtAdapter.setNewData(data);
                mRefreshLayout.finishRefresh();
            } else {
                viewArtAdapter.addData(data);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Both error handlers end any refresh or load-more, so the header or footer leaves its loading
     * state.
     */
    @Override
    public void showNetError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The network error shows the net_error image, while showError shows the given message
        // text instead.
        mLoadingLayout.setErrorImage(R.mipmap.net_error);
        mLoadingLayout.showError();
    }

    @Override
    public void showError(String error) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mLoadingLayout.setErrorText(error);
        mLoadingLayout.showError();
    }

    /**
     * Every refresh, load-more and retry fetches the banners again along with the article page;
     * isRefresh is passed through to the presenter.
     */
    private void onLoadData(boolean isRefresh) {
        mPresenter.getBannerData();
        mPresenter.getArtList(isRefresh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pulling up the footer loads the next page without clearing the list.
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pulling down the header reloads the list and the banners.
        onLoadData(true);
    }
}
