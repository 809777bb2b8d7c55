/*
 * Gson maps the eight summary keys straight into strings, one pair for each of the four states.
 * Nothing is parsed, so a caller that sums or formats these values must convert each one itself;
 * any key left out of the reply reads as null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Retailer home summary: amount (A) and count (C) per transaction state.
 */
public class RetailerDashBoard {
    @SerializedName("SuccessA")
    @Expose
    String successA;

    @SerializedName("SuccessC")
    @Expose
    String successC;

    @SerializedName("PendingA")
    @Expose
    String pendingA;

    @SerializedName("PendingC")
    @Expose
    String pendingC;

    @SerializedName("RefundA")
    @Expose
    String refundA;

    @SerializedName("RefundC")
    @Expose
    String refundC;

    @SerializedName("FailureA")
    @Expose
    String failureA;

    @SerializedName("FailureC")
    @Expose
    String failureC;

    /**
     * Each getter returns the raw text, with no default for a missing key.
     */
    public String getSuccessA() {
        return successA;
    }

    public String getSuccessC() {
        return successC;
    }

    public String getPendingA() {
        return pendingA;
    }

    public String getPendingC() {
        return pendingC;
    }

    public String getRefundA() {
        return refundA;
    }

    public String getRefundC() {
        return refundC;
    }

    public String getFailureA() {
        return failureA;
    }

    public String getFailureC() {
        return failureC;
    }
}
