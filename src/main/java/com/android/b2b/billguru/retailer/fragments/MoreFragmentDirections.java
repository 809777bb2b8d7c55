/*
 * Provides one static factory for each navigation action that leaves the more screen. Each returns
 * an argument-free NavDirections for its action id, ready to be passed to NavController.navigate.
 * The private constructor prevents instances. MoreFragment navigates with the same action ids
 * directly rather than through these factories.
 */
package com.android.b2b.billguru.retailer.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class MoreFragmentDirections {
  private MoreFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavMoreToCommissionEarnedFragment() {
    // ActionOnlyNavDirections carries no arguments, so these methods differ only in the action id
    // they wrap.
    return new ActionOnlyNavDirections(R.id.action_nav_more_to_commissionEarnedFragment);
  }

  @NonNull
  public static NavDirections actionNavMoreToMyCommissionFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_more_to_myCommissionFragment);
  }

  @NonNull
  public static NavDirections actionNavMoreToChargesHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_more_to_chargesHistoryFragment);
  }

  @NonNull
  public static NavDirections actionNavMoreToComplaintFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_more_to_complaintFragment);
  }

  @NonNull
  public static NavDirections actionNavMoreToViewSupportMatrixFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_more_to_viewSupportMatrixFragment);
  }
}
