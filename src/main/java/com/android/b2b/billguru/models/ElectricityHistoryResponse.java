package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status fields come from BaseReponse. The list sits under "Data" and is null when absent.
 */
public class ElectricityHistoryResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<ElectricityHistory> list;

    public List<ElectricityHistory> getTransactions() {
        return list;
    }
}
