/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The real one hands the order to the
 * Alipay app or its servers, a billing service that cannot run here. This one never pays: payV2
 * answers as when the user cancels, resultStatus "6001", in the map shape of the real answer
 * (keys resultStatus, result, memo).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消支付");
        return result;
    }
}
