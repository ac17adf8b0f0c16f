/*
 * Serializable detail of a system or special course: an info object, a purchase flag string, a
 * teacher list and a course list made of SysCourseListBean entries.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 *



 * 体系课程/专项课程 实体类


 */


public class SystemDetailBean implements Serializable {


    private static final long serialVersionUID = 2131597639681202868L;

    private SysinfoBean sysinfo;
    private String isbuy;
    private List<SysTeacherListBean> teacherlist;
    private List<SysCourseListBean> courselist;

    public SysinfoBean getSysinfo() {
        return sysinfo;
    }

    public void setSysinfo(SysinfoBean sysinfo) {
        this.sysinfo = sysinfo;
    }

    public String getIsbuy() {
        // Only this getter is null-safe; getSysinfo and both list getters return null when unset,
        // so callers should check before using or iterating them.
        return isbuy == null ? "" : isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public List<SysTeacherListBean> getTeacherlist() {
        return teacherlist;
    }

    public void setTeacherlist(List<SysTeacherListBean> teacherlist) {
        this.teacherlist = teacherlist;
    }

    public List<SysCourseListBean> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<SysCourseListBean> courselist) {
        this.courselist = courselist;
    }

}
