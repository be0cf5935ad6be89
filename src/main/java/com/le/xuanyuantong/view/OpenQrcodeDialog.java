/*
 * Centered, non-cancelable prompt with an open button and a close icon. The open button runs the
 * listener given to setConfimListener, if any, then dismisses. The close icon instead posts an
 * OpenQrcodeDialogBean marked closed on the default EventBus, so subscribers learn the prompt was
 * declined, then dismisses.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.OpenQrcodeDialogBean;
import com.le.xuanyuantong.util.ScreenTool;

import org.greenrobot.eventbus.EventBus;

public class OpenQrcodeDialog extends Dialog implements View.OnClickListener {
	private Button openopenQrcode;
	private ImageView close;
	private Context context;
	private View.OnClickListener confimListener;

	public OpenQrcodeDialog(Context context) {
		this(context, R.style.LodingDialog);
	}

	public OpenQrcodeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before setLocation, which needs it to measure the screen.
		context = getContext();
		this.setContentView(R.layout.dialog_open_qrcode);
		this.setCancelable(false);
		setLocation();
		openopenQrcode = (Button) findViewById(R.id.btn_openQrcode);
		close = (ImageView) findViewById(R.id.close);
		openopenQrcode.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	private void setLocation() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 85% of screen width, e.g. 918 px on a 1080 px screen; height follows the layout.
		wl.width = (int) (ScreenTool.getScreenWidth(context) * 0.85);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.onWindowAttributesChanged(wl);
	}

	public void setConfimListener(View.OnClickListener confimListener) {
		this.confimListener = confimListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_openQrcode:
			if (confimListener != null) {
				confimListener.onClick(v);
			}
			this.dismiss();
			break;
		case R.id.close:
			// The close path does not call confimListener; declining is only reported through this
			// event.
			OpenQrcodeDialogBean bean=new OpenQrcodeDialogBean();
			bean.setClosed(true);
			EventBus.getDefault().post(bean);
			this.dismiss();
			break;
		}
	}

}
