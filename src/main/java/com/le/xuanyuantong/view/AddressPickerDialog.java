/*
 * Bottom-anchored dialog holding an address picker, with a custom window animation, a transparent
 * background and a close button. All setup happens in the constructor, so the layout's views,
 * including the AddressPickerView returned by getView, can be found as soon as the dialog is
 * built.
 */
package com.le.xuanyuantong.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.le.xuanyuantong.R;

public class AddressPickerDialog extends Dialog {

	public AddressPickerDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.pop_address_picker);

		// 让对话框布满底部宽度
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = (int)(d.getHeight() * 0.65);
		getWindow().setAttributes(p);
		getWindow().getAttributes().gravity= Gravity.BOTTOM;
		
		// 进场退场动画
		getWindow().setWindowAnimations(R.style.anim_dialog_foot);
		// 背景色
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		
		initView();
	}

	private void initView() {
		// 关闭
		ImageView ivClose = (ImageView) findViewById(R.id.pop_close);

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	public AddressPickerView getView() {
		return (AddressPickerView)findViewById(R.id.apvAddress);
	}

}
