/*
 * Holds one entry of the user's course list as a serializable value object in which every field is
 * a String. Every getter returns an empty string instead of null, so callers can display or
 * compare values without null checks. Setters store whatever they receive, including null, and the
 * null is replaced only on read.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *



 * 我的课程  子项目实体类



 */


public class CourseInfoBean implements Serializable {

    /**
     * A fixed serial version lets a serialized instance still read back after compatible field
     * changes; changing the number makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -2420470300017403201L;
    private String id;
    private String courseid;
    private String coursename;
    private String coverpic;
    private String price;
    private String coursetype;
    private String totalepisodes;
    private String isbuy;
    /**
     * Stored as text like every other field here, so a caller needing a number must parse it, and
     * an unset value reads back as an empty string, which Integer.parseInt rejects with a
     * NumberFormatException.
     */
    private String times;
    private String packageid;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid == null ? "" : courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename == null ? "" : coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCoverpic() {
        return coverpic == null ? "" : coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoursetype() {
        return coursetype == null ? "" : coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public String getTotalepisodes() {
        return totalepisodes == null ? "" : totalepisodes;
    }

    public void setTotalepisodes(String totalepisodes) {
        this.totalepisodes = totalepisodes;
    }

    public String getIsbuy() {
        return isbuy == null ? "" : isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getTimes() {
        return times == null ? "" : times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPackageid() {
        return packageid == null ? "" : packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }


}
