package com.daldador.rzf.data.local.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One entry of the local search history (table SEARCH_RECORD): the keyword and when it was
 * searched; the history is listed newest first by createTime.
 */
@Entity
public class SearchRecord {

    @Id(autoincrement = true)
    private Long id;
    private String keyword;
    private String createTime;

    public SearchRecord(String keyword, String createTime) {
        this.keyword = keyword;
        this.createTime = createTime;
    }

    public SearchRecord(Long id, String keyword, String createTime) {
        this.id = id;
        this.keyword = keyword;
        this.createTime = createTime;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
