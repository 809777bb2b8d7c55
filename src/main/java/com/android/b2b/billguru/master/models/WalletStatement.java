/*
 * Gson model of one statement entry; WalletStatementAdapter puts each of the five getters into its
 * own view. Amount and closing balance are strings, shown exactly as received and never used in
 * arithmetic here.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet statement row of UserService/GetBillWalletReportP/U (also read as
 * models.RechargeTransaction).
 */
public class WalletStatement {
    @SerializedName("UserId")
    @Expose
    String userId;

    @SerializedName("Trans_Type")
    @Expose
    String trans_Type;

    /**
     * Credit or debit marker, displayed as sent.
     */
    @SerializedName("Cr_Dr_Type")
    @Expose
    String cr_Dr_Type;

    @SerializedName("Amount")
    @Expose
    String amount;

    @SerializedName("ClosingBal")
    @Expose
    String closingBal;

    public String getUserId() {
        return userId;
    }

    public String getTrans_Type() {
        return trans_Type;
    }

    public String getCr_Dr_Type() {
        return cr_Dr_Type;
    }

    public String getAmount() {
        return amount;
    }

    public String getClosingBal() {
        return closingBal;
    }
}
