// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq). WeChat
// pay is billing and is not reachable here; see openapi/WXAPIFactory for what the stand-in does.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /**
     * The command this request asks WeChat for (5: pay).
     */
    public abstract int getType();
}
