// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI); see
// WXAPIFactory for the billing stand-in behind it.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /**
     * Reads a response delivered to an entry activity and passes it to the handler.
     *
     * @return false when the intent carries no response
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
