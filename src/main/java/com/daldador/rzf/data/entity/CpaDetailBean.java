/*
 * A read-only detail record: a name, a cover image URL and a nested list of course entries, each
 * with its own four strings.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 财经书单 / 证书详情：名称、封面和其下课程。
 */
public class CpaDetailBean {

    private String name;
    private String imgurl;
    /**
     * May be null when not filled; nothing here defaults it.
     */
    private List<CourselistBean> courselist;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    /**
     * 详情页中的一门课程。
     */
    public static class CourselistBean {

        /**
         * The course id as a string; it is not parsed or validated here.
         */
        private String courseid;
        private String coursename;
        private String coverpic;
        private String description;

        public String getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getDescription() {
            return description;
        }
    }
}
