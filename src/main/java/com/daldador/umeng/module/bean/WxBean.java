/*
 * Gson target for the backend's WeChat pay order. The fields hold the parameters PayUtil.weChatPay
 * copies into a PayReq, plus out_trade_no for the order itself. Field names match the JSON keys,
 * except package, a Java keyword, which is mapped to packageValue.
 */
package com.daldador.umeng.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单的返回（/buy/wx_pay）：调起微信支付所需的参数和本单的订单号。
 */
public class WxBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
