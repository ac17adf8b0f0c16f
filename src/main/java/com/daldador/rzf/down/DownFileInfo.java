package com.daldador.rzf.down;

/**
 * What a screen hands to App.addTaskDown to queue one episode: the episode id, its course (id and
 * title, used to group the downloads), the video url, the episode title, its length in seconds and
 * its place in the course catalog.
 */
public class DownFileInfo {

    private String id;
    private String parid;
    private String partitle;
    private String url;
    private String title;
    private int during;
    private int orderIndex;

    public DownFileInfo(String id, String parid, String partitle, String url, String title, int during, int orderIndex) {
        this.id = id;
        this.parid = parid;
        this.partitle = partitle;
        this.url = url;
        this.title = title;
        this.during = during;
        this.orderIndex = orderIndex;
    }

    public String getId() {
        return id;
    }

    public String getParid() {
        return parid;
    }

    public String getPartitle() {
        return partitle;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getDuring() {
        return during;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
