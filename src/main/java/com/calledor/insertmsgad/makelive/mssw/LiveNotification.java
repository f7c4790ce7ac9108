package com.calledor.insertmsgad.makelive.mssw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calledor.insertmsgad.tzhi.NotifyHelper;

/**
 * The ongoing notification with the app's name; a tap opens the app's launch activity.
 */
public class LiveNotification {

    private static int smallIcon;
    private static int notificationId;

    public static void init(Context context, int icon, int id) {
        smallIcon = icon;
        notificationId = id;
    }

    public static void show(Context context, int id) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, NotifyHelper.CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        manager(context).notify(id, notification);
    }

    public static void cancel(Context context) {
        manager(context).cancel(notificationId);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
