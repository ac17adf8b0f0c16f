package com.daldador.plyaer.record;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One playback record per episode: where it stopped (seek, in ms as text), the episode as JSON,
 * when it was last played, and the course title, teacher and cover for the "recently watched" card.
 */
@Entity
public class RecordVideoInfo {

    /** Episode id. */
    @Id
    private String id;
    /** Course id. */
    private String parid;
    /** Last position in milliseconds, kept as text. */
    private String seek;
    /** The episode bean as JSON. */
    private String vidoeinfo;
    /** Time of the last play, in ms since the epoch. */
    private long lastPlay;
    private String title;
    private String teacherName;
    private String teacherHead;
    private String coverImg;

    public RecordVideoInfo(String id, String parid, String seek, String vidoeinfo, long lastPlay,
                           String title, String teacherName, String teacherHead, String coverImg) {
        this.id = id;
        this.parid = parid;
        this.seek = seek;
        this.vidoeinfo = vidoeinfo;
        this.lastPlay = lastPlay;
        this.title = title;
        this.teacherName = teacherName;
        this.teacherHead = teacherHead;
        this.coverImg = coverImg;
    }

    public RecordVideoInfo() {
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

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public String getVidoeinfo() {
        return vidoeinfo;
    }

    public void setVidoeinfo(String vidoeinfo) {
        this.vidoeinfo = vidoeinfo;
    }

    public long getLastPlay() {
        return lastPlay;
    }

    public void setLastPlay(long lastPlay) {
        this.lastPlay = lastPlay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
