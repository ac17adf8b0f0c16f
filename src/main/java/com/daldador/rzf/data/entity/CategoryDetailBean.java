/*
 * Describes one second-level tab as a nested tree: the tab holds third-level groups, each with its
 * own courses, plus a flat course list. All three classes are read-only; their fields are filled
 * from outside and never defaulted here.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 分类详情的一个二级分类（顶部的一个 tab）：它的三级分类（各自带课程）和不分三级时的课程列表。
 */
public class CategoryDetailBean {

    private String category2;
    /**
     * May be null or empty; nothing here substitutes an empty list.
     */
    private List<SubCategories> subCategories;
    private List<CourseBean> courseList;

    public String getCategory2() {
        return category2;
    }

    public List<SubCategories> getSubCategories() {
        return subCategories;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    /**
     * 三级分类：名称和其下课程，列表中作为一个 Section 的标题。
     */
    public static class SubCategories {

        private String category3;
        private List<CourseBean> courseList;

        public String getCategory3() {
            return category3;
        }

        public List<CourseBean> getCourseList() {
            return courseList;
        }
    }

    /**
     * 分类详情中的一门课程。price 为分，"0" 表示免费；coursetype "1" 视频、"2" 音频。
     */
    public static class CourseBean {

        private String courseid;
        private String coursename;
        private String coverpic;
        private String description;
        private String teacherName;
        /**
         * Kept as a string in fen, so 1999 means 19.99 yuan; comparing against "0" needs no
         * parsing.
         */
        private String price;
        /**
         * A string code, not an int.
         */
        private String coursetype;
        private String times;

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

        public String getTeacherName() {
            return teacherName;
        }

        public String getPrice() {
            return price;
        }

        public String getCoursetype() {
            return coursetype;
        }

        public String getTimes() {
            return times;
        }
    }
}
