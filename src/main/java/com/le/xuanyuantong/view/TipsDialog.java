/*
 * AlertDialog with a title, message, confirm and cancel buttons that reports the choice as a
 * boolean to an OnConfirmListner. Each show variant calls super.show() first, because the views
 * are only found in onCreate, which the first show runs, and then fills in the text. A button
 * click reports true or false, clears the listener and dismisses, so the dismiss listener does not
 * report again. Any other dismissal reports false.
 */
package com.le.xuanyuantong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.le.xuanyuantong.R;

public class TipsDialog extends AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Button ok;
    private Button cancel;
    private OnConfirmListner onConfirmListner;
    private TextView titleTv;
    private TextView contentTv;
    /**
     * Chosen at construction: "1" hides the cancel button and "2" relabels it, but only in
     * showCallBack; other values leave it as laid out.
     */
    private String type = "0";

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnConfirmListner(OnConfirmListner onConfirmListner) {
        this.onConfirmListner = onConfirmListner;
    }

    public TipsDialog(Context context) {
        this(context, 0);
    }

    public TipsDialog(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.setContentView(R.layout.dialog_tips);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 清除不可获取焦点标志，允许弹出输入法
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘弹出时调整布局

        titleTv = (TextView) this.findViewById(R.id.dialog_tips_title);
        contentTv = (TextView) this.findViewById(R.id.dialog_tips_content);
        ok = (Button) this.findViewById(R.id.dialog_tips_confirm);
        cancel = (Button) this.findViewById(R.id.dialog_tips_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal; after a button click the listener is already null here, so the
        // caller hears one answer per click.
        if (onConfirmListner != null) {
            onConfirmListner.onConfirm(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tips_confirm:
                if (onConfirmListner != null) {
                    onConfirmListner.onConfirm(true);
                }
                break;
            case R.id.dialog_tips_cancel:
                if (onConfirmListner != null) {
                    onConfirmListner.onConfirm(false);
                }
                break;
        }
        // Cleared before dismiss so that onDismiss does not send a second false after a confirm.
        onConfirmListner = null;
        this.dismiss();
    }

    public void show(String content) {
        this.show("提示", content);
    }

    public void show(String title, String content) {
        super.show();
        titleTv.setText(title);
        contentTv.setText(content);
        // Nothing in this class makes cancel visible again, so once a plain show has hidden it,
        // later shows of the same instance keep it hidden.
        cancel.setVisibility(View.GONE);
    }

    public void showSingleCallBack(String content, OnConfirmListner onConfirmListner) {
        this.onConfirmListner = onConfirmListner;
        super.show();
        cancel.setVisibility(View.GONE);
        titleTv.setText("提示");
        contentTv.setText(content);

    }

    public void showCallBack(String content, OnConfirmListner onConfirmListner) {
        showCallBack("提示", content, onConfirmListner);
    }

    public void showCallBack(String title, String content, OnConfirmListner onConfirmListner) {
        this.onConfirmListner = onConfirmListner;
        super.show();
        titleTv.setText(title);
        contentTv.setText(content);
        // String comparison on type; the default "0" changes neither button here.
        if (type.equals("1"))
            cancel.setVisibility(View.GONE);
        if (type.equals("2"))
            cancel.setText("继续开通");
    }

    public interface OnConfirmListner {
        public void onConfirm(boolean value);
    }
}
