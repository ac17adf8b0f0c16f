/*
 * Mutable public-field record of exam progress for the video page's exam view, with question and
 * right-answer counts plus open and answered flags.
 */
package com.daldador.rzf.data.entity;

/**
 *
 *
 * 作为视频页面exam 宝典 考试情况使用的实体类
 *
 */

public class PercentEntity {

    /** 进度 . */
    public int percent;
    /** 已收藏 . */
    public int received;
    /** 用户是否已经回答试题 . */
    public boolean userAnswered;
    public int questionCount;
    public int questionRightCount;
    // 是否打开
    public boolean isOpen;
    public boolean getCertificate;
}
