/*
 * Holds the four status fields shared by JSON replies, each bound by SerializedName to a
 * capitalized key; subclasses such as LoginModel add their own "Data" payload next to them.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseReponse {

    @SerializedName("ResponseStatus")
    @Expose
    String ResponseStatus;
    @SerializedName("Status")
    @Expose
    String Status;
    @SerializedName("Remarks")
    @Expose
    String Remarks;
    @SerializedName("ErrorCode")
    @Expose
    String ErrorCode;

    /**
     * Returns the literal "2" when "ResponseStatus" was absent or null, so callers comparing the
     * status string never get null; the other getters hand back null unchanged.
     */
    public String getResponseStatus() {
        if (ResponseStatus == null)
            return "2";
        else
            return ResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

}
