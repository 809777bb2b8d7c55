/*
 * User profile deserialized from the "Data" object of a login reply, with getters and, for most
 * fields, setters so the app can update values it keeps. Balances stay Strings and flags are boxed
 * Booleans. The two wallet flags differ from the other flags: their accessors treat a missing
 * value as true, while getStatus, getCouponid and getTpin return null when absent.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @SerializedName("Id")
    @Expose
    String Id;
    @SerializedName("OwnerName")
    @Expose
    String OwnerName;
    @SerializedName("FirmName")
    @Expose
    String FirmName;
    @SerializedName("UserName")
    @Expose
    String UserName;
    @SerializedName("Password")
    @Expose
    String Password;
    @SerializedName("UserType")
    @Expose
    String UserType;
    @SerializedName("MainBalance")
    @Expose
    String MainBalance;

    /**
     * JSON "MainBalancetwo" lands in MainBalanceTwo; the key casing must stay as written since
     * matching is case-sensitive.
     */
    @SerializedName("MainBalancetwo")
    @Expose
    String MainBalanceTwo;


    /**
     * These fields share their names with the accessor methods isPrepaidWallet() and
     * isUtilityWallet(); Java keeps fields and methods in separate namespaces, so both compile.
     */
    @SerializedName("isPrepaidWallet")
    @Expose
    Boolean isPrepaidWallet;
    @SerializedName("isUtilityWallet")
    @Expose
    Boolean isUtilityWallet;

    /**
     * Read from the key "Imgurl" and exposed as getImageUrl.
     */
    @SerializedName("Imgurl")
    @Expose
    String ImageUrl;
    @SerializedName("LastSeen")
    @Expose
    String LastSeen;
    @SerializedName("Status")
    @Expose
    Boolean Status;
    @SerializedName("couponid")
    @Expose
    Boolean couponid;
    @SerializedName("Tpin")
    @Expose
    Boolean Tpin;
    @SerializedName("URL")
    @Expose
    String URL;
    @SerializedName("SaltKey")
    @Expose
    String SaltKey;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    /**
     * FirmName has no setter, unlike the neighbouring fields.
     */
    public String getFirmName() {
        return FirmName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getMainBalance() {
        return MainBalance;
    }

    public void setMainBalance(String mainBalance) {
        MainBalance = mainBalance;
    }

    public String getMainBalanceTwo() {
        return MainBalanceTwo;
    }

    public void setMainBalanceTwo(String mainBalanceTwo) {
        MainBalanceTwo = mainBalanceTwo;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLastSeen() {
        return LastSeen;
    }

    public void setLastSeen(String lastSeen) {
        LastSeen = lastSeen;
    }

    /**
     * Returns null when "Status" was absent; unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

    public Boolean getCouponid() {
        return couponid;
    }

    public void setCouponid(Boolean couponid) {
        this.couponid = couponid;
    }

    public Boolean getTpin() {
        return Tpin;
    }

    public void setTpin(Boolean tpin) {
        Tpin = tpin;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSaltKey() {
        return SaltKey;
    }

    public void setSaltKey(String saltKey) {
        SaltKey = saltKey;
    }


    /**
     * Defaults to true when the key was missing or null, so a reply without "isPrepaidWallet"
     * yields true; an explicit false is returned as false.
     */
    public Boolean isPrepaidWallet() {
        if (isPrepaidWallet == null) {
            return true;
        } else {
            return isPrepaidWallet;
        }
    }

    /**
     * Same rule as isPrepaidWallet: null becomes true, otherwise the stored value is returned.
     */
    public Boolean isUtilityWallet() {
        if (isUtilityWallet == null) {
            return true;
        } else {
            return isUtilityWallet;
        }
    }
}
