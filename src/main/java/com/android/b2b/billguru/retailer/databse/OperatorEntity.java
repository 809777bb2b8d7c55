/*
 * Room entity and Gson model in one class. Gson fills the four exposed fields from the server's
 * JSON keys, and Room stores the same fields as columns of the "operators" table. The rows are
 * then read back per service through RoomDao.
 */
package com.android.b2b.billguru.retailer.databse;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One operator of Recharge/alloperators, cached in the "operators" table and shown in the
 * operator pickers. serviceId says which screen lists it ("1" prepaid, "2" DTH, "4" postpaid,
 * "33" electricity).
 */
@Entity(tableName = "operators")
public class OperatorEntity {

    @PrimaryKey(autoGenerate = true)
    int uid;

    @SerializedName("OperatorName")
    @Expose
    String operator;

    @SerializedName("Id")
    @Expose
    String operatorId;

    @SerializedName("Image")
    @Expose
    String imageUrl;

    @SerializedName("ServiceId")
    @Expose
    String serviceId;

    /**
     * Room builds rows through this no-argument constructor and then sets the fields directly.
     */
    public OperatorEntity() {
    }

    @Ignore
    public OperatorEntity(String operator, String operatorId, String imageUrl, String serviceId) {
        this.operator = operator;
        this.operatorId = operatorId;
        this.imageUrl = imageUrl;
        this.serviceId = serviceId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
