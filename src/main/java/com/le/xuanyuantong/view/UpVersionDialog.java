/*
 * Update prompt whose content, force flag and origin are set through setContent before show.
 * show() displays it when the update is forced, when from is 1, or otherwise only if the stored
 * "show" preference read in the one-argument constructor is true. The cancel button writes that
 * preference from the checkbox and calls cancelListener only for a forced update. The positive
 * button restores the preference to true and runs confimListener.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.SharedUtils;

public class UpVersionDialog extends Dialog implements View.OnClickListener {
    private TextView cancel;
    private TextView positive;
    private Context context;
    private View.OnClickListener confimListener;
    private View.OnClickListener cancelListener;
    private boolean forceUp;
    private String content = "";
    private int from = 0;
    private TextView tv_content;
    private CheckBox cbAgain;
    /**
     * Filled only by the one-argument constructor; when built with the two-argument one it stays
     * false, so non-forced prompts with from other than 1 never appear.
     */
    private boolean canshow;

    public UpVersionDialog(Context context) {
        this(context, R.style.LodingDialog);
        // Read once; preference changes made later do not affect this instance.
        canshow = (boolean) SharedUtils.get(context, "show", true);

    }

    public UpVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.setContentView(R.layout.dialog_up_version);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
//设置背景透明度
        lp.dimAmount = 0.2f;
//保存设置
        getWindow().setAttributes(lp);
//背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCancelable(false);
        setLocation();
        cancel = (TextView) findViewById(R.id.cancel);
        positive = (TextView) findViewById(R.id.positive);
        cbAgain = (CheckBox) findViewById(R.id.cb_notifitian);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancel.setOnClickListener(this);
        positive.setOnClickListener(this);
        // Forced updates hide the checkbox, so the cancel branch leaves the preference untouched.
        if (forceUp) {
            cancel.setText("退出应用");
            cbAgain.setVisibility(View.GONE);
        } else {
            cancel.setText("稍后提醒");
        }
        // Semicolons become line breaks, so "fix a;fix b" shows as two lines.
        tv_content.setText(content.replaceAll(";", "\n"));
    }

    private void setLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ScreenTool.getScreenWidth(context) * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
    }

    public void setConfimListener(View.OnClickListener confimListener) {
        this.confimListener = confimListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setContent(String content, boolean forceUp, int from) {
        this.content = content;
        this.forceUp = forceUp;
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive:
                SharedUtils.put(context, "show", true);
                if (confimListener != null) {
                    confimListener.onClick(v);
                }
                this.dismiss();
                break;
            case R.id.cancel:
                if (cbAgain.getVisibility() == View.VISIBLE) {
                    // A checked box stores false, which suppresses later non-forced prompts unless
                    // from is 1.
                    SharedUtils.put(context, "show", !cbAgain.isChecked());
                }
                this.dismiss();
                // A non-forced cancel only dismisses; the listener runs after dismiss and only
                // when the update is forced.
                if (forceUp) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
                break;
        }
    }


    @Override
    public void show() {
        if (forceUp) {
            super.show();
            return;
        }
        // A from value of 1 bypasses the stored preference.
        if (from == 1) {
            super.show();
        } else {
            if (canshow) {
                super.show();
            }
        }
    }

}
