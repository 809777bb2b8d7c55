package com.android.b2b.billguru.master.models;

import com.android.b2b.billguru.models.BaseReponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List reply of the dropdown calls: status fields from BaseReponse, items under "Data".
 */
public class DropDownData<T> extends BaseReponse {
    @SerializedName("Data")
    @Expose
    List<T> data;

    public List<T> getData() {
        return data;
    }
}
