/*
 * Binds ProDetailActivity's seven annotated fields to the views of its layout in the ButterKnife
 * style, with no click handling. The constructor must run after the layout is set, since it looks
 * views up from the window's decor view. Each lookup fails if the id is missing or the view has
 * another type. unbind clears every field and can run only once.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.widget.MyScrollView;

public class ProDetailActivity_ViewBinding implements Unbinder {
  private ProDetailActivity target;

  @UiThread
  public ProDetailActivity_ViewBinding(ProDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProDetailActivity_ViewBinding(ProDetailActivity target, View source) {
    this.target = target;

    target.mRlSystem = Utils.findRequiredViewAsType(source, R.id.mRlSystem, "field 'mRlSystem'", RecyclerView.class);
    target.layoutSystem = Utils.findRequiredViewAsType(source, R.id.layout_system, "field 'layoutSystem'", LinearLayout.class);
    target.mRlRecommend = Utils.findRequiredViewAsType(source, R.id.mRlRecommend, "field 'mRlRecommend'", RecyclerView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'myScrollView'", MyScrollView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProDetailActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSystem = null;
    target.layoutSystem = null;
    target.mRlRecommend = null;
    target.layoutRecommend = null;
    target.myScrollView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
