/*
 * Wraps one keyword string behind a getter, with no setter.
 */
package com.daldador.rzf.data.entity;

/**
 * 热门搜索词。
 */
public class HotKeyword {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
