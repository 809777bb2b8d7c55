/*
 * Gson fills each field from its lower-case key; there are no setters, so a beneficiary is
 * read-only once parsed, and any key absent from the reply leaves its getter returning null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DMT4 beneficiary; lower-case keys like the remitter object of the same reply.
 */
public class DMT4BeneficiaryModel {
    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("account")
    @Expose
    String account;

    @SerializedName("ifsc")
    @Expose
    String ifsc;

    @SerializedName("bank")
    @Expose
    String bank;

    /**
     * The id arrives as a string, so compare it as text, not as a number.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }
}
