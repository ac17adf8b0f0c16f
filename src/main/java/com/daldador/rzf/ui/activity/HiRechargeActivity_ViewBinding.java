package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldador.rzf.R;

/**
 * Binds the activity's view fields to their layout views by id and sends clicks on the submit view
 * to its onClick. The constructors fill the fields, and unbind clears them and detaches the
 * listener, after which the binding cannot be used again.
 */
public class HiRechargeActivity_ViewBinding implements Unbinder {
  private HiRechargeActivity target;

  private View sumbitPayView;

  @UiThread
  public HiRechargeActivity_ViewBinding(HiRechargeActivity target) {
    // The window's decor view is used as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiRechargeActivity_ViewBinding(final HiRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'recyclerView'", RecyclerView.class);
    target.hiMoney = Utils.findRequiredViewAsType(source, R.id.my_hi_money, "field 'hiMoney'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImg'", ImageView.class);
    target.hiRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_group, "field 'hiRadioGroup'", RadioGroup.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_wx, "field 'wxPay'", RadioButton.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_ali, "field 'aliPay'", RadioButton.class);
    target.allCardPay = Utils.findRequiredViewAsType(source, R.id.my_hi_radio_all_card, "field 'allCardPay'", RadioButton.class);
    target.headLay = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLay'", LinearLayout.class);
    // The submit view is looked up once, used both for the field and for the click listener, and
    // kept in sumbitPayView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.sumbit_pay, "field 'sumberPayText' and method 'onClick'");
    target.sumberPayText = Utils.castView(view, R.id.sumbit_pay, "field 'sumberPayText'", TextView.class);
    sumbitPayView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another, so one tap
    // cannot send two pay requests.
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
    HiRechargeActivity target = this.target;
    // A second unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hiMoney = null;
    target.headImg = null;
    target.hiRadioGroup = null;
    target.wxPay = null;
    target.aliPay = null;
    target.allCardPay = null;
    target.headLay = null;
    target.sumberPayText = null;

    // Detaching the listener drops its reference to the activity held through target.
    sumbitPayView.setOnClickListener(null);
    sumbitPayView = null;
  }
}
