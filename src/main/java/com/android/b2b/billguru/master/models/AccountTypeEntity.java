/*
 * Gson model of an account type; AccountTypeDownDialog shows and searches its rows by
 * getAccounttype, and fields stay null when keys are absent.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountTypeEntity {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Accounttype")
    @Expose
    String accounttype;

    public String getId() {
        return id;
    }

    public String getAccounttype() {
        return accounttype;
    }
}
