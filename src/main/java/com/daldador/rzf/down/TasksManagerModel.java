package com.daldador.rzf.down;

/**
 * One stored download task: a row of the task table. id is FileDownloader's task id (made from
 * the url and the target path), courseId the episode id, parid and partitle the course it belongs
 * to, during the episode length in seconds and orderIndex its place in the course catalog.
 */
public class TasksManagerModel {

    private int id;
    private String courseId;
    private String parid;
    private String partitle;
    private String url;
    private String path;
    private String title;
    private int during;
    private int orderIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getPartitle() {
        return partitle;
    }

    public void setPartitle(String partitle) {
        this.partitle = partitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuring() {
        return during;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
