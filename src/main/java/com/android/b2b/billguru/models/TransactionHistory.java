/*
 * Gson maps one history row into nine string fields, each with a getter only, so a row is
 * read-only once parsed and any key missing from the reply reads as null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recharge transaction. RechargeDate is yyyy-MM-dd'T'HH:mm:ss.SSS.
 */
public class TransactionHistory {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Number")
    @Expose
    String number;

    @SerializedName("Amount")
    @Expose
    String amount;

    /**
     * Both balances and the amount arrive as strings; compare them only after converting to
     * numbers, because as text "9" sorts after "10".
     */
    @SerializedName("OpeningBalance")
    @Expose
    String openingBalance;

    @SerializedName("Balance")
    @Expose
    String balance;

    @SerializedName("OperatorName")
    @Expose
    String operatorName;

    @SerializedName("OptID")
    @Expose
    String optID;

    /**
     * Kept as raw text. Showing it as a date needs parsing with the pattern given above, and the
     * raw strings sort in time order only while every row uses that same fixed-width pattern.
     */
    @SerializedName("RechargeDate")
    @Expose
    String rechargeDate;

    @SerializedName("Status")
    @Expose
    String status;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOptID() {
        return optID;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getStatus() {
        return status;
    }
}
