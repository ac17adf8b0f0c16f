/*
 * Carries one teacher's display fields, read-only; any field that nothing filled stays null, so
 * views must guard each one.
 */
package com.daldador.rzf.data.entity;

/**
 * 体系详情中的讲师。
 */
public class SysTeacherListBean {

    private String nickname;
    private String avatar;
    private String teacher_introduce;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeacher_introduce() {
        return teacher_introduce;
    }
}
