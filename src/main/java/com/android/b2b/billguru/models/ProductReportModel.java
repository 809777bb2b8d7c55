/*
 * Read-only product report row of String fields. It has no SerializedName annotations, so a
 * reflective mapper such as Gson would match JSON keys to the field names exactly, case included,
 * e.g. "rechargedate" and "newbal".
 */
package com.android.b2b.billguru.models;

public class ProductReportModel {
    String Id;
    String UserDetails;
    String Number;
    String Amount;
    String rechargedate;
    String operatorname;
    String commission;
    String newbal;

    public String getId() {
        return Id;
    }

    public String getUserDetails() {
        return UserDetails;
    }

    public String getNumber() {
        return Number;
    }

    public String getAmount() {
        return Amount;
    }

    public String getRechargedate() {
        return rechargedate;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getCommission() {
        return commission;
    }

    public String getNewbal() {
        return newbal;
    }
}
