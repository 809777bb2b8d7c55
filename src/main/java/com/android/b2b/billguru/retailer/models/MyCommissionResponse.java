package com.android.b2b.billguru.retailer.models;

import com.android.b2b.billguru.models.BaseReponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of UserService/GetCommissionReport: the user's rates per operator under "Data" (Operator,
 * ServiceType, Commission; no Number).
 */
public class MyCommissionResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<CommissionEarned> list;

    public List<CommissionEarned> getTransactions() {
        return list;
    }
}
