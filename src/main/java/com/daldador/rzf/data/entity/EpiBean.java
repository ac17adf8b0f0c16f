/*
 * Carries one progress record for upload, made of an id, a play status and a progress string; the
 * plain getters return null for unset strings.
 */
package com.daldador.rzf.data.entity;

/**
 *
 *
 * 每天的 进度实体类，用于向服务器上传课程的学习进度
 *
 */
public class EpiBean {

    /**
     * id : 练习id题目id
     * playStatus : 课程状态 0:正在学习 1:学完
     * playProcess : 学习进度
     */

    private String id;
    /**
     * As a primitive int, an unset status reads as 0, which the field notes list as the
     * still-learning state.
     */
    private int playStatus;
    private String playProcess;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayProcess() {
        return playProcess;
    }

    public void setPlayProcess(String playProcess) {
        this.playProcess = playProcess;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
