/*
 * One-method callback that a caller invokes when its work is done.
 */
package com.android.b2b.billguru.utils;

public interface EventNotifier {
    void done();
}
