/*
 * Three strings with getters only; the class neither fills nor checks them, so any of them may be
 * null.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页的分类入口：图标、短标题和一级分类名（点击后按它查分类详情）。
 */
public class CategoryBean {

    private String category1;
    private String shortTitle;
    private String icon;

    public String getCategory1() {
        return category1;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getIcon() {
        return icon;
    }
}
