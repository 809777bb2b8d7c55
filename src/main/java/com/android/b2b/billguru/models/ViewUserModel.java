/*
 * One user record from a user-listing reply, holding profile, contact, identity, balance,
 * location, scheme and parent details as Strings with plain getters. Nothing here is defaulted, so
 * any absent key reads back as null, and there are no setters.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewUserModel {
    @SerializedName("UserName")
    @Expose
    String UserName;
    /**
     * Keys here use their own casing ("Ownername", "usertype", "schemename"), differing from
     * UserData's "OwnerName" and "UserType", so the two models do not read the same JSON keys.
     */
    @SerializedName("Ownername")
    @Expose
    String OwnerName;
    @SerializedName("FirmName")
    @Expose
    String FirmName;
    @SerializedName("usertype")
    @Expose
    String UserType;
    /**
     * Tpin is a String here, whereas UserData reads "Tpin" as a Boolean; code moving the value
     * between the two models must convert it.
     */
    @SerializedName("Tpin")
    @Expose
    String Tpin;
    @SerializedName("MobileNo")
    @Expose
    String MobileNo;
    @SerializedName("EmailId")
    @Expose
    String EmailId;
    @SerializedName("PanCard")
    @Expose
    String PanCard;
    @SerializedName("AadharNo")
    @Expose
    String AadharNo;
    /**
     * Balance and Balancetwo are Strings; the caller parses them before any arithmetic.
     */
    @SerializedName("Balance")
    @Expose
    String Balance;
    @SerializedName("Balancetwo")
    @Expose
    String Balancetwo;
    @SerializedName("StateName")
    @Expose
    String StateName;
    @SerializedName("CityName")
    @Expose
    String CityName;
    @SerializedName("schemename")
    @Expose
    String schemename;
    @SerializedName("Address")
    @Expose
    String Address;
    @SerializedName("AreaPinNo")
    @Expose
    String AreaPinNo;
    @SerializedName("GSTNo")
    @Expose
    String GSTNo;
    /**
     * "Motp" and "Parentname" are read as plain Strings and returned unchanged, null included.
     */
    @SerializedName("Motp")
    @Expose
    String Motp;
    @SerializedName("Parentname")
    @Expose
    String Parentname;
    @SerializedName("Password")
    @Expose
    String Password;

    public String getUserName() {
        return UserName;
    }


    public String getOwnerName() {
        return OwnerName;
    }

    public String getFirmName() {
        return FirmName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getTpin() {
        return Tpin;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getPanCard() {
        return PanCard;
    }

    public String getAadharNo() {
        return AadharNo;
    }

    public String getBalance() {
        return Balance;
    }

    public String getBalancetwo() {
        return Balancetwo;
    }

    public String getStateName() {
        return StateName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getSchemename() {
        return schemename;
    }

    public String getAddress() {
        return Address;
    }

    public String getAreaPinNo() {
        return AreaPinNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    public String getMotp() {
        return Motp;
    }

    public String getParentname() {
        return Parentname;
    }

    public String getPassword() {
        return Password;
    }
}
