package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Alipay is a billing service that can't be had here (the
 * real SDK talks to Alipay's own gateway), so every payment answers unpaid: resultStatus "4000"
 * (订单支付失败), as the SDK reports a payment that did not go through.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * The app calls this on a worker thread and reads resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付不可用");
        return result;
    }
}
