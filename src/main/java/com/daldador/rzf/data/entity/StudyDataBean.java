/*
 * Serializable record of this week's, last week's and total study time, held as doubles.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 用于记录  本周、上周、总共的学习的时间
 *
 */

public class StudyDataBean implements Serializable {

    private double lastWeekTotal;
    private double total;
    private double weekTotal;

    public double getWeekTotal() {
        return weekTotal;
    }
    /**
     * Each setter takes an int and widens it, so a value set here has no fraction; for example,
     * setWeekTotal(3) makes getWeekTotal() return 3.0.
     */
    public void setWeekTotal(int weekTotal) {
        this.weekTotal = weekTotal;
    }

    public double getLastWeekTotal() {
        return lastWeekTotal;
    }
    public void setLastWeekTotal(int lastWeekTotal) {
        this.lastWeekTotal = lastWeekTotal;
    }
    public double getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
}
