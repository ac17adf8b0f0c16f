/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: the pull-up footer.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Switches the footer to (or from) its "no more data" look; returns true when handled. */
    boolean setNoMoreData(boolean noMoreData);
}
