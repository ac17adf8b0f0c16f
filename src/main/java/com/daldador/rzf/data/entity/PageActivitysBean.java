/*
 * Three read-only strings; the one content field carries two kinds of value, so read it only after
 * checking type.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页弹窗活动：图片，type "1" 时 content 是课程 id，否则是网页地址。
 */
public class PageActivitysBean {

    private String type;
    private String content;
    private String img;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
