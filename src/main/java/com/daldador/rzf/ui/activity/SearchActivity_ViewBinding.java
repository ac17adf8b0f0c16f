/*
 * Looks up each bound SearchActivity view by id and stores it in the matching field, then nulls
 * those fields on unbind. Each lookup checks both presence and type.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.widget.ClearEditText;
import com.daldador.rzf.widget.MyScrollView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which lets a second unbind call detect that bindings are already gone.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view has another type.
    // All fields are required, so the layout must contain every id.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", ClearEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.panelTop = Utils.findRequiredViewAsType(source, R.id.panel_top, "field 'panelTop'", RelativeLayout.class);
    target.rvHistoryView = Utils.findRequiredViewAsType(source, R.id.rvHistoryView, "field 'rvHistoryView'", RecyclerView.class);
    target.rvHotView = Utils.findRequiredViewAsType(source, R.id.rvHotView, "field 'rvHotView'", RecyclerView.class);
    target.layoutHotWords = Utils.findRequiredViewAsType(source, R.id.layout_hot_words, "field 'layoutHotWords'", LinearLayout.class);
    target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.layoutDefaultView = Utils.findRequiredViewAsType(source, R.id.layoutDefaultView, "field 'layoutDefaultView'", MyScrollView.class);
    target.layoutResultView = Utils.findRequiredViewAsType(source, R.id.layout_result_view, "field 'layoutResultView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivBack = null;
    target.etKeyword = null;
    target.tvSearch = null;
    target.panelTop = null;
    target.rvHistoryView = null;
    target.rvHotView = null;
    target.layoutHotWords = null;
    target.tvClearHistory = null;
    target.layoutHistory = null;
    target.layoutDefaultView = null;
    target.layoutResultView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
  }
}
