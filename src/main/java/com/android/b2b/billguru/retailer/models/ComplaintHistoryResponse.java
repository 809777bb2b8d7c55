package com.android.b2b.billguru.retailer.models;

import com.android.b2b.billguru.models.BaseReponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status fields come from BaseReponse. The list sits under "Data" and is null when absent.
 */
public class ComplaintHistoryResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<Complaint> list;

    public List<Complaint> getTransactions() {
        return list;
    }
}
