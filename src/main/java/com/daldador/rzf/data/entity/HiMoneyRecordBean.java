/*
 * One history row: a type string, an int amount and a time string, read through getters only.
 */
package com.daldador.rzf.data.entity;

/**
 * Hi币记录的一条：方式、数量和时间。
 */
public class HiMoneyRecordBean {

    private String paytype;
    private int num;
    private String updatetime;

    public String getPaytype() {
        return paytype;
    }

    public int getNum() {
        return num;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
