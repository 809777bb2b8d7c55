/*
 * Builds and posts high-priority notifications on the single channel "notification", each with the
 * app logo, a blue accent and expandable text. showNotification posts one whose tap opens
 * SplashActivity. showActionNotification adds Reject and Approve buttons that broadcast
 * Constants.ACTION_NOTIFICATION to NotificationBroadcastReceiver with the chosen action and the
 * key. Both methods cast the caller's key to int and use it as the notification id, so posting
 * again with the same key replaces the earlier notification. clearAllNotifications cancels every
 * notification the app is showing.
 */
package com.android.b2b.billguru.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.b2b.billguru.NotificationBroadcastReceiver;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.SplashActivity;

public class NotificationUtils {
    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Every tap intent shares this fixed request code, so all notifications point at one
     * PendingIntent.
     */
    private static final int PENDING_INTENT_ID = 10;
    private static final String CHANNEL_ID = "notification";
    private static final int NOTIFICATION_ID = 15;


    public static void clearAllNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and the cancel is skipped in that case.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    public static void showNotification(Context context,
                                        String title,
                                        String message,
                                        long key, String redirect) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setColor(ContextCompat.getColor(context, R.color.blue))
                .setLargeIcon(largeIcon(context))
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent(context, key, redirect))
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; on those versions a notification whose channel isn't
        // registered is not displayed, so the channel is created before notify. Re-creating an
        // existing channel id doesn't reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Billguru", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The long key is truncated to int: key 42 gives id 42, while a key of 2^32 + 5 would give
        // id 5.
        notificationManager.notify((int) key, builder.build());

    }


    public static void showActionNotification(Context context,
                                              String title,
                                              String message,
                                              long key, String redirect) {


        // Each action needs its own request code; otherwise both PendingIntents
        // match and the second one overwrites the first one's extras.
        Intent rejectIntent = new Intent(context, NotificationBroadcastReceiver.class);
        rejectIntent.setAction(Constants.ACTION_NOTIFICATION);
        rejectIntent.putExtra(Constants.ACTION,
                Constants.REJECT);
        rejectIntent.putExtra(Constants.NOTIFICATION_KEY, key);
        // Request codes are 2k for Reject and 2k+1 for Approve, so buttons on different
        // notifications get different codes as well: key 7 gives 14 and 15, key 8 gives 16 and 17.
        // FLAG_UPDATE_CURRENT lets a re-post with the same key refresh the extras.
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, (int) key * 2,
                rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent approveIntent = new Intent(context, NotificationBroadcastReceiver.class);
        approveIntent.setAction(Constants.ACTION_NOTIFICATION);
        approveIntent.putExtra(Constants.ACTION,
                Constants.APPROVE);
        approveIntent.putExtra(Constants.NOTIFICATION_KEY, key);
        PendingIntent approvePendingIntent = PendingIntent.getBroadcast(context, (int) key * 2 + 1,
                approveIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Same builder as showNotification plus the two buttons; tapping the body still opens
        // SplashActivity.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setColor(ContextCompat.getColor(context, R.color.blue))
                .setLargeIcon(largeIcon(context))
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent(context, key, redirect))
                .addAction(R.drawable.ic_decrement_24dp, "Reject", rejectPendingIntent)
                .addAction(R.drawable.ic_increment_24dp, "Approve", approvePendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Billguru", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify((int) key, builder.build());

    }

    /**
     * Every call yields the same PendingIntent, which launches SplashActivity with no extras,
     * because the intent and request code never vary.
     */
    private static PendingIntent contentIntent(Context context, long key, String redirect) {
        Intent startActivityIntent = new Intent(context, SplashActivity.class);
        return PendingIntent.getActivity(context, PENDING_INTENT_ID, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Decodes the app logo into a new Bitmap on every call.
     */
    private static Bitmap largeIcon(Context context) {
        Resources res = context.getResources();
        return BitmapFactory.decodeResource(res, R.drawable.app_logo);

    }

}
