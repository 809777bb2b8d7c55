package com.android.b2b.billguru.retailer.models;

import com.android.b2b.billguru.models.BaseReponse;

/**
 * Reply of UserService/GetCommissionReport; only its status fields are read.
 */
public class MyCommissionResponse extends BaseReponse {
}
