package com.android.b2b.billguru.models;

import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Recharge/alloperators. Its status is not read; the list sits under "Data".
 */
public class Operators {
    @SerializedName("Data")
    @Expose
    List<OperatorEntity> operators;

    public List<OperatorEntity> getOperators() {
        return operators;
    }
}
