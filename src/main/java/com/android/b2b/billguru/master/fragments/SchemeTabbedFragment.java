/*
 * Gives TabbedFragment two titles; position 0 builds a new AddSchemeFragment and any other
 * position a new ViewSchemeFragment.
 */
package com.android.b2b.billguru.master.fragments;

import androidx.fragment.app.Fragment;

/**
 * Add scheme and View schemes as two tabs.
 */
public class SchemeTabbedFragment extends TabbedFragment {
    @Override
    protected String[] titles() {
        return new String[]{"Add Scheme", "View Schemes"};
    }

    @Override
    protected Fragment page(int position) {
        return position == 0 ? new AddSchemeFragment() : new ViewSchemeFragment();
    }
}
