package com.android.b2b.billguru.master.models;

import com.android.b2b.billguru.models.BaseReponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status fields come from BaseReponse. The list sits under "Data" and is null when absent.
 */
public class ViewSchemeResponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<ViewSchemeModel> list;

    public List<ViewSchemeModel> getTransactions() {
        return list;
    }
}
