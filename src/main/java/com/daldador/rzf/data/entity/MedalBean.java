/*
 * Wraps one list of per-medal progress rows, each a name, an int grade and a boolean prize flag.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 勋章首页：九种勋章的任务进度，按 MedalType 的顺序排列。
 */
public class MedalBean {

    private List<TaskBean> task;

    public List<TaskBean> getTask() {
        return task;
    }

    /**
     * 一种勋章：名称、当前等级（0 未获得，1-5 级），toPrize 为 true 表示有奖励可领。
     */
    public static class TaskBean {

        private String typeName;
        /**
         * Reads 0 when absent, the same as not earned.
         */
        private int grade;
        /**
         * Read through getToPrize rather than isToPrize.
         */
        private boolean toPrize;

        public String getTypeName() {
            return typeName;
        }

        public int getGrade() {
            return grade;
        }

        public boolean getToPrize() {
            return toPrize;
        }
    }
}
