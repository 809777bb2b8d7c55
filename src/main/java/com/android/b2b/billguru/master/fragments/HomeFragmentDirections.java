/*
 * Factory methods for the navigation actions that leave the home destination. Each one wraps a
 * single action id in an ActionOnlyNavDirections, which carries no arguments and is passed to a
 * NavController to navigate.
 */
package com.android.b2b.billguru.master.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class HomeFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavHomeToAddUser() {
    // The id must name an action reachable from the current destination in the navigation graph,
    // or NavController rejects the navigation.
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_add_user);
  }

  @NonNull
  public static NavDirections actionNavHomeToWalletStatementFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_walletStatementFragment);
  }

  @NonNull
  public static NavDirections actionNavHomeToSchemeTabbedFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_schemeTabbedFragment);
  }

  @NonNull
  public static NavDirections actionNavHomeToFundTransferFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_fundTransferFragment);
  }

  @NonNull
  public static NavDirections actionNavHomeToFundAcceptFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_fundAcceptFragment);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavFundRequest() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_fund_request);
  }

  @NonNull
  public static NavDirections actionNavHomeToPrimaryWalletStatementFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_primaryWalletStatementFragment);
  }

  @NonNull
  public static NavDirections actionNavHomeToUtilityWalletStatementFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_utilityWalletStatementFragment);
  }
}
