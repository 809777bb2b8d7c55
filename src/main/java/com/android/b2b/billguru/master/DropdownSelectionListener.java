/*
 * Callback through which a dropdown row reports the position of the row that was tapped.
 */
package com.android.b2b.billguru.master;

public interface DropdownSelectionListener {
    void onDropdownSelected(int position);
}
