package com.daldador.rzf.data.entity;

/**
 * 活动中心列表的一项：封面、活动名称、起止时间和活动页地址。
 * starttime/endtime are "yyyy-MM-dd HH:mm:ss" strings; the list cuts the first ten characters.
 */
public class ActivityCenterEntity {

    private String img_url;
    private String activity;
    private String starttime;
    private String endtime;
    private String wxurl;

    public String getImg_url() {
        return img_url;
    }

    public String getActivity() {
        return activity;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getWxurl() {
        return wxurl;
    }
}
