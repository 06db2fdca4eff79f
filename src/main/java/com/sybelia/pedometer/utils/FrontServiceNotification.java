/*
 * Promotes a service to the foreground with a persistent notification that opens
 * PedometerIndexActivity when tapped. Both overloads run the same steps. On Android O and later
 * they register a low-importance channel. They then build an ongoing notification that does not
 * auto-cancel and is titled with the app label plus "running" text, and call startForeground. The
 * one-argument form fixes the channel id; the other uses the caller's.
 */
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

public class FrontServiceNotification {
    public static void start(Service service, String channelId) {
        //需要ChannelId

        //创建Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel importance, not setPriority below, decides how
            // prominently the notification shows; setPriority only matters on older releases.
            NotificationChannel channel = new NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a NotificationManager the method returns before startForeground, so the
            // service is never promoted.
            if (manager == null) return;
            manager.createNotificationChannel(channel);
        }

        //添加跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(service,
                0, new Intent(service, PedometerIndexActivity.class), PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one just registered, or on O and later the notification
        // has no channel to post to.
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ico_step)
                .setContentTitle(service.getString(service.getApplicationInfo().labelRes)+" 正在运行")
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        // FLAG_NO_CLEAR keeps the entry from being removed by the user's clear-all action, on top
        // of setOngoing.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // Both overloads post under id 10, so a later call replaces the same notification.
        service.startForeground(10, notification);
    }

    /**
     * Same steps as the other overload, with the channel id fixed to "demo".
     */
    public static void start(Service service) {
        //需要ChannelId
        String channelId = "demo";

        //创建Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) return;
            manager.createNotificationChannel(channel);
        }

        //添加跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(service,
                0, new Intent(service, PedometerIndexActivity.class), PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ico_step)
                .setContentTitle(service.getString(service.getApplicationInfo().labelRes)+" 正在运行")
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        notification.flags |= Notification.FLAG_NO_CLEAR;

        service.startForeground(10, notification);
    }
}
