/*
 * Gson model pairing an "Id" key with a "Couponno" key; each stays null when its key is missing.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponEntity {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Couponno")
    @Expose
    String couponno;

    public String getId() {
        return id;
    }

    public String getCouponno() {
        return couponno;
    }
}
