/*
 * Public-field subtitle record with the int fields star, end and node and two text fields.
 */
package com.daldador.rzf.data.entity;

/**
 * 视频播放中显示的字幕实体类
 */

public class SubtitlesModel {

    public int star;
    public int end;
    public String contextE;
    public String contextC;
    public int node;
}
