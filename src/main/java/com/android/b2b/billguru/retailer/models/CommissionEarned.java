package com.android.b2b.billguru.retailer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionEarned {
    @SerializedName("Number")
    @Expose
    String number;

    @SerializedName("Operator")
    @Expose
    String operator;

    @SerializedName("ServiceType")
    @Expose
    String serviceType;

    public String getNumber() {
        return number;
    }

    public String getOperator() {
        return operator;
    }

    public String getServiceType() {
        return serviceType;
    }
}
