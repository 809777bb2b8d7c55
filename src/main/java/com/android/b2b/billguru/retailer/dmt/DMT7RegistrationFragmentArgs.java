/*
 * Reads the mobile number passed to the DMT7 registration screen from its argument bundle. The
 * value is read on each call and is null when "mobileNo" is absent.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class DMT7RegistrationFragmentArgs {
  private final Bundle bundle;

  /**
   * The constructor is private, so fromBundle is the only way to get an instance.
   */
  private DMT7RegistrationFragmentArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static DMT7RegistrationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    return new DMT7RegistrationFragmentArgs(bundle);
  }

  public String getMobileNo() {
    return bundle.getString("mobileNo");
  }
}
