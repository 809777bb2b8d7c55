package com.android.b2b.billguru.master.dialogs;

/**
 * Searchable dropdown of user types ("MD", "AD", "Retailer").
 */
public class UserTypeDropDownDialog extends ListDropDownDialog<String> {
    @Override
    protected String text(String item) {
        return item;
    }
}
