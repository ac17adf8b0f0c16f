/*
 * Serializable answer record built from the exam data and uploaded to the server: user id,
 * question id, a correctness string and the chosen answer. Each getter returns an empty string
 * instead of null.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 用户根据服务端获取到的考试数据，进行选择，然后上传给服务器
 *
 */

public class UserSelectAnswer implements Serializable {

    private static final long serialVersionUID = -1164828663765227408L;

    private String user_id;
    private String subject_id;          //用户提交的题目ID
    /**
     * Correctness is kept as text, not boolean, so it holds whatever string the caller sets, and
     * an unset value reads as an empty string rather than false.
     */
    private String isRight;             //该题是否正确
    private String user_select;         //用户选择的答案

    public String getSubject_id() {
        return subject_id == null ? "" : subject_id;
    }
    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getIsRight() {
        return isRight == null ? "" : isRight;
    }
    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }
    public String getUser_select() {
        return user_select == null ? "" : user_select;
    }
    public void setUser_select(String user_select) {
        this.user_select = user_select;
    }
}
