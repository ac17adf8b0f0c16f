/*
 * Connects SelectTradeActivity's recyclerView field to the view with id trade_list, and clears
 * that field again on unbind.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.rzf.R;

public class SelectTradeActivity_ViewBinding implements Unbinder {
  private SelectTradeActivity target;

  @UiThread
  public SelectTradeActivity_ViewBinding(SelectTradeActivity target) {
    // With no root view given, lookup starts from the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTradeActivity_ViewBinding(SelectTradeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.trade_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTradeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
