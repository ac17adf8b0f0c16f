/*
 * Small working replacement of FlycoTabLayout (com.flyco.tablayout), written for this project: one
 * tab's title and its selected / unselected icons (0 for none).
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
