/*
 * Small working replacement of ConvenientBanner (com.bigkoo.convenientbanner), written for this
 * project: a click on a banner page, by its position in the data list.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
