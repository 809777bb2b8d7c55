package com.android.b2b.billguru.master.dialogs;

import com.android.b2b.billguru.master.models.State;

/**
 * Searchable dropdown of states, by name.
 */
public class StateDropDownDialog extends ListDropDownDialog<State> {
    @Override
    protected String text(State item) {
        return item.getStateName();
    }
}
