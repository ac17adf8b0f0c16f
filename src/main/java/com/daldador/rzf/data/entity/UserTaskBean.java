/*
 * Holds the server's counts for the user's tasks, honor certificates, exam certificates and unread
 * messages, plus the sign-in flag. Every field is a primitive, so values that are never set read
 * as 0 or false.
 */
package com.daldador.rzf.data.entity;

/**
 *
 *
 * 用于记录服务端当前 完成任务的次数
 *
 */

public class UserTaskBean {

    private int tasks;                  //任务总数
    /**
     * Stored independently of tasks, and nothing here is derived from the two; a caller wanting
     * the done count computes tasks - tasks_left, for example 5 - 2 = 3.
     */
    private int tasks_left;             //剩余任务
    private int honors;                 //完成 荣誉证书总数
    private boolean isSign;             //签到状态
    private int unHonors;               //可申请的荣誉证书个数
    private int certificate;            //完成考试证书总数
    private int msg;                    //未读消息数量
    private int unCertificate;          //可申请的考试证书个数

    public int getTasks() {
        return tasks;
    }
    public void setTasks(int tasks) {
        this.tasks = tasks;
    }
    public int getTasks_left() {
        return tasks_left;
    }
    public void setTasks_left(int tasks_left) {
        this.tasks_left = tasks_left;
    }
    public int getHonors() {
        return honors;
    }
    public void setHonors(int honors) {
        this.honors = honors;
    }
    /**
     * Named by putting the boolean prefix before the field name isSign; JavaBeans introspection
     * derives the property name isSign from this getter.
     */
    public boolean isIsSign() {
        return isSign;
    }
    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
    public int getMsg() {
        return msg;
    }
    public void setMsg(int msg) {
        this.msg = msg;
    }
    public int getUnHonors() {
        return unHonors;
    }
    public void setUnHonors(int unHonors) {
        this.unHonors = unHonors;
    }
    public int getCertificate() {
        return certificate;
    }
    public void setCertificate(int certificate) {
        this.certificate = certificate;
    }
    public int getUnCertificate() {
        return unCertificate;
    }
    public void setUnCertificate(int unCertificate) {
        this.unCertificate = unCertificate;
    }
}
