/*
 * A shared row type for three lists; all server fields are read-only, and one local boolean tracks
 * selection.
 */
package com.daldador.rzf.data.entity;

/**
 * 我的课程 / 我的体系 / 我的收藏的一项。select 只在本地记录批量删除时的勾选。
 */
public class MyCourseEntity {

    private String id;
    private String courseid;
    private String coursename;
    private String sname;
    private String coverpic;
    private String description;
    private String expiretime;
    private String regdate;
    /**
     * Starts false on each new instance and is not part of the server data; only setSelect changes
     * it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getSname() {
        return sname;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getRegdate() {
        return regdate;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only setter, so selection is the one field a list can change in place.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
