package com.daldador.umeng.module.bean;

/**
 * 微信支付结果事件，经 EventBus 发给支付页面；state 为 "SUCCEED" 表示支付成功。
 */
public class WxPayState {

    private String state;

    public WxPayState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
