/*
 * Small working replacement of ConvenientBanner (com.bigkoo.convenientbanner), written for this
 * project: names a page layout and makes the holder for an inflated page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
