package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank: read from DMT7service/GetBank ("Data" then "result"), or built by hand from the
 * load-wallet bank lists.
 */
public class BankModel {
    @SerializedName("bank_code")
    @Expose
    String bankCode;

    @SerializedName("bank_name")
    @Expose
    String bankName;

    /**
     * "0" means the bank needs an IFSC code.
     */
    @SerializedName("is_without_ifsc")
    @Expose
    String isWithoutIfsc;

    public BankModel() {

    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIsWithoutIfsc() {
        return isWithoutIfsc;
    }
}
