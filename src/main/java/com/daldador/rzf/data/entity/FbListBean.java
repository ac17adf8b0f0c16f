/*
 * A named group holding a nested list of course rows; both levels are read-only and filled from
 * outside.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 财经书单列表的一组：组名和其下课程。
 */
public class FbListBean {

    private String name;
    /**
     * May be null when not filled; nothing here defaults it.
     */
    private List<CourselistBean> courselist;

    public String getName() {
        return name;
    }

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    /**
     * 书单中的一门课程。price 为分（"0" 免费），isbuy "1" 表示已购买。
     */
    public static class CourselistBean {

        private String courseid;
        private String coursename;
        private String coverpic;
        /**
         * The episode count, kept as a string and not parsed here.
         */
        private String totalepisodes;
        private String times;
        /**
         * The price in fen as a string, so "990" is 9.90 yuan; "0" marks a free course.
         */
        private String price;
        private String isbuy;

        public String getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getTotalepisodes() {
            return totalepisodes;
        }

        public String getTimes() {
            return times;
        }

        public String getPrice() {
            return price;
        }

        public String getIsbuy() {
            return isbuy;
        }
    }
}
