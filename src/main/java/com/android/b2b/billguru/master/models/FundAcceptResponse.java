package com.android.b2b.billguru.master.models;

import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.FundRequestHistory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the fund-accept calls: status fields and, for the lists, the requests in "Data".
 */
public class FundAcceptResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<FundRequestHistory> list;

    public List<FundRequestHistory> getTransactions() {
        return list;
    }
}
