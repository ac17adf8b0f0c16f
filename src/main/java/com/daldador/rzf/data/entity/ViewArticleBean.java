/*
 * Carries one article, read-only, and is Serializable so the whole object can be passed between
 * screens; the fixed serialVersionUID keeps a passed copy readable while the fields stay
 * compatible.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 * 视角文章：标题、摘要、缩略图、日期和文章网页地址；作为 Serializable 交给网页页面。
 */
public class ViewArticleBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String description;
    private String thumbnail;
    private String date;
    private String wxurl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDate() {
        return date;
    }

    public String getWxurl() {
        return wxurl;
    }
}
