/*
 * A recharge option with an int coin count and a price kept as a yuan string, read-only.
 */
package com.daldador.rzf.data.entity;

/**
 * Hi币充值套餐：套餐 id、Hi币数量和价格（元）。
 */
public class HiListBean {

    private String id;
    private int num;
    private String price;

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
