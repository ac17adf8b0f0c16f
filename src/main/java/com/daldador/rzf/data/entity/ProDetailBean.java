/*
 * One page of a major's results as two parallel lists, systems and courses. The nested classes
 * hold read-only strings, and each list may be null or empty when not filled.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 专业详情（分页）：本专业的体系和课程。
 */
public class ProDetailBean {

    private List<TxlistBean> txlist;
    private List<CourselistBean> courselist;

    public List<TxlistBean> getTxlist() {
        return txlist;
    }

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    /**
     * 专业下的一个体系，价格为分。
     */
    public static class TxlistBean {

        /**
         * The system id as a string.
         */
        private String id;
        private String sname;
        private String simgurl;
        /**
         * In fen as a string, so 29900 reads as 299.00 yuan.
         */
        private String price;
        /**
         * On the same fen scale as price.
         */
        private String oldprice;

        public String getId() {
            return id;
        }

        public String getSname() {
            return sname;
        }

        public String getSimgurl() {
            return simgurl;
        }

        public String getPrice() {
            return price;
        }

        public String getOldprice() {
            return oldprice;
        }
    }

    /**
     * 专业下的一门课程。price 为分（"0" 免费），isbuy "1" 表示已购买。
     */
    public static class CourselistBean {

        /**
         * The course id string, not validated here.
         */
        private String courseid;
        private String coursename;
        private String coverpic;
        /**
         * The episode count as a string, not parsed here.
         */
        private String totalepisodes;
        private String times;
        private String price;
        /**
         * A string flag: null and "0" both differ from "1".
         */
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
