/*
 * Deserializes a bank-list reply whose "Data" object wraps a "result" array of BankModel entries,
 * on top of the status fields inherited from BaseReponse.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListResponse extends BaseReponse {

    @SerializedName("Data")
    @Expose
    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("result")
        @Expose
        List<BankModel> list;

        public List<BankModel> getList() {
            return list;
        }
    }
}
