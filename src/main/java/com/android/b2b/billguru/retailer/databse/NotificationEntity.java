package com.android.b2b.billguru.retailer.databse;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One received push message; its row id is the system notification id.
 */
@Entity(tableName = "notifications")
public class NotificationEntity {

    @PrimaryKey(autoGenerate = true)
    long id;
}
