/*
 * Connects ViewArtFragment's five view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source with Utils.findRequiredViewAsType, which throws
 * when a view is missing or has the wrong type. It assigns each result directly into the
 * fragment's package-visible fields.
 */
package com.daldador.rzf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;

public class ViewArtFragment_ViewBinding implements Unbinder {
  private ViewArtFragment target;

  @UiThread
  public ViewArtFragment_ViewBinding(ViewArtFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.viewToolBar = Utils.findRequiredViewAsType(source, R.id.viewToolBar, "field 'viewToolBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once: it nulls target first, so a second call finds null and throws. It
    // then clears every field, so the fragment holds no views after unbinding.
    ViewArtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.viewToolBar = null;
  }
}
