/*
 * Keeps the title, message, button texts and listeners in fields, and copies them into the views
 * of dialog_common_confirm in onCreate. So setData and setBtnText take effect only when called
 * before the dialog is first shown; later calls change the fields but not the views already
 * filled. One onClick serves both buttons and tells them apart by view id.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * Confirm dialog with a title, a message (which may hold clickable links) and two buttons. Each
 * button closes the dialog and then runs its listener, if one is set.
 */
public class CommonConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * These defaults are shown when setData or setBtnText is never called.
     */
    private String title = "提示";
    private CharSequence message = "";
    private String cancelText = "取消";
    private String confirmText = "确定";
    private View.OnClickListener cancleListener;
    private View.OnClickListener confirmListener;

    public CommonConfirmDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_confirm);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The window is 85% of the screen width, for example 918 px on a screen 1080 px wide.
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);

        TextView titleTv = (TextView) findViewById(R.id.tv_dialog_title);
        TextView messageTv = (TextView) findViewById(R.id.tv_dialog_message);
        TextView cancelTv = (TextView) findViewById(R.id.tv_dialog_cancel);
        TextView confirmTv = (TextView) findViewById(R.id.tv_dialog_confirm);
        titleTv.setText(title);
        messageTv.setText(message);
        // Lets ClickableSpans in the message react to taps, and scrolls a long message.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box that LinkMovementMethod draws behind a
        // tapped link.
        messageTv.setHighlightColor(Color.TRANSPARENT);
        cancelTv.setText(cancelText);
        confirmTv.setText(confirmText);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * Call before show().
     */
    public void setData(String title, CharSequence message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Call before show().
     */
    public void setBtnText(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setCancleListener(View.OnClickListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before either listener runs. Any click that is not on the
        // confirm button is treated as cancel.
        dismiss();
        if (v.getId() == R.id.tv_dialog_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (cancleListener != null) {
            cancleListener.onClick(v);
        }
    }
}
