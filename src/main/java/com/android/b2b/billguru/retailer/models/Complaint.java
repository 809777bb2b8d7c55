/*
 * Gson model for one complaint record. Each field is filled from the JSON key named in its
 * @SerializedName and kept as a string. @Expose includes every field when Gson is set to skip
 * fields without it. The class has getters only, with no setters or constructor.
 */
package com.android.b2b.billguru.retailer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Complaint {

    @SerializedName("Id")
    @Expose
    String Id;
    @SerializedName("UserId")
    @Expose
    String UserId;

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserType() {
        return UserType;
    }

    public String getMessage() {
        return Message;
    }

    public String getTransId() {
        return TransId;
    }

    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public String getResponse() {
        return Response;
    }

    public String getResponseDate() {
        return ResponseDate;
    }

    /**
     * These fields are declared after the getters. Gson maps by the annotated names, so field
     * order has no effect.
     */
    @SerializedName("UserType")
    @Expose
    String UserType;
    @SerializedName("Message")
    @Expose
    String Message;
    @SerializedName("TransId")
    @Expose
    String TransId;
    @SerializedName("Date")
    @Expose
    String Date;
    @SerializedName("Status")
    @Expose
    String Status;
    @SerializedName("Response")
    @Expose
    String Response;
    @SerializedName("ResponseDate")
    @Expose
    String ResponseDate;
}
