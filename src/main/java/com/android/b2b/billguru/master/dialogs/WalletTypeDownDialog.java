/*
 * Runs the base dropdown's search and position mapping over wallet types, but draws the rows with
 * WalletTypeDropdownAdapter.
 */
package com.android.b2b.billguru.master.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.master.adapters.WalletTypeDropdownAdapter;
import com.android.b2b.billguru.master.models.WalletTypeEntity;

import java.util.List;

/**
 * Searchable dropdown of wallet types, shown by WalletTypeDropdownAdapter.
 */
public class WalletTypeDownDialog extends ListDropDownDialog<WalletTypeEntity> {
    private final WalletTypeDropdownAdapter mAdapter = new WalletTypeDropdownAdapter(this);

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return mAdapter;
    }

    @Override
    protected void updateData(List<WalletTypeEntity> items) {
        // Both the initial list and each filtered list pass through here.
        mAdapter.updateData(items);
    }

    @Override
    protected String text(WalletTypeEntity item) {
        // Search matches this text case-insensitively once the query has two or more characters.
        return item.getAccounttype();
    }
}
