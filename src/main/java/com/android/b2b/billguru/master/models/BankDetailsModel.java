/*
 * Gson fills each field from the JSON key named in its @SerializedName and leaves it null when the
 * key is absent. Every value, account number and status included, stays a string, so nothing is
 * parsed here.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank account of the master. The keys keep the payload's spelling (Acountname).
 */
public class BankDetailsModel {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Bankname")
    @Expose
    String bankname;

    @SerializedName("Acountname")
    @Expose
    String acountname;

    @SerializedName("Accountno")
    @Expose
    String accountno;

    /**
     * Maps "IFSCCode"; the getter's name keeps the upper-case form of the key.
     */
    @SerializedName("IFSCCode")
    @Expose
    String iFSCCode;

    @SerializedName("UserDetails")
    @Expose
    String userDetails;

    /**
     * Kept as sent; no values are checked here.
     */
    @SerializedName("Status")
    @Expose
    String status;

    public String getId() {
        return id;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAcountname() {
        return acountname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getIFSCCode() {
        return iFSCCode;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public String getStatus() {
        return status;
    }
}
