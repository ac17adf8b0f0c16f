/*
 * A VIP option with an int id and four strings, read-only; prices stay strings in fen, so 1990 is
 * 19.90 yuan.
 */
package com.daldador.rzf.data.entity;

/**
 * VIP 套餐：id、标题、价格和原价（分），以及提示语。
 */
public class MyVipPackageBean {

    private int id;
    private String content;
    private String price;
    private String oldprice;
    private String tips;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getTips() {
        return tips;
    }
}
