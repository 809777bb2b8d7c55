/*
 * Gson maps one request record into nine string fields covering identity, contact, address and
 * status. There are only getters, so each value stays exactly as received and reads null when its
 * key is missing.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One UTI PAN card request. The keys keep the payload's spelling (ContectPerson, MobileNO).
 */
public class UTIPanCardHistory {
    @SerializedName("UserName")
    @Expose
    String userName;

    @SerializedName("CompanyName")
    @Expose
    String companyName;

    /**
     * This key must stay misspelled to match the reply; correcting it would leave the field
     * silently null.
     */
    @SerializedName("ContectPerson")
    @Expose
    String contectPerson;

    @SerializedName("MobileNO")
    @Expose
    String mobileNO;

    @SerializedName("PanCardNo")
    @Expose
    String panCardNo;

    /**
     * A string keeps any leading zero that a number type would drop.
     */
    @SerializedName("Pincode")
    @Expose
    String pincode;

    @SerializedName("Address")
    @Expose
    String address;

    @SerializedName("StateName")
    @Expose
    String stateName;

    /**
     * Status is the raw reply text; compare it as a string.
     */
    @SerializedName("Status")
    @Expose
    String status;

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContectPerson() {
        return contectPerson;
    }

    public String getMobileNO() {
        return mobileNO;
    }

    public String getPanCardNo() {
        return panCardNo;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress() {
        return address;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStatus() {
        return status;
    }
}
