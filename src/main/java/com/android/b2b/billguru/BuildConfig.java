package com.android.b2b.billguru;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.business.b2b.firstshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mnc";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
  public static final String URL = "login.billing.example";
}
