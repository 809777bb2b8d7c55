/*
 * Gson model of a wallet type, with an id, an account-type label and an active flag read from the
 * server's JSON.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTypeEntity {
    @SerializedName("Id")
    @Expose
    String Id;
    @SerializedName("Accounttype")
    @Expose
    String Accounttype;
    @SerializedName("Status")
    @Expose
    Boolean Status;

    public WalletTypeEntity() {

    }

    public String getId() {
        return Id;
    }

    public String getAccounttype() {
        return Accounttype;
    }

    /**
     * When "Status" is missing or null in the JSON, this returns false rather than null, so
     * callers can unbox it without a null check.
     */
    public Boolean getStatus() {
        return Status == null ? false : Status;
    }
}
