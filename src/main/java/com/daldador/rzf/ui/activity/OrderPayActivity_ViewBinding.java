/*
 * Connects OrderPayActivity's annotated fields and click handler to the views of its layout, in
 * the ButterKnife style. The constructor looks up each view, failing if one is missing or of the
 * wrong type. It then hooks submit_pay and vip_recharge to the activity's onClick. unbind undoes
 * all of this and may run only once.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldador.rzf.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Views kept only so that unbind can detach their click listeners; vip_recharge has no field of
   * its own in the activity.
   */
  private View submitPayView;

  private View vipRechargeView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.provisionOne = Utils.findRequiredViewAsType(source, R.id.provision_one, "field 'provisionOne'", TextView.class);
    target.provisionTwo = Utils.findRequiredViewAsType(source, R.id.provision_two, "field 'provisionTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_pay, "field 'submitPay' and method 'onClick'");
    target.submitPay = Utils.castView(view, R.id.submit_pay, "field 'submitPay'", TextView.class);
    submitPayView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one,
    // which keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.curr_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.curr_content, "field 'content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.curr_price, "field 'price'", TextView.class);
    target.myMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoney'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover_link, "field 'cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vip_recharge, "method 'onClick'");
    vipRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // Clearing target first makes a second unbind throw at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provisionOne = null;
    target.provisionTwo = null;
    target.submitPay = null;
    target.title = null;
    target.content = null;
    target.price = null;
    target.myMoney = null;
    target.cover = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    submitPayView.setOnClickListener(null);
    submitPayView = null;
    vipRechargeView.setOnClickListener(null);
    vipRechargeView = null;
  }
}
