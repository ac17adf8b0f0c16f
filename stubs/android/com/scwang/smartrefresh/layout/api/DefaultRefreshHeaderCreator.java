/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: builds the header of every layout that declares none.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
