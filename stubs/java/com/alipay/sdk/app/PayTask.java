// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). Alipay is billing, a program
// this machine does not have, so the stand-in answers unpaid: payV2 makes no payment and returns
// the result map of a payment the user cancelled (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * resultStatus of the next payment: "6001" cancelled by the user, "4000" failed. Only a test
     * may set it to "9000" (paid).
     */
    static String nextResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo the signed order text from the server
     * @param isShowPayLoading whether Alipay would show its loading screen
     * @return resultStatus, result and memo, as Alipay returns them
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = nextResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "订单支付失败");
        return result;
    }
}
