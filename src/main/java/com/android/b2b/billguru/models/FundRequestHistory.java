/*
 * One fund-request history row read from JSON: requesting user, amount, payment mode, cheque or
 * reference details, approval state, wallet, domain and FosName. Every value is a String with a
 * plain getter and no null default, so a missing key returns null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundRequestHistory {
    @SerializedName("Trxnid")
    @Expose
    String Trxnid;

    @SerializedName("UserName")
    @Expose
    String UserName;

    @SerializedName("UserDetails")
    @Expose
    String UserDetails;

    /**
     * The Java field is lowercase but the JSON key is "Amount"; SerializedName maps between them.
     */
    @SerializedName("Amount")
    @Expose
    String amount;

    @SerializedName("AcptReqDate")
    @Expose
    String AcptReqDate;


    @SerializedName("PaymentMode")
    @Expose
    String PaymentMode;


    @SerializedName("billName")
    @Expose
    String billName;

    /**
     * "Approved" is kept as a String, not a Boolean, so callers compare its text rather than test
     * a flag.
     */
    @SerializedName("Approved")
    @Expose
    String Approved;

    @SerializedName("Remarks")
    @Expose
    String Remarks;

    /**
     * ChequeNo, ChequeDate, RefNo and DepositBank are independent keys; whichever the reply omits
     * stays null.
     */
    @SerializedName("ChequeNo")
    @Expose
    String ChequeNo;

    @SerializedName("ChequeDate")
    @Expose
    String ChequeDate;

    @SerializedName("RefNo")
    @Expose
    String RefNo;

    @SerializedName("DepositBank")
    @Expose
    String DepositBank;

    /**
     * The blank line before the field does not detach the annotations; "Wallettyp" still maps to
     * this field.
     */
    @SerializedName("Wallettyp")
    @Expose

    String Wallettyp;
    @SerializedName("DomainName")
    @Expose
    String DomainName;
    @SerializedName("FosName")
    @Expose
    String FosName;

    public String getTrxnid() {
        return Trxnid;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserDetails() {
        return UserDetails;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getAcptReqDate() {
        return AcptReqDate;
    }

    public String getApproved() {
        return Approved;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getBillName() {
        return billName;
    }

    public String getChequeNo() {
        return ChequeNo;
    }

    public String getChequeDate() {
        return ChequeDate;
    }

    public String getRefNo() {
        return RefNo;
    }

    public String getDepositBank() {
        return DepositBank;
    }

    public String getWallettyp() {
        return Wallettyp;
    }

    public String getDomainName() {
        return DomainName;
    }

    public String getFosName() {
        return FosName;
    }
}
