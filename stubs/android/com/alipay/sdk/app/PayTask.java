/*
 * Plain stand-in of the Alipay payment SDK (com.alipay.sdk.app), written for this project. There is
 * no Alipay here, so every payment answers unpaid: resultStatus 6001 (cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; runs on a worker thread in the callers. Always unpaid here. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay not available");
        return result;
    }
}
