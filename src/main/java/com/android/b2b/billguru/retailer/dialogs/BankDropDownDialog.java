/*
 * Plugs BankModel into the shared dropdown. Each bank is shown and matched by the name that text
 * returns.
 */
package com.android.b2b.billguru.retailer.dialogs;

import com.android.b2b.billguru.master.dialogs.ListDropDownDialog;
import com.android.b2b.billguru.models.BankModel;

/**
 * Searchable dropdown of banks, by name.
 */
public class BankDropDownDialog extends ListDropDownDialog<BankModel> {
    @Override
    protected String text(BankModel item) {
        return item.getBankName();
    }
}
