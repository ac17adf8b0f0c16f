/*
 * Carries a system's detail fields as read-only strings.
 */
package com.daldador.rzf.data.entity;

/**
 * 体系详情中的体系信息：名称、封面、介绍、价格（分）和购买用的套餐 id。
 */
public class SysinfoBean {

    private String sname;
    private String simgurl;
    private String sdesc;
    /**
     * The price is a string, so it has to be parsed before any arithmetic, and a null or
     * non-numeric value cannot be parsed.
     */
    private String price;
    private String packageid;

    public String getSname() {
        return sname;
    }

    public String getSimgurl() {
        return simgurl;
    }

    public String getSdesc() {
        return sdesc;
    }

    public String getPrice() {
        return price;
    }

    public String getPackageid() {
        return packageid;
    }
}
