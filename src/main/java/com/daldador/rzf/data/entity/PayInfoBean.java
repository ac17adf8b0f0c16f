/*
 * Holds the current payment's price, chosen package id and pay method, used to make the payment or
 * to pass the data on.
 */
package com.daldador.rzf.data.entity;

/**
 *
 * 用于存储当前支付的内容相关数据，进行支付，或以后的数据转移
 *
 */

public class PayInfoBean {

    private String price;
    /**
     * Starts as WECHAT_PAY, so a bean whose pay way is never set pays that way; passing null to
     * setPayWay makes getPayWay return null.
     */
    private PayWay payWay = PayWay.WECHAT_PAY;      //默认是 微信支付
    private String packageId;   //选择的课程的id

    //支付方式
    public enum PayWay{WECHAT_PAY, AL_PAY, ALLCARD_PAY}

    public PayInfoBean() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }


}
