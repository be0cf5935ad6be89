package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.le.xuanyuantong.R;

/**
 * Bottom sheet to take a photo (tv_camera) or pick one from the gallery (tv_pic); with another
 * layout and two other ids, any bottom sheet of two choices and a cancel (tv_cancel).
 * A choice closes the sheet and is passed to the listener; cancel only closes it.
 */
public class PhotoPickerDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;
    private final int layout;
    private final int[] choices;

    public PhotoPickerDialog(Context context) {
        this(context, R.layout.dialog_photo_picker, R.id.tv_camera, R.id.tv_pic);
    }

    protected PhotoPickerDialog(Context context, int layout, int... choices) {
        super(context, R.style.BottomDialogStyle);
        this.layout = layout;
        this.choices = choices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        for (int choice : choices) {
            findViewById(choice).setOnClickListener(this);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Gets the taps on the choices; it tells them apart by view id.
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
