/*
 * Represents one row of the video page's course list through SectionEntity: header rows carry a
 * title, item rows carry an EpisodeListBean, and both kinds can have the public fields filled in
 * after construction.
 */
package com.daldador.rzf.data.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 *
 * 视频页面中，课程列表的父/子项目实体类
 *
 */

public class CourseMultiSelectBean extends SectionEntity<VideoDetailsEntity.EpisodeListBean>{

    public String parTitle;     //父项目要显示的标题
    public String courseId;
    public int orderIndex;      //记录位置

    public CourseMultiSelectBean(VideoDetailsEntity.EpisodeListBean object) {
        super(object);
    }


    public CourseMultiSelectBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


}
