/*
 * Gson model of one scheme; ViewSchemeAdapter shows name, type and user details, while the id and
 * description are reached only through their getters.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewSchemeModel {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Schemename")
    @Expose
    String schemename;

    @SerializedName("Schemedesc")
    @Expose
    String schemedesc;

    @SerializedName("Schemetype")
    @Expose
    String schemetype;

    /**
     * Shown as-is in the scheme row's user details view.
     */
    @SerializedName("UserDetails")
    @Expose
    String userDetails;

    public String getId() {
        return id;
    }

    public String getSchemename() {
        return schemename;
    }

    public String getSchemedesc() {
        return schemedesc;
    }

    public String getSchemetype() {
        return schemetype;
    }

    public String getUserDetails() {
        return userDetails;
    }
}
