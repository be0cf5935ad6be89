/*
 * Shows the stored member's name, masked id number and masked phone, and offers a button to open
 * the bus service. The button starts visible when the launching intent sets isFlag. After that,
 * the service-state reply is posted through the handler, which shows or hides the button by its
 * message text.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.util.StoreMember;

public class PATrueNameShowActivity extends BaseActivity {

	TextView tvTrueName;

	TextView tvIdNum;

	TextView tvPhone;

	TextView tvTitle;

	Button btnOpenQrcode;

	private User user;

	/**
	 * Message code 0 carries the reply text. The not-opened text shows the button, the success
	 * text hides it, and any other text leaves it as it is.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0) {
				String status = (String) msg.obj;

				if ("未开通公交服务".equals(status)) {
					btnOpenQrcode.setVisibility(View.VISIBLE);
				}

				if ("成功".equals(status)) {
					btnOpenQrcode.setVisibility(View.GONE);
				}
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pa_true_name_show);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		tvTitle.setText("认证信息");
	}

	private void judgeBusService() {
		showLodingDialog();
		Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER())
				.enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
					@Override
					public String onResult(boolean success, BaseEntity<BusDredgeBean> busDredgeBeanBaseEntity, String message) {
						closeLodingDialog();
						if (success) {
							if (busDredgeBeanBaseEntity == null) {
								showShortToast(context.getString(R.string.no_data));
								return message;
							}
							// A reply with no entity only toasts and leaves the button as isFlag
							// set it.
							Message msg = new Message();
							msg.obj = message;
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							showShortToast(message);
						}
						return message;
					}
				});
	}

	protected void initData() {
		user = StoreMember.getInstance().getMember(this);
		Intent intent = getIntent();
		if (intent != null) {
			boolean isFlag = intent.getBooleanExtra("isFlag", false);
			if (isFlag) {
				btnOpenQrcode.setVisibility(View.VISIBLE);
			}
		}
		if(user != null)
		{
			tvTrueName.setText(user.getREALNAME());
			String id = user.getIDCARDNUMBER();
			// Keeps the first six characters and everything from index 14, with eight stars in
			// between; an 18-character id becomes its first six, eight stars and its last four. An
			// id shorter than 14 characters makes substring throw.
			id = id.substring(0, 6) +"********" +id.substring(14, id.length());
			tvIdNum.setText(id);
			String phone = user.getCELLPHONENUMBER();
			// An 11-digit phone keeps its first three and last four digits around four stars; a
			// phone shorter than 7 characters makes substring throw.
			phone = phone.substring(0, 3) +"****" + phone.substring(7, phone.length());
			tvPhone.setText(phone);
			// The service state is asked for the member shown; with none stored there is nobody to ask for.
			judgeBusService();
		}
	}

	public void OnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_back:
				finish();
				break;

			case R.id.btn_openQrcode:
				Intent intent = new Intent();
				intent.setClass(context, BusOpenActivity.class);
				startActivity(intent);
				// This screen is finished, so going back from the bus opening screen does not
				// return here.
				finish();
				break;
		}
	}
}
