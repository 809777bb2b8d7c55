/*
 * Same status holder as BaseReponse, except that the status value is read from the "ResponseCode"
 * key while still being stored in and exposed as ResponseStatus.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseReponseCode {

    /**
     * Key and field names differ here: JSON "ResponseCode" lands in ResponseStatus, so
     * setResponseStatus writes the value that maps back to "ResponseCode".
     */
    @SerializedName("ResponseCode")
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
     * Falls back to the literal "2" when the code was missing or null, as in BaseReponse.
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
