/*
 * One electricity bill-payment history row read from JSON, with all values as Strings and
 * read-only getters. Unlike DMT4HistoryModel, the getters apply no default, so an absent key comes
 * back as null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ElectricityHistory {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("OperatorName")
    @Expose
    String operatorName;

    @SerializedName("UserId")
    @Expose
    String userId;

    @SerializedName("Number")
    @Expose
    String number;

    /**
     * Read from the lowercase "billamount" key, not "Amount" as in the other history models, and
     * exposed as getAmount.
     */
    @SerializedName("billamount")
    @Expose
    String amount;

    @SerializedName("RechargeDate")
    @Expose
    String rechargeDate;

    @SerializedName("billName")
    @Expose
    String billName;

    @SerializedName("billduedate")
    @Expose
    String billDueDate;

    @SerializedName("userdetails")
    @Expose
    String userDetails;

    @SerializedName("Remark")
    @Expose
    String remark;

    /**
     * Key casing is mixed in this class ("Id", "status", "billduedate"); SerializedName matching
     * is case-sensitive, so each key must match exactly as written.
     */
    @SerializedName("status")
    @Expose
    String status;

    /**
     * Profit is a String like the amounts; any arithmetic needs parsing by the caller.
     */
    @SerializedName("profit")
    @Expose
    String profit;

    public String getId() {
        return id;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillName() {
        return billName;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getProfit() {
        return profit;
    }
}
