/*
 * Small working replacement of XBanner (com.stx.xhb.xbanner), written for this project: banner data
 * with no title.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
