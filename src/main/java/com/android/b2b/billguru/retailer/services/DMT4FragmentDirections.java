/*
 * Builds the navigation actions out of the DMT4 screen. Each action packs its string arguments
 * into a Bundle under the keys the target screens read. The action id and bundle are then wrapped
 * in a NavDirections.
 */
package com.android.b2b.billguru.retailer.services;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class DMT4FragmentDirections {
  /**
   * Private, so the class serves only its static builders.
   */
  private DMT4FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDMT4FragmentToDMT4DetailsFragment(@NonNull String mobileNo,
      @NonNull String id) {
    Bundle args = new Bundle();
    // The keys "mobileNo" and "id" match the getters of DMT4DetailsFragmentArgs.
    args.putString("mobileNo", mobileNo);
    args.putString("id", id);
    return directions(R.id.action_DMT4Fragment_to_DMT4DetailsFragment, args);
  }

  @NonNull
  public static NavDirections actionDMT4FragmentToDMT4RegistrationFragment(@NonNull String mobileNo) {
    Bundle args = new Bundle();
    // Registration receives only the mobile number, since no sender id exists yet.
    args.putString("mobileNo", mobileNo);
    return directions(R.id.action_DMT4Fragment_to_DMT4RegistrationFragment, args);
  }

  /**
   * An action id with its arguments, as the generated directions carry them.
   */
  static NavDirections directions(int actionId, Bundle args) {
    // getArguments returns the same Bundle on every call, not a copy.
    return new NavDirections() {
      @Override
      public int getActionId() {
        return actionId;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return args;
      }
    };
  }
}
