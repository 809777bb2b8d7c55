/*
 * Two tabs over TabbedFragment, with titles and pages matched by position.
 */
package com.android.b2b.billguru.retailer.reports;

import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.master.fragments.TabbedFragment;
import com.android.b2b.billguru.master.fragments.UtilityWalletStatementFragment;

/**
 * Both wallet statements as tabs: prepaid (GetBillWalletReportP) and utility (GetBillWalletReportU).
 */
public class WalletStatementFragment extends TabbedFragment {
    @Override
    protected String[] titles() {
        return new String[]{"Prepaid", "Utility"};
    }

    @Override
    protected Fragment page(int position) {
        // Positions 0 and 1 match the two titles. Any position other than 0 gives the utility
        // page, and each call builds a new fragment.
        return position == 0 ? PrepaidWalletFragment.newInstance() : new UtilityWalletStatementFragment();
    }
}
