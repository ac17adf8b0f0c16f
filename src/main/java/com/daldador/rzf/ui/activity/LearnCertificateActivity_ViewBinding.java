/*
 * Binds the six BindView fields of LearnCertificateActivity and clears them again. The
 * one-argument constructor searches the activity's decor view. The two-argument constructor
 * searches any source view and assigns each field through findRequiredViewAsType, which fails when
 * an id is absent or has the wrong type. unbind nulls every field and may run only once.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.stx.xhb.xbanner.XBanner;

public class LearnCertificateActivity_ViewBinding implements Unbinder {
  private LearnCertificateActivity target;

  @UiThread
  public LearnCertificateActivity_ViewBinding(LearnCertificateActivity target) {
    // The decor view contains the whole content view, so every id resolves from it once the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnCertificateActivity_ViewBinding(LearnCertificateActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.pointfinish, "field 'pointTv'", TextView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'xBanner'", XBanner.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.numtv, "field 'numTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnCertificateActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.refreshLayout = null;
    target.gridView = null;
    target.pointTv = null;
    target.xBanner = null;
    target.numTV = null;
  }
}
