/*
 * Gson model pairing an "Id" key with a "SchemeName" key; either field stays null when its key is
 * missing.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllotedType {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("SchemeName")
    @Expose
    String schemeName;

    public String getId() {
        return id;
    }

    public String getSchemeName() {
        return schemeName;
    }
}
