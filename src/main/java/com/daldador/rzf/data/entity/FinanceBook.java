/*
 * A home-page book list entry: an int id plus name and image URL strings, read through getters
 * only.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页的财经书单：id、名称和封面。
 */
public class FinanceBook {

    private int id;
    private String name;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }
}
