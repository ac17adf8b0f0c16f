/*
 * An order row of read-only strings plus a local select flag.
 */
package com.daldador.rzf.data.entity;

/**
 * 我的订单的一项。buytype 为 "vip"、"system-buy" 或课程；price 为显示用金额。
 * select 只在本地记录勾选。
 */
public class MyOrderEntity {

    private String courseid;
    private String sysid;
    /**
     * Compared against fixed strings; any other value counts as a course order.
     */
    private String buytype;
    private String name;
    private String coverpic;
    /**
     * Already a display string, not fen, unlike the prices in other records.
     */
    private String price;
    private String updatetime;
    /**
     * The expiry, kept as the server's string and not parsed here.
     */
    private String expiretime;
    private boolean select;

    public String getCourseid() {
        return courseid;
    }

    public String getSysid() {
        return sysid;
    }

    public String getBuytype() {
        return buytype;
    }

    public String getName() {
        return name;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public boolean isSelect() {
        return select;
    }
}
