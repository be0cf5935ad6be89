/*
 * Full-screen, dimmed dialog that shows one image loaded from a URL, with a close button. The
 * constructor only stores the context and URL; onCreate removes the title, sets fullscreen,
 * inflates the layout, and then initViews sizes the image from the screen width and loads it with
 * Glide. onClick hands image taps to the ImageClickListener set by setCostumClick and then cancels
 * the dialog.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.CornerTransform;
import com.le.xuanyuantong.util.Utils;

public class ActiveImageDialog extends Dialog implements android.view.View.OnClickListener{
	
	private Context context;
	private String    imageUrl;
	private ImageView ivImage;
	private ImageView ivDel;
	/**
	 * Must be set through setCostumClick before the image is tapped, since onClick calls it with
	 * no null check.
	 */
	private ImageClickListener   costumClick;
	
	public ActiveImageDialog(Context context, String imageUrl) {
		super(context, R.style.image_theme_Dialog);
		this.context = context;
		this.imageUrl = imageUrl;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before setContentView, as Android needs window features requested before content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.active_dialog);

		initViews();
		// A dim amount of 0.4 together with FLAG_DIM_BEHIND darkens the screen behind the dialog.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.4f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	
	private void initViews() {
		ivImage = (ImageView) findViewById(R.id.active_image);
		ivDel = (ImageView) findViewById(R.id.active_cancel);
		ivImage.setOnClickListener(this);
		ivDel.setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		int sw = dm.widthPixels;
		int sh = dm.heightPixels;
		
		ViewGroup.LayoutParams lps = ivImage.getLayoutParams();
		// Width is the screen width less 98 dp on each side, and height is 1.5 times that width;
		// for example, if 98 dp converts to 294 px on a 1080 px wide screen, the image is 492 by
		// 738 px.
		lps.width = sw - Utils.dip2px(context, 98) * 2;
		lps.height = (int)((double)lps.width * 1.5);
		ivImage.setLayoutParams(lps);
		ivImage.setMaxWidth(lps.width);
		ivImage.setMaxHeight(lps.height);

		CornerTransform transformation = new CornerTransform(context, Utils.dip2px(context, 10));
		transformation.setExceptCorner(false, false, false, false);

		// Memory and disk caching are both skipped, so each showing fetches the URL again; the
		// banner drawable stands in while loading and on failure.
		Glide.with(context)
		.load(imageUrl)
		.asBitmap()
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.NONE)
		.placeholder(R.drawable.ab_banner)
		.error(R.drawable.ab_banner)
		.transform(transformation)
		.into(ivImage);
	}


	public ImageClickListener getOnClickListener() {
		return costumClick;
	}

	public void setCostumClick(ImageClickListener onClickListener) {
		this.costumClick = onClickListener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.active_image:
			costumClick.onImageClick();
			break;
		case R.id.active_cancel:
			cancel();
			break;

		default:
			break;
		}
		// Runs after the switch for every click, so tapping the image also closes the dialog.
		cancel();
	}

	/**
	 * 屏蔽菜单键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	public interface ImageClickListener {
		public void onImageClick();
	}
}
