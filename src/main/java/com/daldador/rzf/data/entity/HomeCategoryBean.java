/*
 * Built in code from an icon resource id and two strings, fixed at construction with no accessors.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页本地分类入口：图标资源、分类 id 和名称，由 HomePresenter 直接生成。
 */
public class HomeCategoryBean {

    private int icon;
    private String id;
    private String name;

    public HomeCategoryBean(int icon, String id, String name) {
        this.icon = icon;
        this.id = id;
        this.name = name;
    }
}
