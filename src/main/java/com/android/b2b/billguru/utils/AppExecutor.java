/*
 * Hands out one lazily created shared instance that holds a single-thread executor, so work
 * submitted through it runs one task at a time, in submission order.
 */
package com.android.b2b.billguru.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for database writes.
 */
public class AppExecutor {

    private static AppExecutor sInstance;
    private static final Object lock = new Object();

    private final Executor singleExecutor = Executors.newSingleThreadExecutor();

    public static AppExecutor getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                // Checked again under the lock so that two threads which both saw null before
                // locking do not each create an instance.
                if (sInstance == null) {
                    sInstance = new AppExecutor();
                }
            }
        }
        return sInstance;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }
}
