package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.le.xuanyuantong.R;

/**
 * Bottom sheet to take a photo (tv_camera) or pick one from the gallery (tv_pic).
 * A choice closes the sheet and is passed to the listener; cancel only closes it.
 */
public class PhotoPickerDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_pic).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Gets the taps on tv_camera and tv_pic; it tells them apart by view id.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tv_cancel && listener != null) {
            listener.onClick(v);
        }
    }
}
