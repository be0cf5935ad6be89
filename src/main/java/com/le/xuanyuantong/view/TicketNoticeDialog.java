/*
 * Centered notice with a title, body text and a close button. setData must be called before the
 * first show, because onCreate copies title and data into the views once; later calls only change
 * the fields.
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
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.ScreenTool;

public class TicketNoticeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private TextView tvData;
    private Button btClose;
    private String data;
    private String title;

    public TicketNoticeDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    public TicketNoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.setContentView(R.layout.dialog_notice_list);
        setLocation();

        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvData = (TextView) this.findViewById(R.id.tv_data);
        btClose = (Button) this.findViewById(R.id.bt_close);
        btClose
                .setOnClickListener(this);
        // The title gets a fixed suffix appended; a null title is concatenated as the text "null".
        tvTitle.setText(title+"旅游年卡温馨提示");
        tvData.setText(data);
    }

    private void setLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 85% of screen width with wrapping height; context is assigned in onCreate before this
        // runs.
        wl.width = (int) (ScreenTool.getScreenWidth(context) * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(wl);
    }

    public void setData(String title, String data) {
        this.data=data;
        this.title=title;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered, so any click here closes the dialog.
        this.dismiss();
    }
}
