package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status fields come from BaseReponse. The summary object sits under "Data".
 */
public class RetailerDashResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    RetailerDashBoard retailerDashBoard;

    public RetailerDashBoard getRetailerDashBoard() {
        return retailerDashBoard;
    }
}
