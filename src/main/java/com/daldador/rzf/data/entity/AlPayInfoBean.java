/*
 * Carries two response strings, filled without any setter or constructor here, and exposes them
 * read-only.
 */
package com.daldador.rzf.data.entity;

/**
 * 支付宝下单的返回：本单的订单号和交给支付宝 SDK 的已签名订单串。
 */
public class AlPayInfoBean {

    private String out_trade_no;
    private String response;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getResponse() {
        return response;
    }
}
