/*
 * Carries one chart point; an unset y reads as 0.0f, because float fields default to zero.
 */
package com.daldador.rzf.data.entity;

/**
 * 学习记录折线图的一个点：横轴标签和学习时长。
 */
public class StudyDataLineBean {

    private String name;
    private float y;

    public String getName() {
        return name;
    }

    public float getY() {
        return y;
    }
}
