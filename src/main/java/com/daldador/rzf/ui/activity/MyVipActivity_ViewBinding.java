/*
 * Binds the views of MyVipActivity's layout into its fields and routes clicks on four linear
 * layouts to the activity's single onClick method. The constructor looks up each view by id and
 * casts it. For the four clickable views it also keeps the view here and attaches a debouncing
 * listener. unbind is the one-time reverse step: it nulls every bound field on the activity, then
 * detaches and drops the four listeners. Calling unbind a second time throws.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.R;

public class MyVipActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
   * bindings were already cleared.
   */
  private MyVipActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners; the other bound
   * views need no such cleanup.
   */
  private View submitVipView;
  private View threeLayoutView;
  private View twoLayoutView;
  private View oneLayoutView;

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent or
    // the view is not of the given class, so layout and field types must stay in step.
    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.playerVideo, "field 'playerVideo'", HiFinanceIjkVideoView.class);
    target.sumberPay = Utils.findRequiredViewAsType(source, R.id.submit_pay, "field 'sumberPay'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleText'", TextView.class);
    target.lessTv = Utils.findRequiredViewAsType(source, R.id.less_tv, "field 'lessTv'", TextView.class);
    View view;
    // The clickable views are fetched as plain View first, so the same reference can be stored,
    // cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.submit_vip, "field 'submitLinerLayout' and method 'onClick'");
    target.submitLinerLayout = Utils.castView(view, R.id.submit_vip, "field 'submitLinerLayout'", LinearLayout.class);
    submitVipView = view;
    // The debouncing listener suppresses rapid repeat taps. All four clickable views call the same
    // target.onClick, which must therefore tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hi_money_type_three, "field 'threeLayout' and method 'onClick'");
    target.threeLayout = Utils.castView(view, R.id.my_hi_money_type_three, "field 'threeLayout'", LinearLayout.class);
    threeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hi_money_type_two, "field 'twoLayout' and method 'onClick'");
    target.twoLayout = Utils.castView(view, R.id.my_hi_money_type_two, "field 'twoLayout'", LinearLayout.class);
    twoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hi_money_type_one, "field 'oneLayout' and method 'onClick'");
    target.oneLayout = Utils.castView(view, R.id.my_hi_money_type_one, "field 'oneLayout'", LinearLayout.class);
    oneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price and title text views below are bound without listeners and are only cleared on
    // unbind.
    target.onePriced = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_one_priceed, "field 'onePriced'", TextView.class);
    target.twoPriced = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_two_priceed, "field 'twoPriced'", TextView.class);
    target.threePriced = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_three_priceed, "field 'threePriced'", TextView.class);
    target.hiMoneOneTitle = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_one_title, "field 'hiMoneOneTitle'", TextView.class);
    target.hiMoneTowTitle = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_two_title, "field 'hiMoneTowTitle'", TextView.class);
    target.hiMoneThreeTitle = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_three_title, "field 'hiMoneThreeTitle'", TextView.class);
    target.hiMoneOnePrice = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_one_price, "field 'hiMoneOnePrice'", TextView.class);
    target.hiMoneTowPrice = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_two_price, "field 'hiMoneTowPrice'", TextView.class);
    target.hiMoneThreePrice = Utils.findRequiredViewAsType(source, R.id.my_hi_money_type_three_price, "field 'hiMoneThreePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipActivity target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a repeated call
    // hits this check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after bindings are released.
    target.playerVideo = null;
    target.sumberPay = null;
    target.toolbar = null;
    target.titleText = null;
    target.lessTv = null;
    target.submitLinerLayout = null;
    target.threeLayout = null;
    target.twoLayout = null;
    target.oneLayout = null;
    target.onePriced = null;
    target.twoPriced = null;
    target.threePriced = null;
    target.hiMoneOneTitle = null;
    target.hiMoneTowTitle = null;
    target.hiMoneThreeTitle = null;
    target.hiMoneOnePrice = null;
    target.hiMoneTowPrice = null;
    target.hiMoneThreePrice = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity.
    submitVipView.setOnClickListener(null);
    submitVipView = null;
    threeLayoutView.setOnClickListener(null);
    threeLayoutView = null;
    twoLayoutView.setOnClickListener(null);
    twoLayoutView = null;
    oneLayoutView.setOnClickListener(null);
    oneLayoutView = null;
  }
}
