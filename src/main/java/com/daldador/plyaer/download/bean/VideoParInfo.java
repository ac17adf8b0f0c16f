package com.daldador.plyaer.download.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * A course that has downloads. Its videos are stored in their own table (VideoInfo.parid); the
 * videoInfos list is kept in memory only and filled by DbdownParManager.
 */
@Entity
public class VideoParInfo {

    /** Course id. */
    @Id
    private String id;
    private String title;
    private String imageUrl;
    /** When the course was last added to, in ms since the epoch. */
    public long createTime;

    @Transient
    public List<VideoInfo> videoInfos = new ArrayList<>();

    public VideoParInfo(String id, String title, String imageUrl, long createTime) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
    }

    public VideoParInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }
}
