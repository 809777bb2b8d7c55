/*
 * Dismisses a notification when one of its action buttons fires a broadcast: only an action equal
 * to the application id directly followed by ACTION_NOTIFICATION is handled, and any exception is
 * printed and swallowed.
 */
package com.android.b2b.billguru;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.android.b2b.billguru.utils.Constants;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            String action = intent.getAction();
            String SHARE_RECIEVER = "ACTION_NOTIFICATION";
            if (action.equals(BuildConfig.APPLICATION_ID + SHARE_RECIEVER)) {
                String key = intent.getStringExtra("actionKey");
                // Add more cases if you have multiple buttons
                switch (key) {
                    case "approve": {
                        break;
                    }
                    case "reject": {
                        break;
                    }
                }
                // The notification id arrives as a long extra and is narrowed to int; when the
                // extra is absent, -1 is used.
                NotificationManagerCompat.from(context).cancel((int) intent.getLongExtra(Constants.NOTIFICATION_KEY, -1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
