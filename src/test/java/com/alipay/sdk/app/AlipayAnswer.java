package com.alipay.sdk.app;

/** Test-only switch of the Alipay stand-in: the resultStatus its next payment returns ("9000" paid). */
public final class AlipayAnswer {
    private AlipayAnswer() {
    }

    public static void next(String resultStatus) {
        PayTask.nextResultStatus = resultStatus;
    }
}
