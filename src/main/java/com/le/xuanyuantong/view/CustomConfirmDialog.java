package com.le.xuanyuantong.view;

import android.content.Context;

/**
 * Plain-text confirm dialog with the default "取消" and "确定" buttons; it works as
 * CommonConfirmDialog does (setData, setCancleListener, setConfirmListener).
 */
public class CustomConfirmDialog extends CommonConfirmDialog {

    public CustomConfirmDialog(Context context) {
        super(context);
    }
}
