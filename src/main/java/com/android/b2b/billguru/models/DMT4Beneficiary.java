package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DMRService4/sendervalidate reply read as a beneficiary list. Status is read from "ResponseCode";
 * the list sits under "Data", "data", "beneficiary".
 */
public class DMT4Beneficiary extends BaseReponseCode {
    @SerializedName("Data")
    @Expose
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("data")
        @Expose
        BeneficiaryData beneficiaryData;

        public BeneficiaryData getBeneficiaryData() {
            return beneficiaryData;
        }
    }

    public static class BeneficiaryData {
        @SerializedName("beneficiary")
        @Expose
        List<DMT4BeneficiaryModel> beneficiaryList;

        public List<DMT4BeneficiaryModel> getBeneficiaryList() {
            return beneficiaryList;
        }
    }
}
