package com.tencent.mm.sdk.openapi;

/** Test-only switch of the WeChat pay stand-in: the error code of its next pay response (0 paid). */
public final class WeChatAnswer {
    private WeChatAnswer() {
    }

    public static void next(int errCode) {
        WXAPIFactory.nextErrCode = errCode;
    }
}
