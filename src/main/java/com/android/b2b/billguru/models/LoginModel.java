/*
 * Login reply: the BaseReponse status fields plus a "Data" object deserialized into UserData,
 * reached through getUserData and setUserData.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel extends BaseReponse {

    @SerializedName("Data")
    @Expose
    UserData Data;

    public UserData getUserData() {
        return Data;
    }

    public void setUserData(UserData data) {
        this.Data = data;
    }


}
