/*
 * One transaction-history row read from JSON, with every field kept as a String. Each getter
 * replaces a null field with the literal "NA", so display code can show any value without null
 * checks; an empty string is not null and passes through unchanged.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMT4HistoryModel {
    @SerializedName("Number")
    @Expose
    String Number;
    @SerializedName("Sendername")
    @Expose
    String Sendername;
    @SerializedName("Accountno")
    @Expose
    String Accountno;
    @SerializedName("Accountname")
    @Expose
    String Accountname;
    @SerializedName("Bankname")
    @Expose
    String Bankname;
    @SerializedName("IFSC")
    @Expose
    String IFSC;
    @SerializedName("Status")
    @Expose
    String Status;
    /**
     * The Java name differs from the JSON key only in case: "Trxnid" is read into trxnId, and
     * getTrxnId returns it.
     */
    @SerializedName("Trxnid")
    @Expose
    String trxnId;
    @SerializedName("OptID")
    @Expose
    String OptID;
    @SerializedName("Trxndate")
    @Expose
    String Trxndate;
    @SerializedName("Reason")
    @Expose
    String Reason;
    @SerializedName("Trxntype")
    @Expose
    String Trxntype;
    /**
     * Amount is a String rather than a number, which lets its getter substitute "NA"; callers
     * parsing it must handle that text.
     */
    @SerializedName("Amount")
    @Expose
    String Amount;
    @SerializedName("OperatorName")
    @Expose
    String OperatorName;
    /**
     * Trxnnoref and Trxn_ref come from two distinct JSON keys and are kept separately; neither is
     * derived from the other or from trxnId.
     */
    @SerializedName("Trxnnoref")
    @Expose
    String Trxnnoref;
    @SerializedName("Trxn_ref")
    @Expose
    String Trxn_ref;

    /**
     * Example: a row whose JSON lacks "Trxnid" yields "NA" here, while "Trxnid":"" yields an empty
     * string.
     */
    public String getTrxnId() {
        if (trxnId == null)
            return "NA";
        else
            return trxnId;
    }

    public String getNumber() {
        if (Number == null)
            return "NA";
        else
            return Number;
    }

    public String getSendername() {
        if (Sendername == null)
            return "NA";
        else
            return Sendername;
    }

    public String getAccountno() {
        if (Accountno == null)
            return "NA";
        else
            return Accountno;

    }

    public String getAccountname() {
        if (Accountname == null)
            return "NA";
        else
            return Accountname;
    }

    public String getBankname() {
        if (Bankname == null)
            return "NA";
        else
            return Bankname;
    }

    public String getIFSC() {
        if (IFSC == null)
            return "NA";
        else
            return IFSC;
    }

    public String getOptID() {
        if (OptID == null)
            return "NA";
        else
            return OptID;
    }

    /**
     * This Status has its own "NA" default and is independent of the status fields in
     * BaseReponseCode, which this row class does not extend.
     */
    public String getStatus() {
        if (Status == null)
            return "NA";
        else
            return Status;
    }

    public String getTrxndate() {
        if (Trxndate == null)
            return "NA";
        else
            return Trxndate;
    }

    public String getReason() {
        if (Reason == null)
            return "NA";
        else
            return Reason;
    }

    public String getTrxntype() {
        if (Trxntype == null)
            return "NA";
        else
            return Trxntype;
    }

    public String getAmount() {
        if (Amount == null)
            return "NA";
        else
            return Amount;
    }

    public String getOperatorName() {
        if (OperatorName == null)
            return "NA";
        else
            return OperatorName;
    }

    public String getTrxnnoref() {
        if (Trxnnoref == null)
            return "NA";
        else
            return Trxnnoref;
    }

    public String getTrxn_ref() {
        if (Trxn_ref == null)
            return "NA";
        else
            return Trxn_ref;
    }
}
