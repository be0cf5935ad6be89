// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat pay is
// billing, a program this machine does not have, so the stand-in answers unpaid: sendReq makes no
// payment and delivers to the app's pay entry activity, the way WeChat returns to it (an Intent to
// that activity), a pay response with error code nextErrCode, by default -2 (cancelled by the
// user). handleIntent in that activity then hands the response to its onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /**
     * The app's pay entry activity that receives pay responses.
     */
    static final String PAY_ENTRY_ACTIVITY = "com.velveza.buscode.wxapi.WXPayEntryActivity";

    /**
     * Error code of the next pay response. Only a test may set it to 0 (paid).
     */
    static int nextErrCode = -2;

    private static final String EXTRA_TYPE = "wxapi_stand_in_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_stand_in_resp_err_str";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || context == null) {
                return false;
            }
            int errCode = nextErrCode;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), PAY_ENTRY_ACTIVITY));
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errCode == -2 ? "用户取消" : errCode == 0 ? null : "支付未完成");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0),
                    intent.getIntExtra(EXTRA_ERR_CODE, -1), intent.getStringExtra(EXTRA_ERR_STR));
            handler.onResp(resp);
            return true;
        }
    }
}
