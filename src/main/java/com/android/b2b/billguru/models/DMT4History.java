/*
 * Reply that adds a "Data" array of DMT4HistoryModel rows to the ResponseCode-based status fields
 * of BaseReponseCode.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMT4History extends BaseReponseCode {
    @SerializedName("Data")
    @Expose
    List<DMT4HistoryModel> data;

    public List<DMT4HistoryModel> getData() {
        return data;
    }
}
