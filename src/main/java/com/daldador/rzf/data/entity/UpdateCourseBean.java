/*
 * Carries one updated course as read-only strings; its flags must be compared as strings such as
 * "1", not as numbers.
 */
package com.daldador.rzf.data.entity;

/**
 * 首页“最新更新”的一门课程。coursetype "1" 视频、"2" 音频；price 为分（"0" 免费），isbuy "1" 已购买。
 */
public class UpdateCourseBean {

    private String courseid;
    private String coursename;
    private String coverpic;
    private String coursetype;
    /**
     * totalepisodes and times are strings too, so any count or sum needs them parsed first.
     */
    private String totalepisodes;
    private String times;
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

    public String getCoursetype() {
        return coursetype;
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
