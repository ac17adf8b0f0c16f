/*
 * Adapts one title string to the tab library's CustomTabEntity so it can fill the menu tabs.
 */
package com.daldador.rzf.data.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 体系页顶部专业菜单的一个 tab：只有标题，没有图标（返回 0）。
 */
public class ProMenuEntity implements CustomTabEntity {

    private String title;

    /**
     * The title is fixed at construction; there is no setter.
     */
    public ProMenuEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
