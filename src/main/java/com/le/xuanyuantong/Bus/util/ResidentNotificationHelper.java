package com.le.xuanyuantong.Bus.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.le.xuanyuantong.Bus.service.CloseNoticeBroadcastReceiver;
import com.le.xuanyuantong.R;

/**
 * Resident (ongoing) notices for the boarding and alighting reminders. A notice stays until the
 * user taps it or its "知道了" action, which goes to CloseNoticeBroadcastReceiver with the notice's
 * id in NOTICE_ID, and that clears it here.
 */
public class ResidentNotificationHelper {

    public static final String CHANNEL_ID = "bus_reminder";
    public static final String CHANNEL_NAME = "乘车提醒";
    public static final String NOTICE_ID = "NOTICE_ID";

    private ResidentNotificationHelper() {
    }

    /**
     * Posts an ongoing notice with sound under noticeId; a later notice with the same id replaces
     * it.
     */
    public static void sendResidentNoticeType0(Context context, String title, String content, int noticeId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        Intent closeIntent = new Intent(context, CloseNoticeBroadcastReceiver.class);
        closeIntent.putExtra(NOTICE_ID, noticeId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the notice id, so each notice keeps its own close intent.
        PendingIntent closePending = PendingIntent.getBroadcast(context, noticeId, closeIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setContentIntent(closePending)
                .addAction(0, "知道了", closePending);
        manager.notify(noticeId, builder.build());
    }

    public static void clearNotification(Context context, int noticeId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(noticeId);
        }
    }
}
