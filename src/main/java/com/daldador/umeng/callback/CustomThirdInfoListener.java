package com.daldador.umeng.callback;

import com.daldador.umeng.module.bean.WXInfoThird;

/**
 * 第三方（微信）授权登录或分享的结果回调。
 * Sign-in hands the WeChat profile to onSuccessThirdInfo; a share reports success with null.
 */
public interface CustomThirdInfoListener {

    void onStartThirdInfo();

    void onSuccessThirdInfo(WXInfoThird info);

    /**
     * @param code the action code reported by the share SDK (-1 when the user cancelled)
     */
    void onErrorThirdInfo(int code);
}
