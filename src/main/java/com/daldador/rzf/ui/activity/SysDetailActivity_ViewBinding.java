/*
 * Connects the annotated view fields of SysDetailActivity to the views in its layout and sends
 * buy-button clicks to its onClick; unbind undoes all of it. Each lookup is required, so a layout
 * missing one of these ids fails at bind time with a message naming the field.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldador.rzf.R;
import com.daldador.rzf.widget.MyScrollView;

public class SysDetailActivity_ViewBinding implements Unbinder {
  private SysDetailActivity target;

  private View btnBuyView;

  @UiThread
  public SysDetailActivity_ViewBinding(SysDetailActivity target) {
    // Without an explicit root, views are looked up from the decor view of the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysDetailActivity_ViewBinding(final SysDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivCoverPic = Utils.findRequiredViewAsType(source, R.id.iv_cover_pic, "field 'ivCoverPic'", ImageView.class);
    target.tvSdesc = Utils.findRequiredViewAsType(source, R.id.tv_sdesc, "field 'tvSdesc'", TextView.class);
    target.tvSdesc1 = Utils.findRequiredViewAsType(source, R.id.tv_sdesc1, "field 'tvSdesc1'", TextView.class);
    target.lyDesc = Utils.findRequiredViewAsType(source, R.id.ly_desc, "field 'lyDesc'", LinearLayout.class);
    target.lyDesc1 = Utils.findRequiredViewAsType(source, R.id.ly_desc1, "field 'lyDesc1'", LinearLayout.class);
    target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'", RecyclerView.class);
    target.rvTeacherList = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'rvTeacherList'", RecyclerView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'myScrollView'", MyScrollView.class);
    // The btn_buy view is also kept in btnBuyView, so unbind can still remove its listener after
    // the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so quick repeat
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysDetailActivity target = this.target;
    // target doubles as a bound flag: a second unbind finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverPic = null;
    target.tvSdesc = null;
    target.tvSdesc1 = null;
    target.lyDesc = null;
    target.lyDesc1 = null;
    target.rvCourseList = null;
    target.rvTeacherList = null;
    target.myScrollView = null;
    target.btnBuy = null;
    target.tv_teacher = null;

    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
