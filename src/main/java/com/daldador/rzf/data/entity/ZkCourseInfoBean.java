/*
 * Carries one discounted system, read-only; price and oldprice must be parsed before they are
 * compared, for example "4900" against "9900" is a saving of 5000.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页的折扣体系：名称、图片、价格和原价（分，整数字符串）。
 */
public class ZkCourseInfoBean {

    private String courseid;
    private String sname;
    private String simgurl;
    private String price;
    private String oldprice;

    public String getCourseid() {
        return courseid;
    }

    public String getSname() {
        return sname;
    }

    public String getSimgurl() {
        return simgurl;
    }

    public String getPrice() {
        return price;
    }

    public String getOldprice() {
        return oldprice;
    }
}
