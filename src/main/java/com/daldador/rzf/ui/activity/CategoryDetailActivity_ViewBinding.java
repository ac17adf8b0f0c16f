/*
 * Binds the four views CategoryDetailActivity uses to its fields by id, following ButterKnife's
 * Unbinder contract. These are the content and tab RecyclerViews, the loading layout and the
 * refresh layout. The one-argument constructor looks them up from the activity's decor view, so
 * the layout must already be set. unbind nulls the fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
  private CategoryDetailActivity target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if its id is absent or the view has a
    // different type.
    target.categoryContent = Utils.findRequiredViewAsType(source, R.id.rv_category_content, "field 'categoryContent'", RecyclerView.class);
    target.categoryTab = Utils.findRequiredViewAsType(source, R.id.rv_category_tab, "field 'categoryTab'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryContent = null;
    target.categoryTab = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
