package com.android.b2b.billguru.master.dialogs;

import com.android.b2b.billguru.master.models.City;

/**
 * Searchable dropdown of the cities of one state, by name.
 */
public class CityDropDownDialog extends ListDropDownDialog<City> {
    @Override
    protected String text(City item) {
        return item.getCityName();
    }
}
