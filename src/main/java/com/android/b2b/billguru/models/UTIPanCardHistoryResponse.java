package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status fields come from BaseReponse. The list sits under "Data" and is null when absent.
 */
public class UTIPanCardHistoryResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<UTIPanCardHistory> list;

    public List<UTIPanCardHistory> getTransactions() {
        return list;
    }
}
