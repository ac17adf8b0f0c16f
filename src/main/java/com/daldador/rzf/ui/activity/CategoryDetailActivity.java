/*
 * Shows one top-level category by name, with a horizontal tab row of its second-level categories.
 * Below it, a vertical list shows the selected category's courses, grouped under third-level
 * headers where those exist. Every load sends the name and the current category2 to the presenter.
 * showCategoryDetailData then rebuilds both lists from the full result. Tapping a tab changes
 * category2 and reloads, and tapping a course opens VideoDetailActivity.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CategoryDetailBean;
import com.daldador.rzf.data.entity.CategorySectionBean;
import com.daldador.rzf.mvp.contract.CategoryDetailContract;
import com.daldador.rzf.mvp.presenter.CategoryDetailPresenter;
import com.daldador.rzf.ui.adapter.CategoryDetailItemAdapter;
import com.daldador.rzf.ui.adapter.CategoryTabAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends BaseMvpActivity<CategoryDetailPresenter> implements CategoryDetailContract.View, BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.rv_category_content)
  RecyclerView categoryContent;
  @BindView(R.id.rv_category_tab)
  RecyclerView categoryTab;
  @BindView(R.id.mLoadingLayout)
  LoadingLayout mLoadingLayout;
  @BindView(R.id.mRefreshLayout)
  SmartRefreshLayout mRefreshLayout;

  CategoryTabAdapter categoryTabAdapter;
  CategoryDetailItemAdapter categoryDetailItemAdapter;

  private String name;
  /**
   * Empty until the first result arrives, which then selects its first entry. After that it keeps
   * the chosen tab across reloads.
   */
  private String category2="";

  public static void startActivity(Context context, String name) {
    Intent intent = new Intent(context, CategoryDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("name", name);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected CategoryDetailPresenter createPresenter() {
    return new CategoryDetailPresenter();
  }

  @Override
  protected void getIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      name = bundle.getString("name");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_category_detail;
  }


  @Override
  protected void initView() {
    setToolBarTitle(name);

    //tab栏
    categoryTabAdapter = new CategoryTabAdapter(R.layout.item_categray_tab);
    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
    linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
    categoryTab.setLayoutManager(linearLayoutManager1);
    categoryTab.setNestedScrollingEnabled(false);
    categoryTab.setAdapter(categoryTabAdapter);
    categoryTabAdapter.setOnItemClickListener(this);

    //主内容
    categoryDetailItemAdapter = new CategoryDetailItemAdapter(R.layout.item_category_item_content, R.layout.item_category_item_section, null);
    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
    categoryContent.setLayoutManager(linearLayoutManager2);
    categoryContent.setNestedScrollingEnabled(true);
    categoryContent.setAdapter(categoryDetailItemAdapter);
    categoryDetailItemAdapter.setOnItemClickListener(this);
    // No paging is used, since every request carries only the name and category2.
    mRefreshLayout.setEnableLoadMore(false);
  }

  @Override
  protected void initListener() {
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
        onLoadData(true);
      }
    });
  }

  /**
   * The refresh flag is not passed on, so a refresh, a load-more and a retry all send the same
   * request.
   */
  public void onLoadData(boolean refresh) {
    mPresenter.getCategoryDetail(name,category2);
  }

  @Override
  protected void initData() {
    onLoadData(true);
  }

  /**
   * 加载分类详情内容
   *
   */
  @Override
  public void showCategoryDetailData(List<CategoryDetailBean> list) {
    // A null list shows the empty layout. An empty but non-null list shows the content view with
    // no tabs and no rows.
    if (list != null) {
      //显示主体内容，隐藏网络加载动画
      mLoadingLayout.showContent();

      // For example, if the first load returns tabs A and B, category2 becomes A, and later
      // reloads keep whichever tab was chosen.
      if (TextUtils.isEmpty(category2) && !list.isEmpty()) {
        category2 = list.get(0).getCategory2();
      }
      categoryTabAdapter.setCurrentCategory(category2);
      categoryTabAdapter.setNewData(list);

      List<CategoryDetailBean.SubCategories> subCategories = null;
      List<CategoryDetailBean.CourseBean> courseBeans = null;
      // If several entries share this category2, the last one wins. If none match, both lists stay
      // null and no content rows are built.
      for (CategoryDetailBean categoryDetailBean : list) {
        if (category2.equals(categoryDetailBean.getCategory2())) {
          subCategories = categoryDetailBean.getSubCategories();
          courseBeans = categoryDetailBean.getCourseList();
        }
      }

      List<CategorySectionBean> sectionList = new ArrayList<>();
      // When subcategories exist, each one becomes a header row followed by its courses, and the
      // entry's own course list is ignored. Otherwise that course list is shown without headers.
      // For example, X with two courses and Y with one course give five rows: X, course, course,
      // Y, course.
      if (subCategories!=null&&subCategories.size()>0){
        for (CategoryDetailBean.SubCategories subCategory : subCategories) {
          sectionList.add(new CategorySectionBean(true,subCategory.getCategory3()));
          for (CategoryDetailBean.CourseBean courseBean : subCategory.getCourseList()) {
            sectionList.add(new CategorySectionBean(courseBean));
          }
        }
      }else {
        if (courseBeans!=null&&courseBeans.size()>0){
          for (CategoryDetailBean.CourseBean courseBean : courseBeans) {
            sectionList.add(new CategorySectionBean(courseBean));
          }
        }
      }
      categoryDetailItemAdapter.setNewData(sectionList);
      mRefreshLayout.finishRefresh();
      return;
    }
    //显示空布局
    mLoadingLayout.showEmpty();
    mRefreshLayout.finishRefresh();
  }

  @Override
  public void showNetError() {
    // Network failures show the error image, while showError also shows the message as a toast and
    // as error text. Both stop the refresh indicator.
    mLoadingLayout.setErrorImage(R.mipmap.net_error);
    mLoadingLayout.showError();
    mRefreshLayout.finishRefresh();
  }

  @Override
  public void showError(String errorMsg) {
    showToast(errorMsg);
    mLoadingLayout.setErrorText(errorMsg);
    mLoadingLayout.showError();
    mRefreshLayout.finishRefresh();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The activity listens to both adapters, so the adapter's type tells whether a tab or a
    // content row was tapped.
    if (adapter instanceof CategoryTabAdapter){
      CategoryDetailBean categoryDetailBean = (CategoryDetailBean) adapter.getItem(position);
      category2 = categoryDetailBean.getCategory2();
      ((CategoryTabAdapter) adapter).setCurrentCategory(categoryDetailBean.getCategory2());
      // Tab taps show the loading view rather than the pull-down indicator, then reload with the
      // new category2.
      showLoading();
      mPresenter.getCategoryDetail(name,category2);
    }else {
      CategorySectionBean categorySectionBean = (CategorySectionBean) adapter.getItem(position);
      // Header rows do nothing when tapped, and course rows open the video page with the course
      // id.
      if (!categorySectionBean.isHeader){
        VideoDetailActivity.startActivity(this, categorySectionBean.t.getCourseid());
      }

    }

  }
}
