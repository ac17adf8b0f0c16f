/*
 * One message of four strings, read-only.
 */
package com.daldador.rzf.data.entity;

/**
 * 消息中心的一条消息；status "0" 表示未读。
 */
public class MessageEntity {

    private String title;
    private String content;
    /**
     * The creation time, kept as the server string and not parsed here.
     */
    private String createtime;
    /**
     * A string read-state flag; no other values are defined here.
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStatus() {
        return status;
    }
}
