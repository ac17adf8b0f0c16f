/*
 * Connects MyHiMoneyActivity's annotated fields to the views in its layout and wires the submit
 * button to the activity's onClick. The constructor looks up each view by id under the given root
 * and casts it to the field's type. unbind then clears every field and the click listener so the
 * views can be released. Calls must pair: one construction, then at most one unbind.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldador.rzf.R;

public class MyHiMoneyActivity_ViewBinding implements Unbinder {
  private MyHiMoneyActivity target;

  private View view2131296839;

  @UiThread
  public MyHiMoneyActivity_ViewBinding(MyHiMoneyActivity target) {
    // Without an explicit root, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHiMoneyActivity_ViewBinding(final MyHiMoneyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws with the quoted field
    // name, so a layout change that drops a view fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'recyclerView'", RecyclerView.class);
    target.hiMoney = Utils.findRequiredViewAsType(source, R.id.my_hi_money, "field 'hiMoney'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImg'", ImageView.class);
    target.hiRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_group, "field 'hiRadioGroup'", RadioGroup.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_wx, "field 'wxPay'", RadioButton.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_ali, "field 'aliPay'", RadioButton.class);
    target.allCardPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_all_card, "field 'allCardPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.sumbit_pay, "field 'sumberPayText' and method 'onClick'");
    target.sumberPayText = Utils.castView(view, R.id.sumbit_pay, "field 'sumberPayText'", TextView.class);
    // Kept so unbind can detach the listener from this same view.
    view2131296839 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap on submit runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headName = Utils.findRequiredViewAsType(source, R.id.my_hi_name, "field 'headName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHiMoneyActivity target = this.target;
    // A second unbind throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hiMoney = null;
    target.headImg = null;
    target.hiRadioGroup = null;
    target.wxPay = null;
    target.aliPay = null;
    target.allCardPay = null;
    target.sumberPayText = null;
    target.headName = null;

    view2131296839.setOnClickListener(null);
    view2131296839 = null;
  }
}
