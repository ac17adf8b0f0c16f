/*
 * Serializable holder for the data returned after creating an order, used for passing as a
 * message: a pay name, a price string and the trade number, each returned as stored and null when
 * unset.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 第一步创建订单后返回的实体
 * 用于消息传递
 *
 */


public class GetOrder implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 8209913820793154726L;
    private String payname;
    private String pirce;
    private String out_trade_no; //订单号

    public String getPayname() {
        return payname;
    }
    public void setPayname(String packageid) {
        this.payname = packageid;
    }
    public String getPirce() {
        return pirce;
    }
    public void setPirce(String pirce) {
        this.pirce = pirce;
    }
    public String getOut_trade_no() {
        return out_trade_no;
    }
    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
