package com.sybelia.pedometer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sybelia.pedometer.PedometerIndexActivity;
import com.sybelia.pedometer.R;

/**
 * Puts the calling service in the foreground with an ongoing notification that opens
 * PedometerIndexActivity when tapped.
 */
public class FrondServiceNotification {
    public static void start(Service mService, String CHANNEL_ID) {
        //需要ChannelId

        //创建Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance makes the notification silent; from Android O the channel, not the
            // builder priority, decides this.
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager service = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the notification manager is missing, the method returns before startForeground,
            // so the service never enters the foreground.
            if (service == null) return;
            service.createNotificationChannel(chan);
        }

        //添加跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(mService,
                0, new Intent(mService, PedometerIndexActivity.class), PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(mService, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ico_step)
                .setContentTitle(mService.getString(mService.getApplicationInfo().labelRes)+" 正在运行")
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        // Together with setOngoing, this keeps "clear all" from removing the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // Both overloads use id 10, so each call replaces the other's notification. The id must
        // not be 0 for startForeground.
        mService.startForeground(10, notification);
    }

    /**
     * Same as the two-argument start, but always uses the channel id "demo".
     */
    public static void start(Service mService) {
        //需要ChannelId
        String CHANNEL_ID = "demo";

        //创建Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager service = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (service == null) return;
            service.createNotificationChannel(chan);
        }

        //添加跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(mService,
                0, new Intent(mService, PedometerIndexActivity.class), PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(mService, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ico_step)
                .setContentTitle(mService.getString(mService.getApplicationInfo().labelRes)+" 正在运行")
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        notification.flags |= Notification.FLAG_NO_CLEAR;

        mService.startForeground(10, notification);
    }
}
