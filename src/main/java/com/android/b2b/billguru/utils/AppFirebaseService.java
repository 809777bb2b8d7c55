/*
 * Handles incoming Firebase Cloud Messaging pushes. onMessageReceived logs the title and body of
 * any notification block. Only when the message has a non-empty data payload does it build a
 * NotificationEntity from the payload's title, body and redirect and pass it to notifyUser.
 * notifyUser stores the entity through the Room DAO and hands the returned key to
 * NotificationUtils.showNotification, which uses that key as the Android notification id.
 */
package com.android.b2b.billguru.utils;

import android.util.Log;

import com.android.b2b.billguru.retailer.databse.NotificationEntity;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class AppFirebaseService extends FirebaseMessagingService {

    private final static String TAG = "AppFirebaseService";

    public AppFirebaseService() {
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notificationMap = remoteMessage.getNotification();
        if (notificationMap != null) {
            Log.d(TAG, "Refreshed DataMap notification: " + notificationMap.getTitle());
            Log.d(TAG, "Refreshed DataMap notification: " + notificationMap.getBody());
        }
        Map<String, String> dataMap = remoteMessage.getData();
        // Messages that carry only a notification block stop here, so this code neither stores nor
        // shows them.
        if (dataMap != null && dataMap.size() > 0) {
            String title = dataMap.get("title");
            String body = dataMap.get("body");
            String clickAction = dataMap.get("clickAction");
            String color = dataMap.get("color");
            String icon = dataMap.get("icon");
            String imageLink = dataMap.get("imageLink");
            String redirect = dataMap.get("redirect");
            Log.d(TAG, "Refreshed DataMap: " + title);
            Log.d(TAG, "Refreshed DataMap: " + body);
            Log.d(TAG, "Refreshed DataMap: " + color);
            Log.d(TAG, "Refreshed DataMap: " + clickAction);
            Log.d(TAG, "Refreshed DataMap: " + icon);
            Log.d(TAG, "Refreshed DataMap: " + imageLink);
            Log.d(TAG, "Refreshed DataMap: " + redirect);
            Log.d(TAG, "                               ");

            // Only title, body and redirect reach the entity; clickAction, color, icon and
            // imageLink are read just for logging.
            NotificationEntity notificationEntity = new NotificationEntity(title, body, redirect);

            notifyUser(notificationEntity, title, body, redirect);
        }
    }

    private void notifyUser(NotificationEntity notificationEntity,
                            String title,
                            String body, String redirect) {

        long key;
        try {
            key = RoomDb.getsInstance(getApplicationContext()).roomDao().storeNotification(notificationEntity);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed insert still shows the notification, using -1 as its key, so every such
            // failure shares notification id -1 and each one replaces the previous one.
            key = -1;
        }
        NotificationUtils.showNotification(getApplicationContext(), title, body, key, redirect);
    }

}
