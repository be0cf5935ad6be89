// Stand-in for the WeChat SDK's response class (com.tencent.mm.sdk.modelbase.BaseResp). WeChat pay
// is billing and is not reachable here: the stand-in only ever answers with an error code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /**
     * 0 paid, -1 failed, -2 cancelled by the user.
     */
    public int errCode;
    public String errStr;

    private final int type;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    /**
     * The command this answers (5: pay).
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
