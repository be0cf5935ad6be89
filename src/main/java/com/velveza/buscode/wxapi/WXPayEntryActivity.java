/*
 * Receives WeChat pay results handed back through an intent, reports the outcome and closes. On
 * create and on each new intent, the IWXAPI instance parses the intent and calls back onResp on
 * this activity; only responses of type 5 are acted on. Success is announced by a broadcast with
 * action "weixin_pay_done", limited to this package, while failure, cancel and any other code show
 * a short toast; each of these branches finishes the activity.
 */
package com.velveza.buscode.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.le.xuanyuantong.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
{
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	// 支付成功
	private static final int PAY_RESULT_SUCCESS = 0;
	// 支付失败
	private static final int PAY_RESULT_FAILED = -1;
	// 支付取消
	private static final int PAY_RESULT_CANCRLED = -2;

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
	 * first.
	 */
	private IWXAPI iwxapi; // 应用注册

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Keeps getIntent() returning the latest intent rather than the one that started the
		// activity.
		setIntent(intent);
		iwxapi.handleIntent(intent, this);
	}

	// 支付结果返回
	@Override
	public void onResp(BaseResp resp)
	{
		Logger.e(String.format(TAG, "resp = " + resp.toString()), "resp = " + resp.toString());
		// 5: pay command type
		if (resp.getType() == 5)
		{
			String tempString = "";
			switch (resp.errCode)
			{
				// 支付成功
				case PAY_RESULT_SUCCESS:
					Intent intent = new Intent();
					intent.setAction("weixin_pay_done");
					// Limiting the broadcast to this package means only receivers in this app see
					// it.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					finish();
					break;
				// 支付失败
				case PAY_RESULT_FAILED:
					// A null errStr falls back to a generic retry hint.
					tempString = "支付失败，" + (resp.errStr == null ? "请重试" : resp.errStr);
					showShortToast(tempString);
					finish();
					break;
				// 支付取消
				case PAY_RESULT_CANCRLED:
					tempString = "支付取消";
					showShortToast(tempString);
					finish();
					break;
				// Any other code, e.g. -5, is handled the same way as a cancel.
				default:
					tempString = "支付取消";
					showShortToast(tempString);
					finish();
					break;
			}
		}
	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req)
	{}
}
