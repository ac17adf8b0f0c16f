/*
 * Built in code from a title and an icon resource id, both fixed at construction and read back
 * through getters.
 */
package com.daldador.rzf.data.entity;

/**
 * “我的”页面功能格子的一项：名称和图标资源，由页面生成。
 */
public class MineFunctionBean {

    private String title;
    private int ico;

    public MineFunctionBean(String title, int ico) {
        this.title = title;
        this.ico = ico;
    }

    public String getTitle() {
        return title;
    }

    public int getIco() {
        return ico;
    }
}
