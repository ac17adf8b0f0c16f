package com.daldador.rzf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daldador.umeng.UmengConfig;
import com.daldador.umeng.module.bean.WxPayState;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The entry the WeChat app calls back after a payment: its answer goes to the pay screens as a
 * WxPayState ("SUCCEED", "CANCEL" or "FAILED"); they then ask the backend about the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UmengConfig.WXPAY_APPID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String state = resp.errCode == BaseResp.ErrCode.ERR_OK ? "SUCCEED"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "CANCEL" : "FAILED";
            EventBus.getDefault().post(new WxPayState(state));
        }
        finish();
    }
}
