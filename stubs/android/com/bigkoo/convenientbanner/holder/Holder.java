/*
 * Small working replacement of ConvenientBanner (com.bigkoo.convenientbanner), written for this
 * project: one banner page's views, bound to a data item by updateUI.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    /** Finds the page's views in the inflated layout. */
    protected abstract void initView(View itemView);

    /** Shows one data item on the page. */
    public abstract void updateUI(T data);
}
