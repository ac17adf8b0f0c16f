/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: what a header or footer shows for the layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    /** The view placed above (header) or below (footer) the content. */
    @NonNull
    View getView();

    /** Primary colour (background) then accent colour (text). */
    void setPrimaryColors(@ColorInt int... colors);

    /** Called whenever the layout changes state. */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
