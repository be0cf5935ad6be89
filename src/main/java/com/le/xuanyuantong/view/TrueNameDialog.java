/*
 * Centered, non-cancelable prompt with an action button and a close icon. The action button runs
 * the listener from setConfimListener, if set, and dismisses. The close icon skips that listener
 * and posts a TrueNameDialogBean marked closed on the default EventBus before dismissing, so
 * subscribers can react to the decline.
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
import com.le.xuanyuantong.bean.TrueNameDialogBean;
import com.le.xuanyuantong.util.ScreenTool;

import org.greenrobot.eventbus.EventBus;

public class TrueNameDialog extends Dialog implements View.OnClickListener {
	private Button truename;
	private ImageView close;
	private Context context;
	private View.OnClickListener confimListener ;

	public TrueNameDialog(Context context) {
		this(context, R.style.LodingDialog);
	}

	public TrueNameDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setLocation, which uses it to read the screen width.
		context = getContext();
		this.setContentView(R.layout.dialog_true_name);
		// Back presses and outside taps do not close it; the button or the icon must.
		this.setCancelable(false);
		setLocation();
		truename = (Button) findViewById(R.id.btn_truename);
		close = (ImageView) findViewById(R.id.close);
		truename.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	private void setLocation() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 85% of screen width, so a 720 px wide screen gives 612 px; height wraps the layout.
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
		case R.id.btn_truename:
			if (confimListener != null) {
				confimListener.onClick(v);
			}
			this.dismiss();
			break;
		case R.id.close:
			TrueNameDialogBean bean=new TrueNameDialogBean();
			bean.setClosed(true);
			EventBus.getDefault().post(bean);
			this.dismiss();
			break;
		}
	}

}
