/*
 * Serializable course entry within a system or special course, holding the id, name, description,
 * cover picture and teacher id as strings. Each getter turns null into an empty string.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 专项课程/体系课程   子项目实体类
 *
 */

public class SysCourseListBean implements Serializable {


    private final long serialVersionUID = 1909725225533973802L;
    private String courseid;
    private String coursename;
    private String description;
    private String coverpic;
    private String teacherid;

    public String getCourseid() {
        // Returning an empty string for null lets callers call methods such as isEmpty or equals
        // on the result without a null check.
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

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverpic() {
        return coverpic == null ? "" : coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getTeacherid() {
        return teacherid == null ? "" : teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }



}
