/*
 * Uses the same date wheel and 85%-width layout as the plain date dialog, plus a long-term button
 * that is made visible here. Every click clears the wheel's focus and closes the dialog before
 * anything is reported. A single listener gets either the formatted date or the fixed long-term
 * text. With no listener set, clicks only close the dialog.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.le.xuanyuantong.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the end of an ID card's validity: a date (passed as yyyy-MM-dd) or "长期有效" for a card
 * without end. Any button closes the dialog; cancel passes nothing.
 */
public class ValidityDateDialog extends Dialog implements View.OnClickListener {
    private Calendar calendar;
    private DatePicker datePicker;
    private OnConfirmListner onConfirmListner;

    public ValidityDateDialog(Context context, Calendar calendar) {
        super(context, R.style.CommonDialogStyle);
        this.calendar = calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        View longTerm = findViewById(R.id.tv_date_long);
        // The long-term button is made visible in code because this dialog shares its layout with
        // the plain date dialog.
        longTerm.setVisibility(View.VISIBLE);
        longTerm.setOnClickListener(this);
        findViewById(R.id.tv_date_cancel).setOnClickListener(this);
        findViewById(R.id.tv_date_confirm).setOnClickListener(this);
    }

    public void setOnConfirmListner(OnConfirmListner onConfirmListner) {
        this.onConfirmListner = onConfirmListner;
    }

    @Override
    public void onClick(View v) {
        // Commits a value typed into a wheel before it is read.
        datePicker.clearFocus();
        dismiss();
        // Returning here still leaves the dialog closed, because dismiss has already run.
        if (onConfirmListner == null) {
            return;
        }
        if (v.getId() == R.id.tv_date_long) {
            onConfirmListner.select("长期有效");
        } else if (v.getId() == R.id.tv_date_confirm) {
            onConfirmListner.select(String.format(Locale.CHINA, "%d-%02d-%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        }
    }

    public interface OnConfirmListner {
        void select(String date);
    }
}
