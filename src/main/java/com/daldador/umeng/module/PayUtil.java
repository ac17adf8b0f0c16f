package com.daldador.umeng.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.daldador.umeng.UmengConfig;
import com.daldador.umeng.callback.PayStatusCallBack;
import com.daldador.umeng.module.bean.WxBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 调起微信支付和支付宝支付。
 * WeChat: the order the backend made (WxBean) is sent to the WeChat app; its result comes back
 * later from WeChat, not from here. Alipay: the signed order string goes to PayTask on a worker
 * thread and the callback gets onSuccess only for resultStatus "9000". Nothing here marks an
 * order paid by itself.
 */
public class PayUtil {

    /** Alipay's resultStatus for a payment that went through. */
    private static final String ALIPAY_SUCCESS = "9000";
    /** Alipay's resultStatus when the user backed out. */
    private static final String ALIPAY_CANCEL = "6001";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param callBack may be null; it hears onError when WeChat cannot be started
     */
    public void weChatPay(Activity activity, WxBean bean, PayStatusCallBack callBack) {
        if (bean == null) {
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        String appId = TextUtils.isEmpty(bean.getAppid()) ? UmengConfig.WXPAY_APPID : bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        if (!api.sendReq(req) && callBack != null) {
            callBack.onError();
        }
    }

    /**
     * @param orderInfo the signed order string from the backend (AlPayInfoBean.getResponse())
     * @param callBack  may be null
     */
    public void aliPay(final Activity activity, final String orderInfo, final PayStatusCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                final boolean paid = ALIPAY_SUCCESS.equals(status);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!paid) {
                            // the pay screens keep quiet on a failure, so the user hears it here
                            Toast.makeText(activity, ALIPAY_CANCEL.equals(status) ? "支付已取消" : "支付未完成",
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (callBack == null) {
                            return;
                        }
                        if (paid) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError();
                        }
                    }
                });
            }
        }, "alipay").start();
    }
}
