/*
 * Wraps a plain Dialog in BottomDialogStyle, built from dialog_bus_action_sheet. builder()
 * inflates the layout, wires the cancel button and creates the dialog, and each addSheetItem
 * appends a 50dp TextView row to the content layout. Every setter, addSheetItem and show() uses
 * the dialog or content fields, so builder() has to run first; before it, those fields are null
 * and the calls throw NullPointerException.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * Action sheet at the bottom of the screen: a list of items and a cancel button. Built in a chain:
 * builder(), then the settings and items, then show(). A tapped item closes the sheet and runs its
 * listener with the item's number, counted from 1.
 */
public class BusActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout content;

    /**
     * Only one colour is defined, and a null colour passed to addSheetItem falls back to it.
     */
    public enum SheetItemColor {
        Cyan("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public BusActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling builder() again replaces both dialog and content, so items added before that call
     * are dropped.
     */
    public BusActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bus_action_sheet, null);
        content = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener runs.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public BusActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BusActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BusActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number is fixed when the row is added, as the child count before adding plus one. So
        // the first item gets 1 and the third gets 3, and any children the content layout already
        // holds shift the numbers too.
        final int which = content.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Cyan : color).getColor()));
        // Converts 50dp to pixels, for example 150 px at density 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, and a null listener means the
                // tap only closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
