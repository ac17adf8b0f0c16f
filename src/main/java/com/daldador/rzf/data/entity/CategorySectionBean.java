/*
 * Wraps rows of the course list's top category section in the adapter library's SectionEntity:
 * header rows carry a title string, item rows carry a CategoryDetailBean.CourseBean.
 */
package com.daldador.rzf.data.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 *
 *
 * 网课列表的顶部分类的Section实体类
 *
 */

public class CategorySectionBean extends SectionEntity<CategoryDetailBean.CourseBean> {


    //用于 课程/练习/试卷/资源  顶部的 分类
    public CategorySectionBean(boolean isHeader, String s) {
        super(isHeader, s);
    }

    //列表中可能用到的
    public CategorySectionBean(CategoryDetailBean.CourseBean courseBean) {
        super(courseBean);
    }




}
