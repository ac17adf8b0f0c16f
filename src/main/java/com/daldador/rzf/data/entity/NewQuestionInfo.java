/*
 * A multiple-choice question of seven strings; the answer is stored as a letter.
 */
package com.daldador.rzf.data.entity;

/**
 * 一道选择题（新手测试 / 课后习题）：题目、四个选项、正确选项字母。
 */
public class NewQuestionInfo {

    private String id;
    private String question;
    /**
     * Each of a to d holds the option text for its letter.
     */
    private String a;
    private String b;
    private String c;
    private String d;
    /**
     * A letter naming one of a to d, rather than the answer text.
     */
    private String right_option;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getRight_option() {
        return right_option;
    }
}
