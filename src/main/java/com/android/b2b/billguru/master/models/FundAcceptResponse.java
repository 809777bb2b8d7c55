package com.android.b2b.billguru.master.models;

import com.android.b2b.billguru.models.BaseReponse;

/**
 * Reply of the fund-accept calls; only its status fields are read.
 */
public class FundAcceptResponse extends BaseReponse {
}
