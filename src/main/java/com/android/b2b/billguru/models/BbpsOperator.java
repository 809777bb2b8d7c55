package com.android.b2b.billguru.models;

import com.android.b2b.billguru.retailer.databse.OperatorEntity;

/**
 * A BBPS operator of Recharge/GetOperatorNameBBPS, built by hand (not stored in Room).
 * fetchBill "true" means the bill is fetched before it is paid.
 */
public class BbpsOperator extends OperatorEntity {
    private String serviceName;
    private String ourCode;
    private String fetchBill;
    private String partialBill;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOurCode() {
        return ourCode;
    }

    public void setOurCode(String ourCode) {
        this.ourCode = ourCode;
    }

    public String getFetchBill() {
        return fetchBill;
    }

    public void setFetchBill(String fetchBill) {
        this.fetchBill = fetchBill;
    }

    public void setPartialBill(String partialBill) {
        this.partialBill = partialBill;
    }
}
