package com.le.xuanyuantong.bean;

import java.util.Map;

/**
 * The map an Alipay payment returns: resultStatus ("9000" paid, "8000" being confirmed, anything
 * else not paid) and result, the signed result text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
