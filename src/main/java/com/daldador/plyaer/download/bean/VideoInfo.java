package com.daldador.plyaer.download.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One downloaded (or downloading) video of a course: where it comes from, the file it is written
 * to, how many bytes are done out of the total, and its DownloadStatus value.
 */
@Entity
public class VideoInfo {

    /** Video (episode) id. */
    @Id
    private String id;
    /** Id of the parent VideoParInfo (the course). */
    private String parid;
    private String title;
    private String downloadUrl;
    private String imageUrl;
    private String filePath;
    /** Definition label, for example 高清. */
    private String definitionRatio;
    /** Total size in bytes, 0 while unknown. */
    private long size;
    /** Bytes written so far. */
    private long downloadLocation;
    /** One of the DownloadStatus values. */
    private int downloadStatus;

    public VideoInfo(String id, String parid, String title, String downloadUrl, String imageUrl,
                     String filePath, String definitionRatio, long size, long downloadLocation,
                     int downloadStatus) {
        this.id = id;
        this.parid = parid;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.imageUrl = imageUrl;
        this.filePath = filePath;
        this.definitionRatio = definitionRatio;
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
    }

    public VideoInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDefinitionRatio() {
        return definitionRatio;
    }

    public void setDefinitionRatio(String definitionRatio) {
        this.definitionRatio = definitionRatio;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
