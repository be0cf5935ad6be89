/*
 * Shows a DatePicker in a dialog that opens on the day held by the given Calendar, and reports the
 * user's choice through one of two listeners. The Calendar is read in onCreate, so it must be
 * non-null by the time the dialog is first shown. Both buttons close the dialog first; confirm
 * then formats the picker's date, and cancel calls the cancel listener. Listeners can be set
 * before or after showing, since they are read only at click time.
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
 * Date wheel that opens on the given day. Confirm passes the date as yyyy-MM-dd, cancel calls the
 * cancel listener; both close the dialog.
 */
public class DateDialog extends Dialog implements View.OnClickListener {
    private Calendar calendar;
    private DatePicker datePicker;
    private OnConfirmListner onConfirmListner;
    private onCancelListner onCancelListner;

    public DateDialog(Context context, Calendar calendar) {
        super(context, R.style.CommonDialogStyle);
        this.calendar = calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The dialog spans 85% of the screen width, truncated to whole pixels; a 1080-pixel-wide
        // display gives 918.
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.tv_date_cancel).setOnClickListener(this);
        findViewById(R.id.tv_date_confirm).setOnClickListener(this);
    }

    public void setOnConfirmListner(OnConfirmListner onConfirmListner) {
        this.onConfirmListner = onConfirmListner;
    }

    public void setOnCancelListner(onCancelListner onCancelListner) {
        this.onCancelListner = onCancelListner;
    }

    @Override
    public void onClick(View v) {
        // Commits a value typed into a wheel before it is read.
        datePicker.clearFocus();
        dismiss();
        if (v.getId() == R.id.tv_date_confirm) {
            if (onConfirmListner != null) {
                // DatePicker months start at 0, hence the +1; %02d pads, so month index 2 and day
                // 5 become "03" and "05".
                onConfirmListner.select(String.format(Locale.CHINA, "%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        } else if (onCancelListner != null) {
            onCancelListner.select();
        }
    }

    public interface OnConfirmListner {
        void select(String time);
    }

    public interface onCancelListner {
        void select();
    }
}
