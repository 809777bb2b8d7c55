/*
 * Swaps in AccountTypeDropdownAdapter for the base class's text rows while keeping its search and
 * index mapping.
 */
package com.android.b2b.billguru.master.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.master.adapters.AccountTypeDropdownAdapter;
import com.android.b2b.billguru.master.models.AccountTypeEntity;

import java.util.List;

/**
 * Searchable dropdown of account types, shown by AccountTypeDropdownAdapter.
 */
public class AccountTypeDownDialog extends ListDropDownDialog<AccountTypeEntity> {
    /**
     * Built with the dialog itself at field initialisation, before any view exists.
     */
    private final AccountTypeDropdownAdapter mAdapter = new AccountTypeDropdownAdapter(this);

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return mAdapter;
    }

    @Override
    protected void updateData(List<AccountTypeEntity> items) {
        // filterList's results arrive here too, so searches reach this adapter instead of the base
        // one.
        mAdapter.updateData(items);
    }

    @Override
    protected String text(AccountTypeEntity item) {
        return item.getAccounttype();
    }
}
