/*
 * Replaces the base row adapter with FundUserDropdownAdapter; search still matches and filters on
 * each user's name.
 */
package com.android.b2b.billguru.master.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.master.adapters.FundUserDropdownAdapter;
import com.android.b2b.billguru.master.models.UserEntity;

import java.util.List;

/**
 * Searchable dropdown of users, shown by FundUserDropdownAdapter.
 */
public class FundUserDownDialog extends ListDropDownDialog<UserEntity> {
    private final FundUserDropdownAdapter mAdapter = new FundUserDropdownAdapter(this);

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return mAdapter;
    }

    @Override
    protected void updateData(List<UserEntity> items) {
        // Every list update, full or filtered, goes to this adapter, not the base text adapter.
        mAdapter.updateData(items);
    }

    @Override
    protected String text(UserEntity item) {
        return item.getUserName();
    }
}
