package com.daldador.umeng.callback;

/**
 * 支付结果回调：onSuccess 只在支付 SDK 报告支付成功时调用，其余情况（取消、失败、未安装）调用 onError。
 */
public interface PayStatusCallBack {

    void onSuccess();

    void onError();
}
