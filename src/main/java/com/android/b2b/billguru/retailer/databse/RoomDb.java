/*
 * Room database file "billguru.db" holding the operator and notification tables. One instance is
 * built lazily and shared across the app through getsInstance.
 */
package com.android.b2b.billguru.retailer.databse;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * exportSchema = false means Room writes no schema file for this version.
 */
@Database(entities = {OperatorEntity.class, NotificationEntity.class}, version = 1, exportSchema = false)
public abstract class RoomDb extends RoomDatabase {

    private static RoomDb sInstance;
    private static final Object lock = new Object();

    public static RoomDb getsInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that waited on the lock from building another database.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    // The application context is used so the shared instance never keeps an
                    // Activity alive.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), RoomDb.class, "billguru.db")
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract RoomDao roomDao();
}
