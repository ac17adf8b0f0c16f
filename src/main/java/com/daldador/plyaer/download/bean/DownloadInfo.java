package com.daldador.plyaer.download.bean;

import java.io.File;
import java.io.Serializable;

/**
 * What one download is about: the video's url, title, course id (pid), video id, cover, the
 * folder the file goes to and the definition label. Sent to DownloadService inside a RequestInfo.
 */
public class DownloadInfo implements Serializable {

    private String url;
    private String title;
    private String pid;
    private String id;
    private String imageUrl;
    private File dir;
    private String definitionRatio;

    public DownloadInfo(String url, String title, String pid, String id, String imageUrl, File dir,
                        String definitionRatio) {
        this.url = url;
        this.title = title;
        this.pid = pid;
        this.id = id;
        this.imageUrl = imageUrl;
        this.dir = dir;
        this.definitionRatio = definitionRatio;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPid() {
        return pid;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public File getDir() {
        return dir;
    }

    public String getDefinitionRatio() {
        return definitionRatio;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url='" + url + "', title='" + title + "', pid='" + pid + "', id='" + id
                + "', dir=" + dir + ", definitionRatio='" + definitionRatio + "'}";
    }
}
