package com.android.b2b.billguru.retailer;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One service tile: its icon and its title. The title's string id also tells which service was
 * picked.
 */
public class SectionModel {
    private final int icon;
    private final int title;

    public SectionModel(@DrawableRes int icon, @StringRes int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
