/*
 * Gson model of a user; FundUserDownDialog shows and searches its rows by getUserName, and fields
 * stay null when keys are missing.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEntity {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("UserName")
    @Expose
    String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
