/*
 * Carries one entry of the system list as read-only strings.
 */
package com.daldador.rzf.data.entity;

/**
 * 精品体系列表的一项：所属专业、名称、图片、价格和原价（分）。
 */
public class SystemBean {

    private String id;
    private String projectid;
    private String sname;
    private String pic;
    /**
     * price and oldprice use the same unit but are strings, so comparing them needs both parsed
     * first; for example, "9900" against "19900" gives a cut of 10000.
     */
    private String price;
    private String oldprice;

    public String getId() {
        return id;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getSname() {
        return sname;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getOldprice() {
        return oldprice;
    }
}
