/*
 * Lists the nine medal kinds of the profile page, each constant holding its display name, which is
 * read through getType.
 */
package com.daldador.rzf.data.entity;

/**
 *
 *
 * 用于记录 我的 页面中，九种勋章  的name
 *
 */


public enum MedalType {

    MOGU("蘑菇阅历"),
    QUANQIN("全勤盾牌"),
    XUEBA("超级学霸"),
    TIXI("体系达人"),
    YANWIU("眼球经济"),
    XINDE("学习有心得"),
    DATI("答题小霸王"),
    ZHISHI("知识土豪"),
    FENXIANG("分享零距离");

    public String getType() {
        return type;
    }

    private String type;

    MedalType(String type) {
        this.type = type;
    }


}
