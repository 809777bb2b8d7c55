package com.android.b2b.billguru.models;

import com.android.b2b.billguru.master.models.WalletStatement;

/**
 * Same reply rows as the master wallet statement (same endpoints), so the same fields and keys.
 */
public class RechargeTransaction extends WalletStatement {
}
