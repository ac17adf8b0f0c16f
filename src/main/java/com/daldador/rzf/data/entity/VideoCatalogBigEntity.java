/*
 * Public-field parent record for the exam view's catalog, holding an id, a title, a course id and
 * its list of episode entries.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 *
 *
 * 视频页面课程详情的实体类
 * Exam  宝典页面使用，父项目实体类
 *
 */

public class VideoCatalogBigEntity {



    public String id;
    public String title;
    public String courseid;
    public List<VideoDetailsEntity.EpisodeListBean> viepList;


}
