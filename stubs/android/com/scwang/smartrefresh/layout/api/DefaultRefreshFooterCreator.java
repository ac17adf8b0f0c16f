/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: builds the footer of every layout that declares none.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
