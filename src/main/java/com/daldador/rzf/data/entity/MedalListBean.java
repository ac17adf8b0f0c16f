/*
 * One task row with string status flags and an int grade, read-only.
 */
package com.daldador.rzf.data.entity;

/**
 * 某一种勋章的任务列表中的一项。success "0" 表示未达成；status "0" 表示奖励未领取。
 */
public class MedalListBean {

    private String id;
    private String task_name;
    private String sub_name;
    /**
     * Both success and status are strings, so a null field differs from "0".
     */
    private String success;
    private String status;
    private int grade;

    public String getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public int getGrade() {
        return grade;
    }
}
