/*
 * Gson maps one profile row into twenty string fields covering identity, firm, contact, tax and ID
 * numbers, parent, picture and location. Only getters exist, so an instance is read-only after
 * parsing, and any key missing from the reply reads as null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileDetail {
    /**
     * Id, UserId and UserName are three separate keys that nothing here links together, so keep
     * them apart when matching users.
     */
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("UserId")
    @Expose
    String userId;

    @SerializedName("UserType")
    @Expose
    String userType;

    @SerializedName("OwnerName")
    @Expose
    String ownerName;

    @SerializedName("FirmName")
    @Expose
    String firmName;

    @SerializedName("MobileNo")
    @Expose
    String mobileNo;

    @SerializedName("Tpin")
    @Expose
    String tpin;

    @SerializedName("PanCard")
    @Expose
    String panCard;

    @SerializedName("Aadhar")
    @Expose
    String aadhar;

    @SerializedName("GSTNo")
    @Expose
    String gSTNo;

    @SerializedName("EmailId")
    @Expose
    String emailId;

    @SerializedName("Pincode")
    @Expose
    String pincode;

    @SerializedName("Couponno")
    @Expose
    String couponno;

    @SerializedName("UserName")
    @Expose
    String userName;

    @SerializedName("ParentName")
    @Expose
    String parentName;

    @SerializedName("ImgUrl")
    @Expose
    String imgUrl;

    /**
     * StateId and CityId come as strings even when they look numeric, so compare them as text or
     * convert both sides first.
     */
    @SerializedName("StateId")
    @Expose
    String stateId;

    @SerializedName("StateName")
    @Expose
    String stateName;

    @SerializedName("CityId")
    @Expose
    String cityId;

    @SerializedName("CityName")
    @Expose
    String cityName;

    /**
     * Every getter returns the parsed value unchanged, with no trimming and no default.
     */
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTpin() {
        return tpin;
    }

    public String getPanCard() {
        return panCard;
    }

    public String getAadhar() {
        return aadhar;
    }

    public String getGSTNo() {
        return gSTNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCouponno() {
        return couponno;
    }

    public String getUserName() {
        return userName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
