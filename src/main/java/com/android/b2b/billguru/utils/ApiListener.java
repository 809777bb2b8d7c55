/*
 * Callback with one method for a successful API call and one for a failed one.
 */
package com.android.b2b.billguru.utils;

public interface ApiListener {
    void onSuccess();

    void onError();
}
