/*
 * A read-only banner record; nothing here checks that courseid or url suits the type.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页和视角页的轮播图。type 决定点击去向：memberid（专属链接）、system（体系）、course（课程）、vip、avip；
 * courseid 在 system 时是体系 id，在 course 时是课程 id。
 */
public class BannerInfo {

    /**
     * Left as a plain string; an unknown or null value is not rejected here, so callers decide
     * what it does.
     */
    private String type;
    private String pic;
    private String url;
    private String campaignname;
    private String courseid;

    public String getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getCampaignname() {
        return campaignname;
    }

    public String getCourseid() {
        return courseid;
    }
}
