package com.torvavan.utils;

public class Constant {

    public static final String AGENT = "Agent";
    public static final String DISTRIBUTOR = "Distributor";
    public static final String MASTER_DISTRIBUTOR = "MasterDistributor";

    /**
     * The SDK is opened only from the Retailer screens.
     */
    public static final String ENTITY = AGENT;

    /**
     * The app-signature hash the login sends along for OTP-SMS auto-read.
     */
    public static final String BASE_64_HASH_FOR_OTP = "FirstShopSdk1";
}
