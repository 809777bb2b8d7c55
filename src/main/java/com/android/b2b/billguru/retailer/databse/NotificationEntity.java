package com.android.b2b.billguru.retailer.databse;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One received push message: its title, body and redirect target; its row id is the system
 * notification id.
 */
@Entity(tableName = "notifications")
public class NotificationEntity {

    @PrimaryKey(autoGenerate = true)
    long id;

    String title;
    String body;
    String redirect;

    public NotificationEntity(String title, String body, String redirect) {
        this.title = title;
        this.body = body;
        this.redirect = redirect;
    }
}
