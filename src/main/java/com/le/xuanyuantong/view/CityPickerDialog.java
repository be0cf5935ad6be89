/*
 * Builds its AddressPickerView in onCreate and forwards the picker's sure click to
 * OnConfirmListener. The listener field is read only at tap time, so setListener can be called
 * before or after show().
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.le.xuanyuantong.R;

/**
 * Bottom dialog with the province, city and county wheels of AddressPickerView. Its sure button
 * closes the dialog and hands the three names to the listener.
 */
public class CityPickerDialog extends Dialog {
    private OnConfirmListener listener;

    public CityPickerDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AddressPickerView pickerView = new AddressPickerView(getContext());
        pickerView.setBackgroundColor(Color.WHITE);
        setContentView(pickerView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // The address and codes passed by the picker are ignored. The names are read again from
        // the picker so the listener gets them as three separate strings.
        pickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                String[] names = pickerView.selectedNames();
                // The dialog closes first and the listener runs after; with no listener set, the
                // tap only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.selectString(names[0], names[1], names[2]);
                }
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        /**
         * A level with no entry arrives as "".
         */
        void selectString(String provice, String city, String county);
    }
}
