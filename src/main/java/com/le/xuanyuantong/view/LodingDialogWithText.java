/*
 * Non-cancelable loading dialog whose tip text comes only from the String constructor and is
 * applied once in onCreate, so the caller must dismiss it; the other constructors show an empty
 * tip.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.le.xuanyuantong.R;

public class LodingDialogWithText extends Dialog {
    private TextView tvTips;
    private String tips="";
    public LodingDialogWithText(Context context, int theme) {
        super(context, theme);
    }

    public LodingDialogWithText(Context context) {
        this(context, R.style.LodingDialog);
    }

    public LodingDialogWithText(Context context,String tips) {
        this(context, R.style.LodingDialog);
        this.tips=tips;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_with_text);
        // A back press does not close it; only dismiss() from code does.
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvTips = (TextView) this.findViewById(R.id.tip_text);
        tvTips.setText(tips);
    }
}
