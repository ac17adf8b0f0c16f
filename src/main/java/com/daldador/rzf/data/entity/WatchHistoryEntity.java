/*
 * Carries one watch-history row; the fields filled from outside are read-only, while select and
 * flag have setters for list state that lives only in memory.
 */
package com.daldador.rzf.data.entity;

/**
 * 观看历史的一项：id 为课程 id；sectionnumber/episodenumber 是看到的章和集，
 * certificateIcon 为 0/1 表示证书状态。select 和 flag（列表底部占位项）只在本地使用。
 */
public class WatchHistoryEntity {

    private String id;
    private String courseName;
    private String episodeName;
    private String coverpic;
    /**
     * These are ints, so an unset section or episode reads as 0 rather than null.
     */
    private int sectionnumber;
    private int episodenumber;
    private int certificateIcon;
    private String updateTime;
    private boolean select;
    private boolean flag;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public int getSectionnumber() {
        return sectionnumber;
    }

    public int getEpisodenumber() {
        return episodenumber;
    }

    public int getCertificateIcon() {
        return certificateIcon;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Each item keeps its own selection, so selecting all items or clearing them means visiting
     * every item.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
