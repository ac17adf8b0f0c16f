/*
 * Single-field holder for one subtitle string, returned as stored and null when unset.
 */
package com.daldador.rzf.data.entity;

/**
 * 视频播放中显示的字幕实体类
 */

public class SubTitleBean {


    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
