package com.android.b2b.billguru.retailer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargesHistory {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Number")
    @Expose
    String number;

    @SerializedName("Operatorname")
    @Expose
    String operatorname;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getOperatorname() {
        return operatorname;
    }
}
