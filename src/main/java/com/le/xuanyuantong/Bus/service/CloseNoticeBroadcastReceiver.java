/*
 * Receives a broadcast carrying a notification id under ResidentNotificationHelper.NOTICE_ID and
 * clears that notification through the helper; an intent without the extra reads as -1 and is
 * ignored.
 */
package com.le.xuanyuantong.Bus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.le.xuanyuantong.Bus.util.ResidentNotificationHelper;

public class CloseNoticeBroadcastReceiver extends  BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int notifyId=intent.getIntExtra(ResidentNotificationHelper.NOTICE_ID,-1);
        if(notifyId!=-1){
            ResidentNotificationHelper.clearNotification(context,notifyId);
        }
    }
}
