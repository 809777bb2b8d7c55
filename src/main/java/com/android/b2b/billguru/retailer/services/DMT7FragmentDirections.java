/*
 * Builds the navigation actions that leave the DMT7 screen: each static method puts its string
 * arguments into a Bundle under fixed keys, then passes that Bundle and the action's resource id
 * to DMT4FragmentDirections.directions, which returns the NavDirections.
 */
package com.android.b2b.billguru.retailer.services;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class DMT7FragmentDirections {
  private DMT7FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDMT7FragmentToDMT7DetailsFragment(@NonNull String id,
      @NonNull String mobileNo) {
    Bundle args = new Bundle();
    args.putString("id", id);
    args.putString("mobileNo", mobileNo);
    return DMT4FragmentDirections.directions(R.id.action_DMT7Fragment_to_DMT7DetailsFragment, args);
  }

  @NonNull
  public static NavDirections actionDMT7FragmentToDMT7RegistrationFragment(@NonNull String mobileNo) {
    Bundle args = new Bundle();
    args.putString("mobileNo", mobileNo);
    return DMT4FragmentDirections.directions(R.id.action_DMT7Fragment_to_DMT7RegistrationFragment, args);
  }
}
