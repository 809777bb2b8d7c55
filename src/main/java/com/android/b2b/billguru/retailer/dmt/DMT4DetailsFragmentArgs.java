package com.android.b2b.billguru.retailer.dmt;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Arguments of the sender detail screens (DMT4 and DMT7): the sender's id and mobile number.
 */
public class DMT4DetailsFragmentArgs {
  private final Bundle bundle;

  private DMT4DetailsFragmentArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static DMT4DetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    return new DMT4DetailsFragmentArgs(bundle);
  }

  public String getId() {
    return bundle.getString("id");
  }

  public String getMobileNo() {
    return bundle.getString("mobileNo");
  }
}
