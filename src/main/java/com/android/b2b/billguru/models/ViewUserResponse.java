/*
 * Adds a "Data" array of ViewUserModel records to the BaseReponse status fields, read back through
 * getViewUser.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewUserResponse extends BaseReponse {

    @SerializedName("Data")
    @Expose
    List<ViewUserModel> viewUser;

    public List<ViewUserModel> getViewUser() {
        return viewUser;
    }
}
