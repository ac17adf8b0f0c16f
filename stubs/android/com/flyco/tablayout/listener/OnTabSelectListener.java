/*
 * Small working replacement of FlycoTabLayout (com.flyco.tablayout), written for this project: a tap
 * on a tab, either a newly chosen one or the one already chosen.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
