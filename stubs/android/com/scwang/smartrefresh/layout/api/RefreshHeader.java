/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: the pull-down header.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
