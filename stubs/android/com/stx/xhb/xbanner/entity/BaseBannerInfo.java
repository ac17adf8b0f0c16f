/*
 * Small working replacement of XBanner (com.stx.xhb.xbanner), written for this project: what a
 * banner page's data gives.
 */
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
