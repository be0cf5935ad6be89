package com.le.xuanyuantong.view;

import android.content.Context;

import com.le.xuanyuantong.R;

/**
 * Bottom sheet to choose 男 (tv_boy) or 女 (tv_girl).
 * A choice closes the sheet and is passed to the listener; cancel only closes it.
 */
public class SexDialog extends PhotoPickerDialog {

    public SexDialog(Context context) {
        super(context, R.layout.dialog_sex, R.id.tv_boy, R.id.tv_girl);
    }
}
