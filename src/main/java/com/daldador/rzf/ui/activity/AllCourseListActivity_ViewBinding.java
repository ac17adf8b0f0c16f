/*
 * Binds AllCourseListActivity's tab layout and view pager fields to views found by id, under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity's decor
 * view. unbind clears both fields and the stored target, so calling it a second time throws.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldador.rzf.R;

public class AllCourseListActivity_ViewBinding implements Unbinder {
  private AllCourseListActivity target;

  @UiThread
  public AllCourseListActivity_ViewBinding(AllCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCourseListActivity_ViewBinding(AllCourseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
