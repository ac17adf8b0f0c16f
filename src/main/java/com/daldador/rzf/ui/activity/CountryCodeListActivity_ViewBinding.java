/*
 * Binds the country picker's list, side index bar and letter label to CountryCodeListActivity's
 * fields by id, following ButterKnife's Unbinder pattern. When only the activity is given, lookup
 * starts from its decor view. unbind clears the three fields and the target reference, and calling
 * it twice throws.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.rzf.R;
import com.daldador.rzf.widget.SideBar;

public class CountryCodeListActivity_ViewBinding implements Unbinder {
  private CountryCodeListActivity target;

  @UiThread
  public CountryCodeListActivity_ViewBinding(CountryCodeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryCodeListActivity_ViewBinding(CountryCodeListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with an error that names the field.
    target.rvPick = Utils.findRequiredViewAsType(source, R.id.rv_pick, "field 'rvPick'", RecyclerView.class);
    target.side = Utils.findRequiredViewAsType(source, R.id.side, "field 'side'", SideBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPick = null;
    target.side = null;
    target.tvLetter = null;
  }
}
