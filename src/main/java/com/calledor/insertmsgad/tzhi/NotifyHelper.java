package com.calledor.insertmsgad.tzhi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channel that LiveNotification posts on.
 */
public class NotifyHelper {

    public static final String CHANNEL_ID = "live";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
