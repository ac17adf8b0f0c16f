/*
 * Assigns CpaDetailActivity's cover image, title text, course list and scroll view fields from the
 * views with matching IDs, and nulls them again on unbind. When no root view is given, the
 * activity window's decor view is searched. The activity wraps the scroll view field in its
 * loading layout, so that field must be filled here before initView runs.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.rzf.R;
import com.daldador.rzf.widget.MyScrollView;

public class CpaDetailActivity_ViewBinding implements Unbinder {
  private CpaDetailActivity target;

  @UiThread
  public CpaDetailActivity_ViewBinding(CpaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpaDetailActivity_ViewBinding(CpaDetailActivity target, View source) {
    this.target = target;

    target.ivCoverPic = Utils.findRequiredViewAsType(source, R.id.iv_cover_pic, "field 'ivCoverPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'", RecyclerView.class);
    // The field type is the app's MyScrollView, so the view with this ID must be of that class.
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'myScrollView'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpaDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverPic = null;
    target.tvTitle = null;
    target.rvCourseList = null;
    target.myScrollView = null;
  }
}
