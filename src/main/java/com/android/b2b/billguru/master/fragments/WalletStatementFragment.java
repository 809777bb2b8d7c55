/*
 * Supplies two tab titles; position 0 builds a new PrimaryWalletStatementFragment and any other
 * position a new UtilityWalletStatementFragment, so the tab order matches the titles.
 */
package com.android.b2b.billguru.master.fragments;

import androidx.fragment.app.Fragment;

/**
 * The primary and utility wallet statements as two tabs.
 */
public class WalletStatementFragment extends TabbedFragment {
    @Override
    protected String[] titles() {
        return new String[]{"Primary Wallet", "Utility Wallet"};
    }

    @Override
    protected Fragment page(int position) {
        return position == 0 ? new PrimaryWalletStatementFragment() : new UtilityWalletStatementFragment();
    }
}
