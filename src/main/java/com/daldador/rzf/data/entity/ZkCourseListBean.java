/*
 * Carries one discounted course's id and image, both strings that may be null.
 */
package com.daldador.rzf.data.entity;

/**
 * 折扣课程列表的一项：课程 id 和图片。
 */
public class ZkCourseListBean {

    private String courseid;
    private String simgurl;

    public String getCourseid() {
        return courseid;
    }

    public String getSimgurl() {
        return simgurl;
    }
}
